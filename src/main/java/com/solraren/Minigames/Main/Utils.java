/*
 * Runs a two-team deathmatch minigame from static state held in Main: the player-to-team map, the
 * kill counts, the saved locations and the spectator list. A match starts with StartCountdown,
 * whose repeating task counts down and then moves the players to their team spawns. RandomMap must
 * set Map first, since every spawn lookup reads "Maps.<Map>..." from the config. Joining uses
 * sendPlayertoLobby, saveinventory, AssignTeam and addkit. leave undoes those steps by restoring
 * the saved inventory and location. isGameOver ends the match when either team has no players left
 * and hands out the configured kill and win commands.
 */
package com.solraren.Minigames.Main;

import com.solraren.Minigames.Support.Version;
import com.solraren.Minigames.Support.nms.NMS_v1_10_R1;
import com.solraren.Minigames.Support.nms.NMS_v1_11_R1;
import com.solraren.Minigames.Support.nms.NMS_v1_12_R1;
import com.solraren.Minigames.Support.nms.NMS_v1_8_R1;
import com.solraren.Minigames.Support.nms.NMS_v1_8_R2;
import com.solraren.Minigames.Support.nms.NMS_v1_8_R3;
import com.solraren.Minigames.Support.nms.NMS_v1_9_R1;
import com.solraren.Minigames.Support.nms.NMS_v1_9_R2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffect;

public class Utils implements Listener{
	
	/**
	 * Set by the constructor; every static method reads the config through it, so the class must
	 * be constructed before any of them run.
	 */
	private static Main plugin;
	/**
	 * ID of the repeating countdown task; 0 means no countdown has been scheduled yet.
	 */
	public static int TaskID;
	/**
	 * Seconds left before the match starts; StartCountdown resets it to 60 and the task lowers it
	 * once per run.
	 */
	public static int cooldown=60;
	/**
	 * Key of the current map under the config's "Maps" section, chosen by RandomMap.
	 */
	public static String Map;
	
	public Utils(Main pl) {
		Utils.plugin = pl;
	}

