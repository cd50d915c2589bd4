// Stand-in for the v1_8_R1 server internals, for compiling only.
package net.minecraft.server.v1_8_R1;

public interface PlayerConnection {
	void sendPacket(PacketPlayOutTitle packet);
}
