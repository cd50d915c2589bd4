// Stand-in for the 1.12 (v1_12_R1) server's internals: the connection to a player's client, which prints a title it gets.
package net.minecraft.server.v1_12_R1;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutTitle packet) {
		player.sendMessage(packet.action.name().toLowerCase() + ": " + packet.text.text);
	}
}
