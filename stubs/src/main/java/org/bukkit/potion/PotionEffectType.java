// A stand-in for the Bukkit API: the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
	CONFUSION, FIRE_RESISTANCE, HEAL, INCREASE_DAMAGE, POISON, REGENERATION, SPEED
}
