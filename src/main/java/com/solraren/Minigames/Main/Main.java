package com.solraren.Minigames.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class the server loads. It holds the game's shared state, keyed by player name.
 */
public class Main extends JavaPlugin{
	
	// name -> team, 1 (Red) or 2 (Blue), of every player in the game
	public static HashMap<String, Integer> player = new HashMap<String, Integer>();
	// names of the killed players who watch the rest of the game
	public static ArrayList<String> Spectator = new ArrayList<String>();
	// name -> kills in the current game, paid out by Utils.KillRewards
	public static HashMap<String, Integer> kills = new HashMap<String, Integer>();
	// name -> team of everyone who joined, paid out by Utils.WinRewards
	public static HashMap<String, Integer> TeamWin = new HashMap<String, Integer>();
	// name -> where the player stood before joining
	public static HashMap<String, Location> location = new HashMap<String, Location>();
	
	@Override
	public void onEnable() {
		saveDefaultConfig();
		// Utils.saveinventory writes one file per player here.
		new File(getDataFolder(), "Inventories").mkdirs();
		GameState.SetState(GameState.NotInGame);
		Utils utils = new Utils(this);
		getCommand("mg").setExecutor(new Commands(this));
		getServer().getPluginManager().registerEvents(new Setup(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDamage(this), this);
		getServer().getPluginManager().registerEvents(utils, this);
	}

}
