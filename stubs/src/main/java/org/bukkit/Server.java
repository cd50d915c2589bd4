// Stand-in for the Bukkit server API: the running server, with its worlds, players, console, plug-ins and scheduler.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	protected final Map<String, World> worlds = new HashMap<>();
	protected final Map<String, Player> players = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender("console", true);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public Player getPlayer(String name) {
		// This lookup is exact and case-sensitive, while Bukkit's getPlayer also matches a unique
		// start of a name and ignores case.
		return players.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	// Every player and the console see the message; the stand-in prints it once.
	public void broadcastMessage(String message) {
		System.out.println("[broadcast] " + ChatColor.stripColor(message));
	}

	// Runs a plug-in's command, or the built-in give <player> <material> [amount].
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0]);
			if (command != null) {
				return command.execute(sender, words[0], args);
			}
		}
		if (words[0].equalsIgnoreCase("give") && args.length >= 2 && sender.hasPermission("minecraft.command.give")) {
			Player player = getPlayer(args[0]);
			Material material = Material.matchMaterial(args[1]);
			if (player == null || material == null) {
				sender.sendMessage("No player " + args[0] + " or no item " + args[1]);
				return false;
			}
			// A non-numeric amount throws NumberFormatException here, while the real give command
			// reports the error to the sender.
			int amount = args.length > 2 ? Integer.parseInt(args[2]) : 1;
			player.getInventory().addItem(new ItemStack(material, amount));
			sender.sendMessage("Gave " + amount + " " + material + " to " + player.getName());
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}
}
