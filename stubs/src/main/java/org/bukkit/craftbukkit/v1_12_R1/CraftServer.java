// Stand-in for the 1.12 (v1_12_R1) Minecraft server: loads the plug-in jars in plugins/ and runs the lines typed on its standard input.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer extends Server {
	static final String USAGE = "Lines: login <name> [op] | [<name>] /<command> [args] | <name> chat <text> | <name> click <x> <y> <z>"
			+ " | <name> hit|shoot <victim> <damage> | <name> look | wait <ticks>";

	public CraftServer() {
		worlds.put("world", new World("world"));
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, CraftServer.class.getClassLoader());
			server.load(loader.findResource("plugin.yml"), loader);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.run(line);
		}
	}

	// Creates the plug-in's main class named in its plugin.yml, with its data folder plugins/<name>, and enables it.
	public JavaPlugin load(URL descriptionUrl, ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = descriptionUrl.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, descriptionUrl, new File("plugins", description.getName()));
		getPluginManager().enablePlugin(plugin);
		getConsoleSender().sendMessage("Enabled " + description.getName() + " " + description.getVersion());
		return plugin;
	}

	// Runs one typed line; a line it does not know prints the usage.
	public void run(String line) {
		String[] words = line.trim().split(" +");
		String rest = line.trim().substring(words[0].length()).trim();
		Player player = getPlayer(words[0]);
		String verb = player != null && words.length > 1 ? words[1] : "";
		Player victim = words.length == 4 ? getPlayer(words[2]) : null;
		try {
			if (words[0].startsWith("/")) {
				dispatchCommand(getConsoleSender(), line.trim().substring(1));
			} else if (words[0].equals("login") && words.length > 1) {
				players.put(words[1], new CraftPlayer(words[1], rest.endsWith(" op"), new Location(getWorld("world"), 0.5, 65, 0.5)));
				// No PlayerJoinEvent is fired here; the join line is broadcast directly, while a
				// Bukkit server fires that event for each login.
				broadcastMessage(words[1] + " joined the game");
			} else if (words[0].equals("wait") && words.length == 2) {
				getScheduler().tick(Integer.parseInt(words[1]));
			} else if (verb.startsWith("/")) {
				// The command goes straight to dispatchCommand, so no PlayerCommandPreprocessEvent
				// is fired, unlike a Bukkit server handling a player's command.
				dispatchCommand(player, rest.substring(1));
			} else if (verb.equals("chat")) {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest.substring(4).trim());
				getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					// The event runs on this thread and the line is always "<name> message", while
					// Bukkit fires it asynchronously and formats the line with the event's format.
					broadcastMessage("<" + player.getName() + "> " + event.getMessage());
				}
			} else if (verb.equals("click") && words.length == 5) {
				Block block = new Block(player.getLocation().getWorld(), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
				getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, block));
			} else if (victim != null && (verb.equals("hit") || verb.equals("shoot"))) {
				Entity damager = verb.equals("hit") ? player : new Arrow(player, player.getLocation().getDirection().multiply(3));
				EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, Double.parseDouble(words[3]));
				getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					victim.damage(event.getDamage());
				}
			} else if (verb.equals("look") && words.length == 2) {
				System.out.println("[" + player.getName() + "] look: " + ChatColor.stripColor(player.toString()));
			} else {
				System.out.println(USAGE);
			}
		} catch (NumberFormatException e) {
			System.out.println(USAGE);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
