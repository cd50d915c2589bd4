// Stand-in for the v1_10_R1 server internals, for compiling only.
package net.minecraft.server.v1_10_R1;

public class EntityPlayer {
	public PlayerConnection playerConnection;
}
