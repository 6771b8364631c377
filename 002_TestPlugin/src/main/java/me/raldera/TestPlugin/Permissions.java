/*
 * Holds the permission nodes onCommand checks, each wrapped in a new Permission built whenever a
 * Permissions object is created.
 */
package me.raldera.TestPlugin;

import org.bukkit.permissions.Permission;

public class Permissions {
	public Permission Strength = new Permission("pe.effect.strength");
	public Permission Health = new Permission("pe.effect.health");
	public Permission Regeneration = new Permission("pe.effect.regeneration");
	public Permission FireProtection = new Permission("pe.effect.fireprotection");
	public Permission Haste = new Permission("pe.effect.speed");
	public Permission Poison = new Permission("pe.effect.poison");
	
}
