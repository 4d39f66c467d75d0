package net.velreria.itemsforxp;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Static helpers shared by the plugin. register must be called before any other method, since they
 * read the stored plugin and its name.
 */
public class skillet {
	/*= PUBLIC VARS =*/
    public static boolean VERBOSE = true;
	public static boolean DEBUG = false;

    /*= PRIVATE VARS =*/
    private static JavaPlugin plugin;

    private static String pluginName;
    private static Logger log=Logger.getLogger("Minecraft");
    /**
     * Set once in register, so PermissionsEx is used only if it was loaded by then.
     */
    private static Boolean pex=false;
    
    /**
     * Register plugin
     */
    public static void register(JavaPlugin instance) {
		plugin=instance;
		pluginName=plugin.getDescription().getName();
		
		//Debugging log to indicate the plugin has started normally.
		logInfo("version " + plugin.getDescription().getVersion() + " is starting up...");
	
		//Check if PEX is present, and if not, use SuperPerms.
		if(plugin.getServer().getPluginManager().getPlugin("PermissionsEx")!=null) {
			pex=true;
			logInfo("PermissionsEx detected!");
		} else {
			logInfo("No permissions plugins detected. Falling back to SuperPerms");
		}
    }
    
    /**
     * Log plugin info
     */
    public static void logInfo(String message) {
    	log.info("[" + pluginName + "] " + message);
    }

    /**
     * Log plugin warning
     */
    public static void logWarn(String message) {
    	log.warning("[" + pluginName + "] " + message);
    }

    /**
     * Log plugin severe error
     */
    public static void logSevere(String message) {
    	log.severe("[" + pluginName + "] " + message);
    }

    //Debugger functions!
	private static HashMap<Player, Boolean> debuggers = new HashMap<Player, Boolean>();
	
	/**
	 * @param player player to check
	 * @return boolean status of debugging for specified player
	 */
	public static boolean isDebugging(Player player){
		// A player never added counts as not debugging.
		if (debuggers.containsKey(player)){
			return debuggers.get(player);
		} else {
			return false;
		}
	}
	
	/**
	 * @param player Player to start/stop debugging, boolean set to toggle debug status
	 */
	public static void setDebugging(Player player, boolean value){
		debuggers.put(player, value);
	}
	
	/**
	 * @param player Player to toggle debugging
	 */
	public static void toggleDebugging(Player player){
		debuggers.put(player, !isDebugging(player));
	}

	/**
	 * @param message Message to send to the specific player
	 */
	public static void debugMessage(String message, Player player){
		if(isDebugging(player)){
			notify(player, message);
		} else {
			// Messages aimed at a non-debugger go to the log instead.
			skillet.logSevere("Specified player is not a debugger");
			skillet.logSevere("Intended message: " + message);
		}
	}
	
	/**
	 * @param message message to debug
	 * @param destination specific destination for a debugger's message <br/>"console" or "logger" - sends the value to console <br/>"players" - sends the value to all players currently debugging
	 */
	public static void debugMessage(String message, String destination){
		// Only "players", "console" and "logger" are accepted; anything else, including null, is
		// logged as invalid.
		if("players".equals(destination)) {
			int cap = plugin.getServer().getOnlinePlayers().length;
			for (int i=0; i < cap; i++) {
				Player temp = plugin.getServer().getOnlinePlayers()[i];
				if(isDebugging(temp)) {
					notify(temp, message);
				}
			}
		} else if("console".equals(destination) || "logger".equals(destination)) {
			// Console output is gated by the debug setting from config.
			if (DEBUG) {
				logInfo("[DEBUG] " + message);				
			}
		} else {
			skillet.logSevere("Invalid debug message destination");
		}
	}
	
	/**
	 * @param message Message to debug, set to all debugging players
	 */
	public static void debugMessage(String message){
		// Sends to every online player who is debugging, and to the console only when DEBUG is on.
		int cap = plugin.getServer().getOnlinePlayers().length;
		for (int i=0; i < cap; i++) {
			Player temp = plugin.getServer().getOnlinePlayers()[i];
			if(isDebugging(temp)) {
				notify(temp, message);
			}
		}
		if (DEBUG) {
			logInfo("[DEBUG] " + message);				
		}
	}
	
	/**
     * Send a message to a player
     */
    public static void notify(Player player, String message) {
    	player.sendMessage("[" + pluginName + "] " + message);
    }
	
    /**
     * Send a message to a command sender
     */
    public static void notify(CommandSender sender, String message) {
    	sender.sendMessage("[" + pluginName + "] " + message);
    }

    /**
     * @param cmd
     * @return always false
     */
    public static boolean consoleCommand(String cmd){
    	// Runs nothing.
    	return false;
    }

    /**
     * @param player
     * @param permsNode
     * @return if player has specified node
     */
    public static boolean permission(Player player, String permsNode) {
	// The backend chosen in register decides where the node is looked up.
	if (pex) {
	    if (PermissionsEx.getPermissionManager().has(player,permsNode)) {
	        return true;
	    } else {
	        return false;
	    }
	} else {
	    if (player.hasPermission(permsNode)) {
	    	return true;
	    } else {
	        return false;
	    }
	}
    }

    /**
     * Load settings from the config file
     */
    public static void loadConfig() {
		//Everything in here is for initializing or updating the config file
    	DEBUG = plugin.getConfig().getBoolean("debug", false);
		// Read before any default file is written, so a missing key or file gives false.
		logInfo("Debug is set to: " + DEBUG);

		//Save the default config file if one doesn't exist yet
		if (!new File(plugin.getDataFolder() + "/config.yml").exists()) {
		    //The true parameter indicates that the default config should be copied from the jar
		    plugin.getConfig().options().copyDefaults(true);
		    plugin.saveConfig();
		    logInfo("Saved default config.yml");
		}		
    }

    // Miscellaneous functions
    
    /**
     * @param str input string
     * @return string with all whitespace removed
     */
    public static String removeWhite(String str) {
    	// Removes every whitespace character, including tabs and newlines: "35 : 14 x 8" becomes
    	// "35:14x8".
    	return str.replaceAll("\\s", "");
    }
}
