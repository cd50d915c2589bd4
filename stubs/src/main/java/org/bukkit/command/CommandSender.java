// Stand-in for the Bukkit server API: who runs commands and gets messages; the stand-in prints each message it gets.
package org.bukkit.command;

import org.bukkit.ChatColor;

public class CommandSender {
	private final String name;
	private final boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	// An op has every permission; anyone else has none.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
