package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;

/**
 * Stand-in for the PermissionsEx plugin: enabled under the name PermissionsEx, it answers
 * permission checks from the nodes granted in it.
 */
public class PermissionsEx extends JavaPlugin {
	private static final PermissionManager manager = new PermissionManager();

	public static PermissionManager getPermissionManager() {
		return manager;
	}
}
