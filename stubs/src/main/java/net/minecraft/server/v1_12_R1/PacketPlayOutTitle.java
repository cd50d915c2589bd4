// Stand-in for the 1.12 (v1_12_R1) server's internals: the packet that shows a title or a subtitle.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutTitle {
	final EnumTitleAction action;
	final ChatComponentText text;

	public PacketPlayOutTitle(EnumTitleAction action, ChatComponentText text) {
		this.action = action;
		this.text = text;
	}

	public enum EnumTitleAction {
		TITLE, SUBTITLE
	}
}