	/**
	 * @see Rewards after game for kills
	 */
	public static void KillRewards() {
		// Each entry is a console command in which %player% is replaced by the player's name.
		List<?> l = plugin.getConfig().getList("Rewards.Kill");
		
		// Loops over a copy of the names so that removing entries inside the loop does not disturb
		// the iteration.
		for(String p : new ArrayList<>(Main.kills.keySet())) {
				
			// Runs the whole command list once per kill; for example, 3 kills and 2 configured
			// commands give 6 dispatches.
			for(int i = 1; i <= Main.kills.get(p); i++) {
				for(Object m : l) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), m.toString().replace("%player%", p));
				}
			}
			Main.kills.remove(p);
		}
	}
	
	/**
	 * Looks players up in TeamWin rather than Main.player, because isGameOver has already removed
	 * everyone from Main.player through leave by the time this runs.
	 */
	public static void WinRewards(int team) {
		List<?> l = plugin.getConfig().getList("Rewards.Win");
		
		for(String p : Main.TeamWin.keySet()) {
			if(Main.TeamWin.get(p) == team) {
				for(Object m : l) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), m.toString().replace("%player%", p));
				}
				Bukkit.getPlayer(p).sendMessage(prefix()+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Rewards.WinMessage").replaceAll("%player%", p)));
			}
		}
		// Clears all team records, winners and losers alike, so the next match starts empty.
		Main.TeamWin.clear();
	}
	
	/**
	 * @see Checks to see if team is empty
	 */
	public static void isGameOver() {
		// Team 1 having no players means team 2 wins. The order matters: players leave first,
		// which restores their inventories and locations, and the rewards are dispatched after
		// that.
		if(Utils.getTeam1() == 0) {
			Bukkit.broadcastMessage(prefix()+ChatColor.GRAY+"Blue Team Wins!");
			GameState.SetState(GameState.NotInGame);
			// Copies the names because leave removes entries from Main.player while the loop is
			// running.
			for(String player : new ArrayList<>(Main.player.keySet())) {
				Player p = Bukkit.getPlayer(player);
				leave(p);
			}
			Utils.KillRewards();
			Utils.WinRewards(2);
			return;
		}
		if(Utils.getTeam2() == 0) {
			Bukkit.broadcastMessage(prefix()+ChatColor.GRAY+"Red Team Wins!");
			GameState.SetState(GameState.NotInGame);
			for(String player : new ArrayList<>(Main.player.keySet())) {
				Player p = Bukkit.getPlayer(player);
				leave(p);
			}
			Utils.KillRewards();
			Utils.WinRewards(1);
			return;
		}
	}
	
	/**
	 * @see 
	 * Everything to remove player from GameSession
	 */
	public static void leave(Player p) {
     	// Restores the inventory before anything else, and then returns the player to the location
     	// saved by sendPlayertoLobby.
     	Utils.loadinventory(p);	
    	if(Main.player.containsKey(p.getName())) {
    		Main.player.remove(p.getName());
    	}
    	LoadLoc(p);
	}

	/**
	 * @see
	 * spectator spawn
	 */
	public static void Spectate(Player p) {
		// Reads the spectator spawn of the current map; the coordinates fall back to the config's
		// default when a key is absent.
		Double x = plugin.getConfig().getDouble("Maps."+Map+".SpectatorSpawn.X");
		Double y = plugin.getConfig().getDouble("Maps."+Map+".SpectatorSpawn.Y");
		Double z = plugin.getConfig().getDouble("Maps."+Map+".SpectatorSpawn.Z");
		World world = Bukkit.getWorld(plugin.getConfig().getString("Maps."+Map+".SpectatorSpawn.World"));
		
		Location loc = new Location(world, x, y, z);
		
		p.teleport(loc);
		// Allows flight without starting it, so the player can take off at will.
		p.setAllowFlight(true);
		p.setFlying(false);
		Main.Spectator.add(p.getName());
	}
	
	/**
	 * @see
	 * Teleports all players to arena
	 */
	public static void TeleportToArena() {
		
		for(String player : Main.player.keySet()) {
			Player p = Bukkit.getPlayer(player);
			
			// The key is built from the player's team number; for example, team 2 reads
			// "Maps.<Map>.Team2Spawn.X".
			Double x = plugin.getConfig().getDouble("Maps."+Map+".Team"+Main.player.get(player)+"Spawn.X");
			Double y = plugin.getConfig().getDouble("Maps."+Map+".Team"+Main.player.get(player)+"Spawn.Y");
			Double z = plugin.getConfig().getDouble("Maps."+Map+".Team"+Main.player.get(player)+"Spawn.Z");
			World world = Bukkit.getWorld(plugin.getConfig().getString("Maps."+Map+".Team"+Main.player.get(player)+"Spawn.World"));
		
			Location loc = new Location(world, x, y, z);
			
			p.teleport(loc);
			// Shows the map name as the title and the mode as the subtitle to each player on
			// arrival.
			Utils.title(ChatColor.RED + Map, p);
			Utils.subtitle(ChatColor.GRAY+"Team DeathMatch", p);
		}
	} 
	
	/**
	 * @see 
	 * load Player location from map
	 */
	public static void LoadLoc(Player p) {	
		// Does nothing if no location was saved, so calling leave twice only teleports the player
		// once.
		if(Main.location.containsKey(p.getName())) {
			p.teleport(Main.location.get(p.getName()));
			Main.location.remove(p.getName());
		}
	}
	
	/**
	 * @see
	 * Save player location to map
	 */
	public static void SaveLoc(Player p) {
		Main.location.put(p.getName(), p.getLocation());
	}
	
	/**
	 * @see 
	 * Add the team kit
	 */
	public static void addkit(Player p) {
		// Clears only the inventory contents; the team armor set below replaces the armor slots.
		p.getInventory().clear();
		
		if(Main.player.get(p.getName()) == 1) {
			ItemStack helm = new ItemStack(Material.LEATHER_HELMET);
			ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
			ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
			ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
			
			// A single meta object carries the team name and color, and it is applied to all four
			// armor pieces.
			LeatherArmorMeta meta = (LeatherArmorMeta) helm.getItemMeta();
			meta.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Red Team");
			meta.setColor(Color.RED);
			helm.setItemMeta(meta);
			chest.setItemMeta(meta);
			leggings.setItemMeta(meta);
			boots.setItemMeta(meta);
			
			p.getInventory().setHelmet(helm);
			p.getInventory().setChestplate(chest);
			p.getInventory().setLeggings(leggings);
			p.getInventory().setBoots(boots);
			// Also places a copy of the colored chestplate in hotbar slot 8.
			p.getInventory().setItem(8, chest);
		}
		
		if(Main.player.get(p.getName()) == 2) {
			ItemStack helm = new ItemStack(Material.LEATHER_HELMET);
			ItemStack chest = new ItemStack(Material.LEATHER_CHESTPLATE);
			ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
			ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
			
			LeatherArmorMeta meta = (LeatherArmorMeta) helm.getItemMeta();
			meta.setDisplayName(ChatColor.BLUE+""+ChatColor.BOLD+"Blue Team");
			meta.setColor(Color.BLUE);
			helm.setItemMeta(meta);
			chest.setItemMeta(meta);
			leggings.setItemMeta(meta);
			boots.setItemMeta(meta);
			
			p.getInventory().setHelmet(helm);
			p.getInventory().setChestplate(chest);
			p.getInventory().setLeggings(leggings);
			p.getInventory().setBoots(boots);
			p.getInventory().setItem(8, chest);
		}
		
		// Sword, bow, apples and one arrow are given to both teams; the arrow is enough because
		// the bow has Infinity.
		ItemStack sword = new ItemStack(Material.WOOD_SWORD);
		sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);
		
		ItemStack bow = new ItemStack(Material.BOW);
		bow.addEnchantment(Enchantment.ARROW_INFINITE, 1);
		
		p.getInventory().setItem(0, sword);
		p.getInventory().setItem(1, bow);
		p.getInventory().setItem(2, new ItemStack(Material.APPLE, 10));
		
		p.getInventory().setItem(7, new ItemStack(Material.ARROW));
	}
 	
	/**
	 * 
	 * Loads a players inventory from file
	 * 
	 */
	public static void loadinventory(Player p) {
		// The file holds the contents written by saveinventory and is named after the player.
		File file = new File("plugins//Minigames//Inventories//"+p.getName());
		if(file.exists()) {
			YamlConfiguration inv = YamlConfiguration.loadConfiguration(file);
			p.getInventory().clear();
		
			List<?> list = inv.getList("Inventory");
			List<?> armor = inv.getList("Armor");
			
			for(int i = 0; i < list.size(); i++)
				p.getInventory().setItem(i, (ItemStack) list.get(i));
			
			// Maps the saved armor list by index, from boots at 0 to helmet at 3, matching the
			// order that saveinventory stores from getArmorContents.
			for(int i = 0; i < armor.size(); i++) {
				if(i == 0)  {
					p.getInventory().setBoots((ItemStack) armor.get(i));
				}
				if(i == 1)  {
					p.getInventory().setLeggings((ItemStack) armor.get(i));
				}
				if(i == 2)  {
					p.getInventory().setChestplate((ItemStack) armor.get(i));
				}
				if(i == 3)  {
					p.getInventory().setHelmet((ItemStack) armor.get(i));
				}
			}
			// Deleting the file afterwards lets the next saveinventory write a fresh copy.
			file.delete();
		}
	}
	
	/**
	 * 
	 * Saves a players inventory to file
	 * 
	 */
	public static void saveinventory(Player p) {
		ArrayList<ItemStack> list = new ArrayList<>();
		ArrayList<ItemStack> armor = new ArrayList<>();
		File file = new File("plugins//Minigames//Inventories//"+p.getName());
		
		// Writes only when no saved file exists, so a second save before loadinventory does not
		// overwrite the inventory the player joined with.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			YamlConfiguration inv = YamlConfiguration.loadConfiguration(file);
			ItemStack[] contents = p.getInventory().getContents();
			ItemStack[] armorContents = p.getInventory().getArmorContents();
		
			for(int i = 0; i < contents.length; i++)
				list.add(contents[i]);
			
			for(int i = 0; i < armorContents.length; i++)
				armor.add(armorContents[i]);
		
			// Stores the lists under the keys that loadinventory reads back.
			inv.set("Inventory", list);
			inv.set("Armor", armor);
			
			try {
				inv.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 
	 * Assigning team to participating player
	 * 
	 */
	public static void AssignTeam(Player p) {
		// Both counts are taken before the assignment, so exactly one of the three branches below
		// runs.
		int team1 = getTeam1();
		int team2 = getTeam2();
		
		// Equal sizes, including 0 and 0, pick team 1 or 2 at random, since nextInt(2) returns 0
		// or 1.
		if(team1 == team2) {
			Random r = new Random();
			int i = r.nextInt(2) + 1;
				
			Main.player.put(p.getName(), i);
			Main.TeamWin.put(p.getName(), i);
		}
		// Otherwise the player joins the smaller team; for example, with 3 players in team 1 and 2
		// in team 2 the player goes to team 2.
		if(team1 > team2) {
			Main.player.put(p.getName(), 2);
			Main.TeamWin.put(p.getName(), 2);
		}
		if(team2 > team1) {
			Main.player.put(p.getName(), 1);
			Main.TeamWin.put(p.getName(), 1);
		}
		
		// Removes all active effects and resets health and game mode so that every player starts
		// on equal terms.
		for(PotionEffect pot : p.getActivePotionEffects()) {
			p.removePotionEffect(pot.getType());
		}

		p.setMaxHealth(20D);
		p.setHealth(20D);
		p.setGameMode(GameMode.SURVIVAL);
	}
	
	
	/**
	 * @see 
	 * Returns amount of players in team1.
	 */
	public static Integer getTeam1() {
		// Counts the entries in Main.player whose team is 1; getTeam2 does the same for team 2.
		int i = 0;
		for(String player : Main.player.keySet()) {
			if(Main.player.get(player) == 1) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * @see 
	 * Returns amount of players in team2.
	 */
	public static Integer getTeam2() {
		int i = 0;
		for(String player : Main.player.keySet()) {
			if(Main.player.get(player) == 2) {
				i++;
			}
		}		
		return i;
	}
	
	/**
	 * 
	 * teleports the players to the lobby
	 * 
	 */
	public static void sendPlayertoLobby(Player p) {
		Double X = plugin.getConfig().getDouble("Maps."+Map+".LobbySpawn.X");
		Double Y = plugin.getConfig().getDouble("Maps."+Map+".LobbySpawn.Y");
		Double Z = plugin.getConfig().getDouble("Maps."+Map+".LobbySpawn.Z");
		String world = plugin.getConfig().getString("Maps."+Map+".LobbySpawn.World");
		
		Location loc = new Location(Bukkit.getWorld(world), X, Y, Z);
		
		// Saves the location before teleporting so that leave can send the player back there
		// later.
		SaveLoc(p);
		p.teleport(loc);
		p.setGameMode(GameMode.SURVIVAL);
	}
	
	/**
	 * 
	 * changes to a random map
	 * 
	 */
	public static void RandomMap(Player p) {
		// Stops with a message when the config has no "Maps" section at all.
		if(plugin.getConfig().getConfigurationSection("Maps") == null) {
			p.sendMessage(Utils.prefix() + ChatColor.GRAY+"You have no maps setup! Do /mg setup to do this now");
			return;
		}
		
		Set<String> stringSet = plugin.getConfig().getConfigurationSection("Maps").getKeys(false);
		
		ArrayList<String> stringArray = new ArrayList<>();
		for(String s : stringSet) {
			stringArray.add(s);
		}
		Random random = new Random();
		// Picks a key uniformly at random; with 3 maps, nextInt(3) returns 0, 1 or 2.
		int i = random.nextInt(stringArray.size());
		Map = stringArray.get(i);
	}
	
	/**
	 * @see sub title support
	 * @param title
	 * @param p
	 */
	public static void subtitle(String title, Player p) {
		// Only the handler matching the server's version sends the packet; on any other version
		// nothing is shown.
		if(Version.getVersion().equals(Version.v1_8_R1)) {
			NMS_v1_8_R1.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_8_R2)) {
			NMS_v1_8_R2.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_8_R3)) {
			NMS_v1_8_R3.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_9_R1)) {
			NMS_v1_9_R1.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_9_R2)) {
			NMS_v1_9_R2.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_10_R1)) {
			NMS_v1_10_R1.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_11_R1)) {
			NMS_v1_11_R1.sendSubTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_12_R1)) {
			NMS_v1_12_R1.sendSubTitle(title, p);
		}
	}
	
	/**
	 * @see title support
	 * @param title
	 * @param p
	 */
	public static void title(String title, Player p) {
		// Uses the same version dispatch as subtitle, but calls sendTitle.
		if(Version.getVersion().equals(Version.v1_8_R1)) {
			NMS_v1_8_R1.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_8_R2)) {
			NMS_v1_8_R2.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_8_R3)) {
			NMS_v1_8_R3.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_9_R1)) {
			NMS_v1_9_R1.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_9_R2)) {
			NMS_v1_9_R2.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_10_R1)) {
			NMS_v1_10_R1.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_11_R1)) {
			NMS_v1_11_R1.sendTitle(title, p);
		}
		if(Version.getVersion().equals(Version.v1_12_R1)) {
			NMS_v1_12_R1.sendTitle(title, p);
		}
	}
	
	/**
	 * @see Prefix
	 */
	public static String prefix() {
		// Translates & color codes in the configured prefix and appends a space so the prefix can
		// be placed directly before a message.
		return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Options.Prefix")+" ");
	}
	
	
	//SCHEDULER
	
	public static ItemStack dayitem(String day) {
		// A single glass pane with data value 5, named with the day in bold red.
		ItemStack item = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
		ItemMeta m = item.getItemMeta();
		m.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+day);
		item.setItemMeta(m);
		
		return item;
	}
	
	public static Inventory showScheduler() {
	    // 45 slots make five rows of nine; the days fill slots 1 to 7 of the top row and leave
	    // slots 0 and 8 empty.
	    Inventory inv = Bukkit.createInventory(null, 45, "");
	    
	    inv.setItem(1, dayitem("Monday"));
	    inv.setItem(2, dayitem("Tuesday"));
	    inv.setItem(3, dayitem("Wednesday"));
	    inv.setItem(4, dayitem("Thursday"));
	    inv.setItem(5, dayitem("Friday"));
	    inv.setItem(6, dayitem("Saturday"));
	    inv.setItem(7, dayitem("Sunday"));
	    return inv;
	}

	public static void StartCountdown(String type) {
		// Cancels any earlier countdown so that two tasks never lower cooldown at the same time.
		if(TaskID != 0) {
			Bukkit.getServer().getScheduler().cancelTask(TaskID);
		}
		
		cooldown = 60;
		
		// Runs on the main thread with no delay and then every 20 ticks, which is one second at
		// the normal tick rate.
		TaskID = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin(plugin.getName()), new Runnable() {
			
			@Override
			public void run() {

				// At zero the task stops itself and the state becomes InGame. The match needs at
				// least 2 players; otherwise the game is cancelled, everyone leaves, and the state
				// is set back to NotInGame.
				if(cooldown == 0) {
					Bukkit.getServer().getScheduler().cancelTask(TaskID);
					GameState.SetState(GameState.InGame);
					if(Main.player.size() > 1) {
						Utils.TeleportToArena();
					}else{
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " Has been canceled due to lack of players!");
						for(String player : new ArrayList<>(Main.player.keySet())) {
							Player p = Bukkit.getPlayer(player);
							leave(p);
						}
						
						GameState.SetState(GameState.NotInGame);
					}
					// Returns before the decrement, so cooldown stays at 0 after the countdown
					// ends.
					return;
				}else {
					// Announces the time left at 60, 50, 40, 30 and 20 seconds.
					if(cooldown == 60) {
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
					}
					if(cooldown == 50) {
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
					}
					if(cooldown == 40) {
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
					}
					if(cooldown == 30) {
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
					}
					if(cooldown == 20) {
						Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
					}
					// Announces every second from 10 down to 1.
					if(cooldown <= 10) {
						if(cooldown != 0) {
							Bukkit.broadcastMessage(Utils.prefix() + ChatColor.GRAY + "The minigame " + ChatColor.RED + type + ChatColor.GRAY + " will start in " + ChatColor.RED + cooldown + ChatColor.GRAY + " seconds!");
						}
					}
				}
				
				// Lowers the count once per run, so a countdown started at 60 reaches 0 on the
				// 61st run.
				cooldown--;
			}
			
		}, 0L, 20L);
		
	}
}
