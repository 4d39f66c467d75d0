package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server: a folder, its plugins, the console, a world and the players
 * online in it. It routes typed commands and fires the events of placing a sign and clicking a block.
 */
public class Server {
	private final File folder;
	private final PluginManager pluginManager = new PluginManager(this);
	private final CommandSender console = new CommandSender();
	private final List<Player> players = new ArrayList<Player>();
	private final World world = new World();

	public Server(File folder) {
		this.folder = folder;
	}

	public File getFolder() {
		return folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsole() {
		return console;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	/**
	 * @return a new player, online from now on
	 */
	public Player join(String name) {
		Player player = new Player(name, world);
		players.add(player);
		return player;
	}

	/**
	 * Routes a typed command to the plugin whose plugin.yml declares it
	 * @return what the plugin returned, or false if none declares it
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			if (plugin.getDescription().getCommands().containsKey(words[0])) {
				return plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return false;
	}

	/**
	 * A player places a sign with four lines; it keeps them only if no listener cancels the event.
	 */
	public Sign placeSign(Player player, int x, int y, int z, String... lines) {
		Sign sign = new Sign(x, y, z);
		SignChangeEvent event = new SignChangeEvent(sign, player, lines);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (int i = 0; i < lines.length; i++) {
				sign.setLine(i, lines[i]);
			}
		}
		return sign;
	}

	/**
	 * A player clicks a block.
	 */
	public void click(Player player, Block block) {
		pluginManager.callEvent(new PlayerInteractEvent(player, block));
	}

	/**
	 * Stops every plugin.
	 */
	public void shutdown() {
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			plugin.onDisable();
		}
	}
}
