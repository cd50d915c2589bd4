// Stand-in for the 1.12 (v1_12_R1) server's internals: plain chat text.
package net.minecraft.server.v1_12_R1;

public class ChatComponentText {
	final String text;

	public ChatComponentText(String text) {
		this.text = text;
	}
}
