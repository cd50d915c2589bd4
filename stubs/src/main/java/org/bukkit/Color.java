// Stand-in for the Bukkit server API: an RGB colour, as dyed leather armour has.
package org.bukkit;

public final class Color {
	public static final Color RED = fromRGB(0xFF0000);
	public static final Color BLUE = fromRGB(0x0000FF);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	public static Color fromRGB(int rgb) {
		return new Color(rgb);
	}

	public int asRGB() {
		return rgb;
	}
}
