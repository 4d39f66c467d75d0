package org.bukkit.plugin;

/**
 * Stand-in for Bukkit's Plugin: what the PluginManager holds by name.
 */
public interface Plugin {
}
