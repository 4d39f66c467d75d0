package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event: an event of one type, which a listener may cancel.
 */
public abstract class Event {
	public enum Type {
		PLAYER_INTERACT, SIGN_CHANGE
	}

	/**
	 * Listener priorities, in the order the listeners are called.
	 */
	public enum Priority {
		Lowest, Low, Normal, High, Highest, Monitor
	}

	private final Type type;
	private boolean cancelled;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
