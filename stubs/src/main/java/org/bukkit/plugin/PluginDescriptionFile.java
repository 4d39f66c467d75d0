package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: a plugin's plugin.yml, as loaded YAML.
 */
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	/**
	 * @return the commands it declares, by name
	 */
	public Map<?, ?> getCommands() {
		Object commands = yaml.get("commands");
		return commands instanceof Map ? (Map<?, ?>) commands : Collections.emptyMap();
	}
}
