// Stand-in for the 1.12 (v1_12_R1) server's internals: its player, with the server-side handle behind it.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(this));

	public CraftPlayer(String name, boolean op, Location location) {
		super(name, op, location);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
