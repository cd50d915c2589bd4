// Stand-in for the Bukkit server API: a stack of items, which turns into a map for a YAML file and back.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short damage;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		return type.name().startsWith("LEATHER_") ? new LeatherArmorMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/**
	 * This writes the amount even when it is 1 and puts enchantments and meta fields straight into
	 * this map, while Bukkit leaves out an amount of 1 and keeps both inside a nested "meta"
	 * entry.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		map.put("amount", amount);
		if (damage != 0) {
			map.put("damage", (int) damage);
		}
		if (!enchantments.isEmpty()) {
			Map<String, Integer> levels = new LinkedHashMap<>();
			enchantments.forEach((enchantment, level) -> levels.put(enchantment.name(), level));
			map.put("enchants", levels);
		}
		if (meta != null) {
			map.putAll(meta.serialize());
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.getOrDefault("damage", 0)).shortValue());
		((Map<String, Integer>) map.getOrDefault("enchants", new LinkedHashMap<>())).forEach((name, level) -> item.addEnchantment(Enchantment.valueOf(name), level));
		ItemMeta meta = item.getItemMeta().deserialize(map);
		item.meta = meta.serialize().isEmpty() ? null : meta;
		return item;
	}

	@Override
	public String toString() {
		Map<String, Object> map = serialize();
		map.remove("type");
		map.remove("amount");
		return type + " x" + amount + (map.isEmpty() ? "" : " " + map);
	}
}
