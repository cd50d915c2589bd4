/*
 * Handles the single-argument /mg subcommands. A bad argument, a wrong count, or a player-only
 * subcommand sent from the console falls through to the help list at the end. Join and start gate
 * on the global GameState and push the player through Utils in a fixed order: team, inventory
 * snapshot, kit, then lobby teleport. Start also picks a map, begins the countdown and moves the
 * state to InLobby. Leave undoes either game membership in Main.player or spectator status. Setup
 * only flags the player in Setup.players; the Setup listener then runs the wizard.
 */
package com.solraren.Minigames.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor{
	
	/**
	 * Static, so the most recently constructed instance's plugin is the one every instance uses.
	 */
	private static Main plugin;
	
	public Commands(Main pl) {
		plugin = pl;
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		// Exactly one argument is handled; zero or several arguments go straight to the help text.
		if(args.length == 1){
			// When cs is not a Player, the condition fails and execution continues down the chain,
			// ending at the help text.
			if(args[0].equalsIgnoreCase("schedule") && cs instanceof Player){
				Player p = (Player) cs;
				p.openInventory(Utils.showScheduler());
				return false;
 			}
			if(args[0].equalsIgnoreCase("reload")){
				if(!cs.hasPermission("Minigames.reload")){
					cs.sendMessage(Utils.prefix() + ChatColor.GRAY + "you do not have permissions!");
					return false;
				}
				cs.sendMessage(Utils.prefix() + ChatColor.GRAY + "Reloading Config");
				// The file is re-read before copyDefaults is set; saveDefaultConfig writes the
				// bundled config only when no config file exists yet.
				plugin.reloadConfig();
				plugin.getConfig().options().copyDefaults(true);
				plugin.saveDefaultConfig();
				return false;
			}
			if(args[0].equalsIgnoreCase("about")){
				cs.sendMessage(ChatColor.DARK_GRAY + "Plugin Name: "+ChatColor.GRAY+plugin.getName());
				cs.sendMessage(ChatColor.DARK_GRAY + "Plugin Version: "+ChatColor.GRAY+plugin.getDescription().getVersion());
				cs.sendMessage(ChatColor.DARK_GRAY + "Plugin Author: "+ChatColor.GRAY+"PluginDev");
				return false;
			}
			if(args[0].equalsIgnoreCase("join") && cs instanceof Player){
				Player p = (Player) cs;
				// Main.player is keyed by player name, so a name already present means the player
				// has joined.
				if(!Main.player.containsKey(p.getName())){
					// Joining is allowed only in InLobby; InGame and NotInGame both get the
					// "already begun" reply.
					if(GameState.isState(GameState.InLobby)){
						Utils.AssignTeam(p);
						// The inventory snapshot is taken before addkit changes the inventory.
						Utils.saveinventory(p);
						Utils.addkit(p);
						Utils.sendPlayertoLobby(p);
						return false;
					}else{
						p.sendMessage(Utils.prefix() + ChatColor.GRAY + "the game has already begun!");
						return false;
					}
				}
				p.sendMessage(Utils.prefix() + ChatColor.GRAY + "you are already in the game!");
				return false;
			}
			if(args[0].equalsIgnoreCase("leave") && cs instanceof Player){
				Player p = (Player) cs;
				if(Main.player.containsKey(p.getName())){
					Utils.leave(p);
					// Utils.leave runs first, so the end-of-game check sees the reduced roster; it
					// is skipped in the lobby.
					if(GameState.isState(GameState.InGame)){
						Utils.isGameOver();
					}
					return false;
				}
				// Spectators are tracked apart from Main.player. Flight is turned off before the
				// saved inventory and location are restored.
				if(Main.Spectator.contains(p.getName())){
					Main.Spectator.remove(p.getName());
					p.setAllowFlight(false);
					p.setFlying(false);
					Utils.loadinventory(p);
					Utils.LoadLoc(p);
					return false;
				}
				p.sendMessage(Utils.prefix() + ChatColor.GRAY + "you are not in the game!");
				return false;
			}
			if(args[0].equalsIgnoreCase("start") && cs instanceof Player){
				Player p = (Player) cs;
				if(!p.hasPermission("Minigames.Start")){
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "you do not have permissions!");
					return false;
				}
				// A game can be started only from NotInGame, and the starter becomes its first
				// player.
				if(GameState.isState(GameState.NotInGame)){
					Utils.RandomMap(p);
					// Utils.RandomMap leaves its result in Utils.Map; on null, it returns before
					// any join step or state change, so the state stays NotInGame.
					if(Utils.Map == null)return false;
					Utils.AssignTeam(p);
					Utils.saveinventory(p);
					Utils.addkit(p);
					Utils.sendPlayertoLobby(p);
					// The countdown is started with "TDM" before the state switches to InLobby,
					// which then lets others join.
					Utils.StartCountdown("TDM");
					GameState.SetState(GameState.InLobby);
					return false;
				}else{
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "a game has already begun!");
					return false;
				}
			}
			if(args[0].equalsIgnoreCase("setup") && cs instanceof Player){
				Player p = (Player) cs;
				if(!p.hasPermission("Minigames.Setup")){
					p.sendMessage(Utils.prefix() + ChatColor.GRAY + "you do not have permissions!");
					return false;
				}
				p.sendMessage(Utils.prefix() + ChatColor.GRAY + "Type the name of the map");
				// Step 1 tells Setup.onChat to take this player's next chat message as the map
				// name.
				Setup.players.put(p.getName(), 1);
				return false;
			}
		}
		// Reached for every unhandled input; "schedule" is accepted above but not listed here.
		cs.sendMessage(ChatColor.RED + "/mg Start" + ChatColor.RED + ": " + ChatColor.GRAY +"Starts a Minigame");
		cs.sendMessage(ChatColor.RED + "/mg Join" + ChatColor.RED + ": " + ChatColor.GRAY +"Join the Minigame");
		cs.sendMessage(ChatColor.RED + "/mg Leave" + ChatColor.RED + ": " + ChatColor.GRAY +"Leave the Minigame");
		cs.sendMessage(ChatColor.RED + "/mg Setup" + ChatColor.RED + ": " + ChatColor.GRAY +"Setup the Minigame");
		cs.sendMessage(ChatColor.RED + "/mg reload" + ChatColor.RED + ": " + ChatColor.GRAY +"Reloads The Plugin");
		cs.sendMessage(ChatColor.RED + "/mg about" + ChatColor.RED + ": " + ChatColor.GRAY +"tells you information about the plugin");
		return false;
	}

}
