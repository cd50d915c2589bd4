// Stand-in for the v1_8_R1 server internals, for compiling only.
package net.minecraft.server.v1_8_R1;

public class PacketPlayOutTitle {
	public PacketPlayOutTitle(EnumTitleAction action, ChatComponentText text) {
	}
}
