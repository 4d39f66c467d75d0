package net.velreria.itemsforxp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * ItemsForXP
 * 
 */
public class ItemsForXP extends JavaPlugin {
	@Override
	public void onEnable() {
		skillet.register(this);
        skillet.loadConfig();
		// Register our events
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvent(Event.Type.PLAYER_INTERACT, new IFXPlayerListener(this), Event.Priority.Highest, this);
		pm.registerEvent(Event.Type.SIGN_CHANGE, new IFXBlockListener(this), Event.Priority.High, this);
		skillet.logInfo(message("console.puginStart", "Start up completed!"));
	}

	@Override
	public void onDisable() {
		skillet.logInfo(message("console.puginStop", "stopped!"));
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Only the "xp" label is handled. Any other label returns false so Bukkit shows the
		// command usage.
		if (cmdLabel.equalsIgnoreCase("xp")) {
			if (sender instanceof Player) {
				skillet.notify(sender, message("game.xpCommand", "You have ") + message("global.xpPrefix","") + Math.round(getXP((Player)sender)) + message("global.xpSuffix", "xp"));
			}else{
				skillet.notify(sender, message("console.playersOnly", "That command can only be used by players"));
			}
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 
	 * Gets how much XP a given player has.
	 * 
	 * @param player (Player) player to check
	 * @return float amount of XP
	 */
	public float getXP(Player player) {
		// Only progress within the current level counts, not XP from earlier levels. Level 3 at
		// half progress gives 17 * 0.5 = 8.5.
		float xpCap = getXPcap(player);
		return xpCap * player.getExp();
	}
	/**
	 * 
	 * Removes a given amount of XP from a player.
	 * 
	 * @param player (Player) player to subtract XP from
	 * @param xp (int) amount of XP to subtract
	 * @return boolean false if the player doesn't have enough XP, otherwise true
	 */
	public boolean subtractXP(Player player, int xp) {
		float xpCap = getXPcap(player);
		float levelPercent = player.getExp();
		
		// The amount is scaled by the current level's cap, and what is left over by the cap of each
		// level dropped. With level 3, progress 0.5 and xp 12, 8.5 comes from level 3 and 3.5 from
		// level 2, leaving level 2 with progress 1 - 3.5/14 = 0.75.
		levelPercent -= xp / xpCap;
		while(levelPercent < 0) {
			// At level 0 the rest cannot be covered. Progress is zeroed and any levels already
			// removed stay removed.
			if (player.getLevel() == 0) {
				player.setExp(0);
				return false;
			}
			player.setLevel(player.getLevel() - 1);
			levelPercent = 1 + levelPercent * xpCap / getXPcap(player);
			xpCap = getXPcap(player);
		}
		player.setExp(levelPercent);
		return true;
	}
	/**
	 * 
	 * Calculates the XP cap for a player
	 * 
	 * @param player from which to calculate
	 * @return float xp cap
	 */
	public float getXPcap(Player player) {
		// Multiplication binds tighter than the shift. Level 3 gives 7 + (21 >> 1) = 17, and level
		// 0 gives 7.
		return (7 + (player.getLevel() * 7 >> 1));
	}
	/**
	 * Returns message string
	 * @param configPath the config key for the string
	 * @param defaultValue the default value for the string if it's missing from the config
	 * @return message
	 */
	public String message(String configPath, String defaultValue) {
		return getConfig().getString("messages." + configPath, defaultValue);
	}
}
