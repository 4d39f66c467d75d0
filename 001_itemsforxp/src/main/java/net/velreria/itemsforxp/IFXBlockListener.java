/*
 * Guards the creation of shop signs: when the first line is one of the two tags, matched without
 * regard to case, the placer needs the ifx.sign.place node or the change is cancelled. Both
 * placements and refused attempts are logged.
 */
package net.velreria.itemsforxp;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;

public class IFXBlockListener extends BlockListener {
    public static ItemsForXP plugin;

    public IFXBlockListener(ItemsForXP instance) {
        plugin = instance;
    }
    
    /**
     * Listen for a player placing a sign
     */     
    public void onSignChange(SignChangeEvent event) {
        // Changes another listener has already cancelled are skipped, so nothing is logged for
        // them.
        if (event.getBlock() == null || event.isCancelled()) { return; }       
        Sign sign = (Sign) event.getBlock().getState();
        
        if (event.getLine(0).equalsIgnoreCase("[Buy with XP]") || event.getLine(0).equalsIgnoreCase("[ItemsForXP]")) {
        	Player player = event.getPlayer();
        	if (!skillet.permission(player, "ifx.sign.place")) {
			skillet.notify(player, "You do not have permission to place that sign!");        		
			// Cancelling keeps the tag from being written, so the click listener will not treat
			// this sign as a shop.
			event.setCancelled(true);

			skillet.logInfo(player.getDisplayName() + " tried to place a sign");
        	} else {
        		skillet.logInfo(player.getDisplayName() + " placed a sign at " +
        				sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
        	}
        } else {
        	skillet.debugMessage("[onSignChange] Exiting: Sign is not tagged");
        }
    }
}
