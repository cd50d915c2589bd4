// Stand-in for the v1_8_R2 server internals, for compiling only.
package net.minecraft.server.v1_8_R2;

public class ChatComponentText {
	public ChatComponentText(String text) {
	}
}
