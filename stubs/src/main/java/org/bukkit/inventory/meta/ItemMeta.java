// Stand-in for the Bukkit server API: an item's display name.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemMeta implements Cloneable {
	private String displayName;

	public void setDisplayName(String name) {
		displayName = name;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		if (displayName != null) {
			// Bukkit writes the display name under "display-name", while this stub writes "name".
			map.put("name", displayName);
		}
		return map;
	}

	public ItemMeta deserialize(Map<String, Object> map) {
		displayName = (String) map.get("name");
		return this;
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
