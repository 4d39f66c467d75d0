package org.bukkit.event.block;

import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's BlockListener: handles block events, doing nothing unless overridden.
 */
public class BlockListener implements Listener {
	public void onSignChange(SignChangeEvent event) {
	}
}
