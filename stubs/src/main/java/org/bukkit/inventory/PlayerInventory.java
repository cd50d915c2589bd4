// Stand-in for the Bukkit server API: a player's 36 slots and armour (boots, leggings, chestplate, helmet).
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];

	/**
	 * Here getContents gives only the 36 slots; Bukkit from 1.9 also returns armour and off-hand.
	 */
	public PlayerInventory() {
		super(36, "Inventory");
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setBoots(ItemStack item) {
		armor[0] = item;
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item;
	}

	public void setChestplate(ItemStack item) {
		armor[2] = item;
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}

	@Override
	public void clear() {
		super.clear();
		Arrays.fill(armor, null);
	}

	@Override
	public String toString() {
		return filled("inventory", getContents()) + ", " + filled("armour", armor);
	}
}
