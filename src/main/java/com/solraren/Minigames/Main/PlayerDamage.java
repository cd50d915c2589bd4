/*
 * Replaces vanilla player damage for the minigame. Spectators are immune to all entity damage.
 * When the victim is in Main.player, the event is always cancelled. Damage is reapplied by hand
 * only when the attacker, by melee or a player-shot arrow, is also in the game, the state is not
 * InLobby, and the two are on different teams. A hit that would leave under 1 health never lands.
 * Instead it counts a kill and notifies both sides. The victim is then removed and the game-end
 * check runs. The victim becomes a spectator only if the game is still InGame.
 */
package com.solraren.Minigames.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class PlayerDamage implements Listener{
	
	private static Main plugin;
	
	public PlayerDamage(Main pl) {
		plugin = pl;
	}
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e){
		
		if(e.getEntity() instanceof Player){
			// This check runs before the damager type is looked at, so spectators take no damage
			// from any entity.
			if(Main.Spectator.contains(e.getEntity().getName())){
				e.setCancelled(true);
				return;
			}
			if(e.getDamager() instanceof Arrow){
				Arrow arrow = (Arrow) e.getDamager();
				// arrows from mobs or dispensers have no player shooter
				if(!(arrow.getShooter() instanceof Player)){
					return;
				}
				Player p = (Player) e.getEntity();
				Player d = (Player) arrow.getShooter();
				Damageable pl = (Damageable) e.getEntity();
				// The event is cancelled for any in-game victim, even when the shooter is outside
				// the game, so outsiders deal nothing.
				if(Main.player.containsKey(p.getName())){
					e.setCancelled(true);
					if(Main.player.containsKey(d.getName())){
					
					if(GameState.isState(GameState.InLobby)){
						d.sendMessage(Utils.prefix() + ChatColor.GRAY + "You can't hit somone in the lobby!");
						return;
					}
					// Main.player maps a name to a team value; a matching value means a teammate,
					// and the hit is dropped.
					if(Main.player.get(p.getName()) == Main.player.get(d.getName())){
						return;
			    	}
					// With 6 health, 5.5 damage leaves 0.5, which is below 1 and takes the kill
					// path; 5 damage leaves exactly 1 and is applied normally.
					if(pl.getHealth() - e.getDamage() < 1){
						if(Main.kills.containsKey(d.getName())){
							// The kill count starts at 1 on a player's first kill and is
							// incremented after that.
							Main.kills.put(d.getName(), Main.kills.get(d.getName()) +1);
						}else{
							Main.kills.put(d.getName(), 1);
						}
						// %player% in the configured Rewards.KillMessage becomes the victim's
						// name, and & colour codes are translated.
						d.sendMessage(Utils.prefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Rewards.KillMessage").replaceAll("%player%", p.getName())));
						Utils.title(ChatColor.RED + "You Died!", p);
						Utils.subtitle(ChatColor.GRAY + "Killed By " + d.getName(), p);
						// The victim is removed from Main.player before leave and isGameOver run,
						// so the remaining roster excludes them. The state is then checked again,
						// because the game may have ended.
						Main.player.remove(p.getName());
						Utils.leave(p);
						Utils.isGameOver();
						if(GameState.isState(GameState.InGame)){
							Utils.Spectate(p);
						}
						return;
					}
					// Because the event is cancelled, the damage is reapplied directly, and
					// knockback is set by hand to half the arrow's velocity.
					p.damage(e.getDamage());
					p.setVelocity(arrow.getVelocity().multiply(.5));
				}
				}
			}
			// Arrows are not Players, so an arrow hit never reaches this branch as well.
			if(e.getDamager() instanceof Player){
				Player p = (Player) e.getEntity();
				Player d = (Player) e.getDamager();
				Damageable pl = (Damageable) e.getEntity();
				if(Main.player.containsKey(p.getName())){
					e.setCancelled(true);
					if(Main.player.containsKey(d.getName())){
					
						if(GameState.isState(GameState.InLobby)){
							d.sendMessage(Utils.prefix() + ChatColor.GRAY + "You can't hit somone in the lobby!");
							return;
						}
						if(Main.player.get(p.getName()) == Main.player.get(d.getName())){
							return;
				    	}
						if(pl.getHealth() - e.getDamage() < 1){
							if(Main.kills.containsKey(d.getName())){
								Main.kills.put(d.getName(), Main.kills.get(d.getName()) +1);
							}else{
								Main.kills.put(d.getName(), 1);
							}
							d.sendMessage(Utils.prefix() + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Rewards.KillMessage").replaceAll("%player%", p.getName())));
							Utils.title(ChatColor.RED + "You Died!", p);
							Utils.subtitle(ChatColor.GRAY + "Killed By " + d.getName(), p);
							Main.player.remove(p.getName());
							Utils.leave(p);
							Utils.isGameOver();
							if(GameState.isState(GameState.InGame)){
								Utils.Spectate(p);
							}
							return;
						}
						p.damage(e.getDamage());
						// Knockback follows the attacker's facing direction, a unit vector, at
						// strength 1.
						p.setVelocity(d.getLocation().getDirection().multiply(1));
					}
				}
			}
		}
	}

}
