package com.solraren.Minigames.Support;

import org.bukkit.Bukkit;

/**
 * The server versions whose titles the plug-in can send.
 */
public enum Version {
	v1_8_R1, v1_8_R2, v1_8_R3, v1_9_R1, v1_9_R2, v1_10_R1, v1_11_R1, v1_12_R1;
	
	/**
	 * The running server's version, named by the package of its server class:
	 * org.bukkit.craftbukkit.v1_12_R1.CraftServer gives v1_12_R1.
	 */
	public static Version getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return valueOf(name.substring(name.lastIndexOf('.') + 1));
	}

}
