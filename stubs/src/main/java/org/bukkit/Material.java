// Stand-in for the Bukkit server API: the legacy (1.8 to 1.12) item types that the plug-in hands out.
package org.bukkit;

public enum Material {
	APPLE, ARROW, BOW, LEATHER_BOOTS, LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS, STAINED_GLASS_PANE, WOOD_SWORD;

	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
