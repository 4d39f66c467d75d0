package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Bukkit's CommandSender: the console or a player, keeping what it was told.
 */
public class CommandSender {
	private final List<String> messages = new ArrayList<String>();

	public void sendMessage(String message) {
		messages.add(message);
	}

	/**
	 * @return every message sent to it, in order
	 */
	public List<String> getMessages() {
		return messages;
	}
}
