// Stand-in for the v1_8_R3 server internals, for compiling only.
package net.minecraft.server.v1_8_R3;

public interface PlayerConnection {
	void sendPacket(PacketPlayOutTitle packet);
}
