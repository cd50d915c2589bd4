// Stand-in for the Bukkit server API: an arrow in flight and who shot it.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class Arrow extends Entity {
	private final Object shooter;

	public Arrow(Entity shooter, Vector velocity) {
		super("Arrow", false, shooter == null ? null : shooter.getLocation());
		this.shooter = shooter;
		setVelocity(velocity);
	}

	public Object getShooter() {
		return shooter;
	}
}
