package org.bukkit;

/**
 * Stand-in for a Bukkit location: where a player stands. The stand-in keeps no coordinates.
 */
public class Location {
}
