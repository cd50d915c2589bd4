// Stand-in for the 1.12 (v1_12_R1) server's internals: the server-side player, which holds its connection.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) {
		this.playerConnection = playerConnection;
	}
}
