/*
 * Sells items for experience when a player clicks a tagged sign while holding paper. The handler
 * filters the click step by step: the block must be a sign, its first line must carry a tag, the
 * player needs ifx.sign.use and must hold paper. It then reads the item, an optional data value
 * and the amount from the second line, and the cost from the third. A malformed sign is logged
 * with its coordinates and reported to the player; otherwise the cost is taken from the player's
 * experience and the items are given.
 */
package net.velreria.itemsforxp;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;

public class IFXPlayerListener extends PlayerListener {
    public static ItemsForXP plugin;

    public IFXPlayerListener(ItemsForXP instance) {
        plugin = instance;
    }

    /**
     * Handles a player clicking a tagged sign to buy items with experience
     */
    public void onPlayerInteract(PlayerInteractEvent event) {
    	if (event.getClickedBlock() == null || event.isCancelled()) { return; }        
        
    	Block block = event.getClickedBlock();
    	// All three sign materials are accepted, so both wall signs and standing signs work.
    	if (!(block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST || block.getType() == Material.SIGN)) { 
    		skillet.debugMessage("[onPlayerInteract] Exiting: Block is not a sign");
    		return; 
    	}
    	skillet.debugMessage("[onPlayerInteract] Block is a sign");
        Sign sign = (Sign) block.getState();
        block = null;
         
        // These are the same tags the block listener checks at placement, also ignoring case.
        if (!sign.getLine(0).equalsIgnoreCase("[Buy with XP]") && !sign.getLine(0).equalsIgnoreCase("[ItemsForXP]")) {
        	skillet.debugMessage("[onPlayerInteract] Exiting: Sign is not tagged");        	
        	return;
        }

        Player player = event.getPlayer();
    	if (!skillet.permission(player, "ifx.sign.use")) {
    		skillet.notify(player, "You do not have permission to use this sign!");
    		return;
    	}
      
    	if (player.getItemInHand().getType() != Material.PAPER) {
    		skillet.notify(player, "You must be holding paper to use this sign");
    		return;
    	}

    	int item = 0;
    	int data = 0;
    	int amount = 0;
    	int cost;
    	
    	try {
    		// Whitespace is dropped and the lowercase suffix xp is removed before parsing, so a
    		// third line of 50 xp gives a cost of 50.
    		cost = Integer.parseInt((skillet.removeWhite(sign.getLine(2))).replaceAll("xp", ""));
    		
    		String line2 = skillet.removeWhite(sign.getLine(1));
    		int colon = line2.indexOf(':');
    		// The amount separator is the first x, or failing that the first asterisk.
    		int x = line2.indexOf('x');
    		if (x == -1) {
    			x = line2.indexOf('*');
    		}
    		if (x == -1) {
    			skillet.debugMessage("ERROR: Could not find 'x' or '*'");
    			skillet.logSevere("ERROR: Invalid sign at " + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
    			skillet.notify(player, "ERROR: This sign is invalid!");
    			return;
    		}
    		
    		// Without a colon the item id ends at the separator: 35x8 gives item 35, data 0,
    		// amount 8, while 35:14x8 gives item 35, data 14, amount 8.
    		if (colon == -1) {
    			colon = x;
    		} else {
    			data = Integer.parseInt(line2.substring(colon + 1, x));
    		}

    		item = Integer.parseInt(line2.substring(0, colon));
    		amount = Integer.parseInt(line2.substring(x + 1));
    		
    		skillet.debugMessage("[onPlayerInteract] item: " + item);
    		skillet.debugMessage("[onPlayerInteract] data: " + data);
    		skillet.debugMessage("[onPlayerInteract] amount: " + amount);
    	} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
    		skillet.debugMessage("ERROR converting to integer!");
    		skillet.logSevere("ERROR: Invalid sign at " + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
    		skillet.notify(player, "ERROR: This sign is invalid!");
    		return;
    	}
    	// An id that maps to no Material is rejected here, before any experience is taken.
    	if (Material.getMaterial(item) == null) {
    		skillet.logSevere("ERROR: Invalid sign at " + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
    		skillet.notify(player, "ERROR: This sign is invalid!");
    		return;
    	}
    	
    	int xp = player.getExperience();
    	if (xp < cost) {
    		skillet.notify(player, "You don't have enough experience!");
    		// With 30xp against a cost of 50, the player is told that 20 more are needed.
    		skillet.notify(player, "You only have " + xp + "xp, so you need " + (cost - xp) + " more");
    		return;
    	}
    	
    	ItemStack items = new ItemStack(item, amount, (short) data);

    	// Experience is deducted before the items are added to the inventory. What does not fit is
    	// dropped at the player's feet.
    	player.setExperience(player.getExperience() - cost);
    	for (ItemStack left : player.getInventory().addItem(items).values()) {
    		player.getWorld().dropItemNaturally(player.getLocation(), left);
    	}

    	skillet.notify(player, "You spent " + cost + "xp on " + amount + " " + items.getType().toString());
    	skillet.notify(player, "You now have " + player.getExperience() + "xp left");

		skillet.logInfo(player.getDisplayName() + " bought " + amount + " " + items.getType().toString() +
				" for " + cost + "xp at " + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
    }
}
