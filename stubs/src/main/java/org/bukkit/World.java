package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Bukkit world: keeps the items dropped in it.
 */
public class World {
	private final List<ItemStack> dropped = new ArrayList<ItemStack>();

	public void dropItemNaturally(Location location, ItemStack item) {
		dropped.add(item);
	}

	public List<ItemStack> getDropped() {
		return dropped;
	}
}
