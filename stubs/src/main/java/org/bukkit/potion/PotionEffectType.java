// Stand-in for the Bukkit server API: a kind of potion effect.
package org.bukkit.potion;

public class PotionEffectType {
}
