package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Block: a block of some type at x, y, z.
 */
public class Block {
	private final Material type;
	private final int x, y, z;

	public Block(Material type, int x, int y, int z) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/**
	 * @return the block's state: a sign block is its own Sign
	 */
	public Block getState() {
		return this;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
