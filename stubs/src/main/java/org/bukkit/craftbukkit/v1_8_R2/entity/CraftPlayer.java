// Stand-in for the v1_8_R2 server internals, for compiling only.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import net.minecraft.server.v1_8_R2.EntityPlayer;

public interface CraftPlayer {
	EntityPlayer getHandle();
}
