// Stand-in for the Bukkit server API: an entity, with its position and velocity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(String name, boolean op, Location location) {
		super(name, op);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * This only moves the entity and returns true, while Bukkit's teleport can fail and return
	 * false.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}
}
