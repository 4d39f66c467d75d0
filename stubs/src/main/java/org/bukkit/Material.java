package org.bukkit;

/**
 * Stand-in for Bukkit's Material: block and item types by id, a few common ones only.
 */
public enum Material {
	AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), WOOD(5), WOOL(35), SIGN_POST(63), WALL_SIGN(68),
	DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266), SIGN(323), PAPER(339);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/**
	 * @return the material with that id, or null if the stand-in has none
	 */
	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
