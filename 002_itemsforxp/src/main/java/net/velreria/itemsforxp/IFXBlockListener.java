/*
 * Handles every sign edit. If the first line matches the configured "signTitle" (default "[Buy
 * with XP]") or the fixed "[ItemsForXP]" tag, ignoring case, the listener checks the
 * "ifx.sign.place" permission. Without it the edit is cancelled and the attempt is logged; with it
 * the sign's coordinates are logged.
 */
package net.velreria.itemsforxp;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;

/**
 * 
 * Block listener
 */
public class IFXBlockListener extends BlockListener {
	/**
	 * Static and reassigned by each constructor call, so the most recently built listener sets the
	 * plugin whose config and messages all instances use.
	 */
	public static ItemsForXP plugin;
	public IFXBlockListener(final ItemsForXP instance) {
        plugin = instance;
    }
	
	@Override
	public void onSignChange(SignChangeEvent event) {
		if (event.getBlock() == null || event.isCancelled())
			return;
		
		Sign sign = (Sign)event.getBlock().getState();
		
		if (!(event.getLine(0).equalsIgnoreCase(plugin.getConfig().getString("signTitle", "[Buy with XP]")) || 
			event.getLine(0).equalsIgnoreCase("[ItemsForXP]"))) {
			skillet.debugMessage("[onSignChange] Exiting: Sign is not tagged");
			return;
		}
		
		Player player = event.getPlayer();
		if (!skillet.permission(player, "ifx.sign.place")) {			
	    	skillet.notify(player, plugin.message("game.noPlacePermission", "You do not have permission to place that sign!"));
	    	event.setCancelled(true);
	    	skillet.logInfo(player.getDisplayName() + plugin.message("console.noSignPlace", " tried to place a sign"));
	    	return;
	    }else{
	    	skillet.logInfo(player.getDisplayName() + plugin.message("console.signPlace", " placed a sign at ") + sign.getX() + ", " + sign.getY() + ", " + sign.getZ());
	    	return;
	    }
	}
}
