package net.velreria.itemsforxp;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * Player listener
 */
public class IFXPlayerListener extends PlayerListener {
	public static ItemsForXP plugin;
	public IFXPlayerListener(final ItemsForXP instance) {
		plugin = instance;
	}
	@Override
	public void onPlayerInteract(PlayerInteractEvent event) {
		if (event.getClickedBlock() == null || event.isCancelled())
			return;
		
	    Block block = event.getClickedBlock();
	    Sign sign;
	    
	    // Other blocks return here, so the Sign cast below is reached only for the three sign
	    // materials.
	    if (block.getType() != Material.WALL_SIGN && block.getType() != Material.SIGN_POST && block.getType() != Material.SIGN) {
			return;
	    }else{
	    	skillet.debugMessage("[onPlayerInteract] Block is a sign");
	    	
	    	sign = (Sign)block.getState();
	    	block = null;
	    }
	    if (!(sign.getLine(0).equalsIgnoreCase(plugin.getConfig().getString("signTitle", "[Buy with XP]")) || 
    		  sign.getLine(0).equalsIgnoreCase("[ItemsForXP]"))) {
    		skillet.debugMessage("[onPlayerInteract] Exiting: Sign is not tagged");
    		return;
    	}
	    Player player = event.getPlayer();
	    if (!skillet.permission(player, "ifx.sign.use")) {			
	    	skillet.notify(player, plugin.message("game.noUsePermission", "You do not have permission to use this sign!"));
	    	return;
	    }
	    // The paper is only required in hand; nothing below removes it.
	    if (!(player.getItemInHand().getType() == Material.PAPER)) {
	    	skillet.notify(player, plugin.message("game.holdPaper", "You must be holding paper to use this sign"));
	    	return;
	    }
	    
	    // sign layout:
	    // [Buy with XP]
	    // item#:dataxAmount
	    // #xp
	    int item = 0, data = 0, cost, amount = 0;
	    try{
	    	// Every lowercase "xp" is stripped, so "15xp" and "15" both give a cost of 15.
	    	cost = Integer.parseInt(skillet.removeWhite(sign.getLine(2)).replaceAll("xp",""));
	    	String line = skillet.removeWhite(sign.getLine(1));
	    	int itemSplitter = line.indexOf(':');
	    	// 'x' is searched first and '*' only when there is no 'x'. For "35:14x16": ':' is at 2
	    	// and 'x' at 5, giving data 14, item 35 and amount 16.
	    	int amountSplitter = line.indexOf('x');
	    	if (amountSplitter == -1) {
	    		amountSplitter = line.indexOf('*');
	    	}
	    	if (amountSplitter == -1) {
	    		//neither 'x' nor '*' was used
	    		skillet.debugMessage("ERROR: Could not find 'x' or '*'");
	    		skillet.logSevere(plugin.message("console.invalidSign", "ERROR: Invalid sign at ") + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
	    	    skillet.notify(player, plugin.message("game.invalidSign", "ERROR: This sign is invalid!"));
	    	    return;
    		}
	    	
	    	// With no ':' the item id runs up to the amount separator: "264x3" gives item 264,
	    	// data 0 and amount 3.
	    	if (itemSplitter == -1) {
	    		//no data value, * or x was used immediately after the ID
	    		itemSplitter = amountSplitter;
	    	}else{
		    	data = Integer.parseInt(line.substring(itemSplitter+1, amountSplitter));
	    	}
	    	item = Integer.parseInt(line.substring(0,itemSplitter));
	    	amount = Integer.parseInt(line.substring(amountSplitter+1));
	    	skillet.debugMessage("[onPlayerInteract] item: " + item);
	    	skillet.debugMessage("[onPlayerInteract] data: " + data);
	    	skillet.debugMessage("[onPlayerInteract] amount: " + amount);
	    }catch(NumberFormatException | StringIndexOutOfBoundsException e) {
	    	skillet.debugMessage("ERROR converting to integer!");
	    	skillet.logSevere(plugin.message("console.invalidSign", "ERROR: Invalid sign at ") + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
	    	skillet.notify(player, plugin.message("game.invalidSign", "ERROR: This sign is invalid!"));
	    	return;
	    }
	    // Data must fit a short for the cast below, and the id must name a material. A cost of 0 is
	    // accepted.
	    if (cost < 0 || amount < 1 || data < 0 || data > Short.MAX_VALUE || Material.getMaterial(item) == null) {
	    	skillet.debugMessage("ERROR: Value out of range!");
	    	skillet.logSevere(plugin.message("console.invalidSign", "ERROR: Invalid sign at ") + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
	    	skillet.notify(player, plugin.message("game.invalidSign", "ERROR: This sign is invalid!"));
	    	return;
	    }
	    // The balance is rounded to the nearest whole number before the comparison, so 9.5 counts
	    // as 10 and passes a cost of 10.
	    int xp = Math.round(plugin.getXP(player));
	    if (xp < cost) {
	    	skillet.notify(player, plugin.message("game.lowXP", "You don't have enough experience!"));
	    	// The shortfall is cost minus rounded XP: a cost of 20 with 12 XP reports "8 more".
	    	skillet.notify(player, plugin.message("game.youHave", "You only have ") + plugin.message("global.xpPrefix","") + xp + plugin.message("global.xpSuffix", "xp") + plugin.message("game.youNeed", ", so you need ") + (cost - xp) + plugin.message("game.more", " more"));
	    	return;
	    }

	    ItemStack items = new ItemStack(item, amount, (short)data);
	    // XP is taken only after the balance check above has passed, and before the items are
	    // handed over. What does not fit is dropped at the player's feet.
	    plugin.subtractXP(player, cost);
	    for (ItemStack left : player.getInventory().addItem(items).values()) {
	    	player.getWorld().dropItemNaturally(player.getLocation(), left);
	    }
	    skillet.notify(player, plugin.message("game.youSpent", "You spent ") + plugin.message("global.xpPrefix","") + cost + plugin.message("global.xpSuffix", "xp") + plugin.message("game.on", " on ") + amount + " " + items.getType().toString());
	    // The balance is read again after the subtraction, using the same rounding as the check.
	    skillet.notify(player, plugin.message("game.nowHave", "You now have ") + plugin.message("global.xpPrefix", "") + Math.round(plugin.getXP(player)) + plugin.message("global.xpSuffix", "xp") + plugin.message("game.left", " left"));
	    skillet.logInfo(player.getDisplayName() + plugin.message("console.bought", " bought ") + amount + " " + items.getType().toString() + plugin.message("console.for", " for ") + plugin.message("global.xpPrefix","") + cost + plugin.message("global.xpSuffix", "xp") + plugin.message("console.at", " at ") + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
	}
}
