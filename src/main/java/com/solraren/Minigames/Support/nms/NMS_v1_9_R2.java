/*
 * Shows one player a title or a subtitle on a v1_9_R2 server: the text goes into a chat component,
 * which is put into a title packet and written straight to that player's connection.
 */
package com.solraren.Minigames.Support.nms;

import net.minecraft.server.v1_9_R2.ChatComponentText;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle;
import net.minecraft.server.v1_9_R2.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS_v1_9_R2 {
	
	/**
	 * The cast only works when p is this version's CraftPlayer, so any other Player type throws
	 * ClassCastException.
	 */
	public static void sendTitle(String title, Player p) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TITLE, new ChatComponentText(title)));
	}
	
	public static void sendSubTitle(String title, Player p) {
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, new ChatComponentText(title)));
	}

}
