package org.bukkit.command;

/**
 * Stand-in for Bukkit's Command: a command declared in a plugin.yml, handed to onCommand.
 */
public class Command {
}
