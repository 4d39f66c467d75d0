package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginManager: loads and enables plugins, holds them by name and calls the
 * listeners they register.
 */
public class PluginManager {
	/**
	 * A listener registered for one type of event
	 */
	private record Registration(Event.Type type, Listener listener, Event.Priority priority) {
	}

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Registration> registrations = new ArrayList<Registration>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * Loads a plugin from a jar or classes folder by the plugin.yml there, and enables it.
	 */
	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().load(in));
			Object plugin = loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			return enablePlugin((JavaPlugin) plugin, description);
		}
	}

	/**
	 * Hands the plugin the server, its description and the folder plugins/name/, then enables it.
	 */
	public JavaPlugin enablePlugin(JavaPlugin plugin, PluginDescriptionFile description) {
		plugin.initialize(server, description, new File(server.getFolder(), "plugins/" + description.getName()));
		plugins.put(description.getName(), plugin);
		plugin.onEnable();
		return plugin;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return plugins.values();
	}

	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		registrations.add(new Registration(type, listener, priority));
		registrations.sort(Comparator.comparing(Registration::priority));
	}

	/**
	 * Calls the listeners registered for the event's type, by priority.
	 */
	public void callEvent(Event event) {
		for (Registration registration : registrations) {
			if (registration.type() != event.getType()) {
				continue;
			}
			if (event instanceof SignChangeEvent) {
				((BlockListener) registration.listener()).onSignChange((SignChangeEvent) event);
			} else {
				((PlayerListener) registration.listener()).onPlayerInteract((PlayerInteractEvent) event);
			}
		}
	}
}
