// Stand-in for the Bukkit server API: an online player and what the server keeps of it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Damageable {
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight, flying;
	private Inventory openInventory;

	public Player(String name, boolean op, Location location) {
		super(name, op, location);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(potionEffects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		potionEffects.remove(type);
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	/**
	 * This accepts true even without allowFlight, while Bukkit throws IllegalArgumentException in
	 * that case.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	/**
	 * This returns nothing and prints the screen, while Bukkit returns the InventoryView it opens.
	 */
	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		sendMessage("screen " + inventory);
	}

	@Override
	public String toString() {
		return getLocation() + ", health " + getHealth() + "/" + getMaxHealth() + ", " + gameMode + ", allow flight " + allowFlight + ", flying " + flying
				+ ", " + inventory + (openInventory == null ? "" : ", screen " + openInventory);
	}
}
