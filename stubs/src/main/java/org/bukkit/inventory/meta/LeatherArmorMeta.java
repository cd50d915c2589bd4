// Stand-in for the Bukkit server API: the dye colour of leather armour, besides its name.
package org.bukkit.inventory.meta;

import java.util.Map;

import org.bukkit.Color;

public class LeatherArmorMeta extends ItemMeta {
	private Color color;

	public void setColor(Color color) {
		this.color = color;
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = super.serialize();
		if (color != null) {
			map.put("color", color.asRGB());
		}
		return map;
	}

	@Override
	public ItemMeta deserialize(Map<String, Object> map) {
		color = map.containsKey("color") ? Color.fromRGB((Integer) map.get("color")) : null;
		return super.deserialize(map);
	}
}
