// Stand-in for the Bukkit server API: the item enchantments that the plug-in hands out.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, ARROW_INFINITE
}
