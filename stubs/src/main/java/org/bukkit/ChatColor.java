// Stand-in for the Bukkit server API: chat colour and format codes.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), DARK_GRAY('8'), GRAY('7'), RED('c'), BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll("\\Q" + altColorChar + "\\E([0-9a-fA-Fk-oK-OrR])", COLOR_CHAR + "$1");
	}

	public static String stripColor(String text) {
		// Removes § together with any character after it, while Bukkit removes only valid codes.
		return text.replaceAll(COLOR_CHAR + ".", "");
	}
}
