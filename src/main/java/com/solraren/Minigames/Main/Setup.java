/*
 * Runs a per-player map setup wizard from two static maps: players holds each player's step, and
 * MapName holds the map name they typed. The Commands setup subcommand puts step 1. onChat takes
 * the next chat message as the name and moves to step 2. Each later left-clicked block stores one
 * location under Maps.<name>, in the order Team1Spawn, Team2Spawn, LobbySpawn, SpectatorSpawn. The
 * config is saved after every click. After the fourth location, the player leaves the wizard and
 * the config is reloaded.
 */
package com.solraren.Minigames.Main;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Setup implements Listener{
	
	// setup step per player: 1 = waiting for the map name, 2-5 = waiting for a location click
	public static ConcurrentHashMap<String, Integer> players = new ConcurrentHashMap<String, Integer>();
	
	/**
	 * Player name to the map name typed at step 1; it is the middle segment of every config key
	 * written below.
	 */
	public static ConcurrentHashMap<String, String> MapName = new ConcurrentHashMap<String, String>();
	
	/**
	 * Static; set by the constructor and shared by both handlers.
	 */
	private static Main plugin;
	
	public Setup(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		// The chat event can fire off the main thread, and the step map is also written from
		// command and click handlers.
		if(players.containsKey(e.getPlayer().getName())){
			if(players.get(e.getPlayer().getName()) == 1){
				// The event is cancelled so the typed map name is not broadcast as chat.
				e.setCancelled(true);
				// The whole message is stored verbatim; a '.' in it acts as a path separator in
				// the config keys built from it.
				MapName.put(e.getPlayer().getName(), e.getMessage());
				players.put(e.getPlayer().getName(), 2);
				p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Left click the Team1 Spawn Location");
				return;
			}
		}
	}
	
	@EventHandler
	public void onClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Only LEFT_CLICK_BLOCK is handled, so getClickedBlock has a block; clicks into the air
		// leave the step unchanged.
		if(e.getAction().equals(Action.LEFT_CLICK_BLOCK)){
			if(players.containsKey(e.getPlayer().getName())){
				// Steps 2 to 5 each record one location; step 1 ignores clicks until the name is
				// typed.
				if(players.get(e.getPlayer().getName()) == 2){
					// The stored location is the top centre of the clicked block: block (10, 64,
					// -3) is saved as X 10.5, Y 65, Z -2.5.
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team1Spawn.X",   e.getClickedBlock().getX() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team1Spawn.Y",   e.getClickedBlock().getY() + 1);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team1Spawn.Z",   e.getClickedBlock().getZ() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team1Spawn.World",   e.getClickedBlock().getWorld().getName());
					// The click is cancelled so the block is not hit or broken while being picked.
					e.setCancelled(true);
                    // Saving after every step keeps the locations chosen so far on disk, even if
                    // the wizard is not finished.
                    plugin.saveConfig();
                    players.put(e.getPlayer().getName(), 3);
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Left click the Team2 Spawn Location");
					return;
				}else if(players.get(e.getPlayer().getName()) == 3){
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team2Spawn.X",   e.getClickedBlock().getX() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team2Spawn.Y",   e.getClickedBlock().getY() + 1);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team2Spawn.Z",   e.getClickedBlock().getZ() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".Team2Spawn.World",   e.getClickedBlock().getWorld().getName());
					e.setCancelled(true);
                    plugin.saveConfig();
                    players.put(e.getPlayer().getName(), 4);
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Left click the Lobby Location");
					return;
				}else if(players.get(e.getPlayer().getName()) == 4){
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".LobbySpawn.X",   e.getClickedBlock().getX() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".LobbySpawn.Y",   e.getClickedBlock().getY() + 1);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".LobbySpawn.Z",   e.getClickedBlock().getZ() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".LobbySpawn.World",   e.getClickedBlock().getWorld().getName());
					e.setCancelled(true);
                    plugin.saveConfig();
                    players.put(e.getPlayer().getName(), 5);
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Left click the Spectator Location");
					return;
				}else if(players.get(e.getPlayer().getName()) == 5){
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".SpectatorSpawn.X",   e.getClickedBlock().getX() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".SpectatorSpawn.Y",   e.getClickedBlock().getY() + 1);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".SpectatorSpawn.Z",   e.getClickedBlock().getZ() + 0.5);
					plugin.getConfig().set("Maps." + MapName.get(e.getPlayer().getName()) + ".SpectatorSpawn.World",   e.getClickedBlock().getWorld().getName());
					e.setCancelled(true);
                    plugin.saveConfig();
                    // The player leaves the wizard here. reloadConfig then re-reads the file just
                    // saved.
                    players.remove(e.getPlayer().getName());
                    plugin.reloadConfig();
                    p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Setup Complete");
                    return;
				}
			}
		}
	}

}
