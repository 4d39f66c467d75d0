package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for Bukkit's PlayerInventory: 36 slots, each a stack of up to 64 of one item.
 */
public class PlayerInventory {
	private static final int SIZE = 36;
	private static final int STACK = 64;
	private final List<ItemStack> contents = new ArrayList<ItemStack>();

	/**
	 * Tops up stacks of the same item and data first, then fills empty slots
	 * @return what did not fit, by the index of its item
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			int left = item.getAmount();
			for (int slot = 0; left > 0 && slot < SIZE; slot++) {
				if (slot == contents.size()) {
					contents.add(new ItemStack(item.getTypeId(), 0, item.getDurability()));
				}
				ItemStack stack = contents.get(slot);
				if (stack.getTypeId() == item.getTypeId() && stack.getDurability() == item.getDurability()) {
					int moved = Math.min(left, STACK - stack.getAmount());
					stack.setAmount(stack.getAmount() + moved);
					left -= moved;
				}
			}
			if (left > 0) {
				leftover.put(i, new ItemStack(item.getTypeId(), left, item.getDurability()));
			}
		}
		return leftover;
	}

	public ItemStack[] getContents() {
		return contents.toArray(new ItemStack[0]);
	}
}
