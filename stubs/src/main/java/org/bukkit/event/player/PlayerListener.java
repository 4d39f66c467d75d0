package org.bukkit.event.player;

import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PlayerListener: handles player events, doing nothing unless overridden.
 */
public class PlayerListener implements Listener {
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}
