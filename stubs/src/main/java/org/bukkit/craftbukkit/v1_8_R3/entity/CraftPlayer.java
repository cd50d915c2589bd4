// Stand-in for the v1_8_R3 server internals, for compiling only.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}
