// Stand-in for the v1_9_R1 server internals, for compiling only.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import net.minecraft.server.v1_9_R1.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}
