package org.bukkit.event;

/**
 * Stand-in for Bukkit's Listener: anything registered for events.
 */
public interface Listener {
}
