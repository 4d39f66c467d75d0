package org.bukkit.block;

import org.bukkit.Material;

/**
 * Stand-in for Bukkit's Sign: a sign post with four lines, blank when placed.
 */
public class Sign extends Block {
	private final String[] lines = { "", "", "", "" };

	public Sign(int x, int y, int z) {
		super(Material.SIGN_POST, x, y, z);
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
