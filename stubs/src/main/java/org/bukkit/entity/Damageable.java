// Stand-in for the Bukkit server API: an entity with health.
package org.bukkit.entity;

import org.bukkit.Location;

public class Damageable extends Entity {
	private double health = 20, maxHealth = 20;

	public Damageable(String name, boolean op, Location location) {
		super(name, op, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		}
		this.health = health;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	// Takes the damage off the health, which stops at 0: the stand-in says so, and keeps the entity there.
	public void damage(double amount) {
		health = Math.max(0, health - amount);
		if (health == 0) {
			sendMessage("health 0: you died");
		}
	}
}
