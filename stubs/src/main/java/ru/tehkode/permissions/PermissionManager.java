/*
 * Holds the nodes granted to each player in a map, and answers a check only by an exact match of
 * the node.
 */
package ru.tehkode.permissions;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx's PermissionManager: the nodes granted to each player in PermissionsEx.
 */
public class PermissionManager {
	private final Map<Player, Set<String>> nodes = new HashMap<Player, Set<String>>();

	public void addPermission(Player player, String node) {
		nodes.computeIfAbsent(player, p -> new HashSet<String>()).add(node);
	}

	public boolean has(Player player, String node) {
		return nodes.getOrDefault(player, Collections.emptySet()).contains(node);
	}
}
