/*
 * Plugin entry point: it sets up the helper class, loads settings, registers the sign-click and
 * sign-placement listeners, and answers the xp command with the sender's experience.
 */
package net.velreria.itemsforxp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ItemsForXP extends JavaPlugin {
	@Override
	public void onEnable() {
		// register has to run first, because loadConfig and every log call read the plugin
		// reference and name that it stores.
		skillet.register(this);
		skillet.loadConfig();

		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_INTERACT, new IFXPlayerListener(this), Event.Priority.Highest, this);
		pm.registerEvent(Event.Type.SIGN_CHANGE, new IFXBlockListener(this), Event.Priority.High, this);

		skillet.logInfo("Start up completed!");
	}

	@Override
	public void onDisable() {
		skillet.logInfo("stopped!");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		if (cmdLabel.equalsIgnoreCase("xp")) {
			if (sender instanceof Player) {
				skillet.notify(sender, "You have " + ((Player) sender).getExperience() + "xp");
			} else {
				skillet.notify(sender, "That command can only be used by players");
			}
			// Returning true marks the command as handled; any other label returns false to
			// Bukkit.
			return true;
		}
		return false;
	}

}
