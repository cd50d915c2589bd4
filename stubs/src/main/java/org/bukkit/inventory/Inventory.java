// Stand-in for the Bukkit server API: an inventory or chest screen of numbered slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		contents = new ItemStack[size];
		this.title = title;
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void clear() {
		Arrays.fill(contents, null);
	}

	// Puts the item in the first empty slot; a full inventory drops it.
	public void addItem(ItemStack item) {
		int empty = Arrays.asList(contents).indexOf(null);
		if (empty >= 0) {
			contents[empty] = item;
		}
	}

	static String filled(String name, ItemStack[] items) {
		StringBuilder text = new StringBuilder(name + ":");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append(" [").append(i).append("] ").append(items[i]);
			}
		}
		return text.toString();
	}

	@Override
	public String toString() {
		return filled("\"" + title + "\" " + contents.length + " slots", contents);
	}
}
