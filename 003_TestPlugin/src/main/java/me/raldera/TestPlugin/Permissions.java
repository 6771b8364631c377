/*
 * Holds the permission nodes that the command handler checks; each command builds a new instance,
 * so these objects are recreated per call.
 */
package me.raldera.TestPlugin;

import org.bukkit.permissions.Permission;

// /////////////////////////////////////////////
//
// Permission nodes checked by the command
// handlers.
//
// /////////////////////////////////////////////

public class Permissions {
	
	/**
	 * A player lacking this node gets the no-permission message instead of the effect.
	 */
	public Permission Strength = new Permission("pe.effect.strength");
	public Permission Health = new Permission("pe.effect.health");
	public Permission Regeneration = new Permission("pe.effect.regeneration");
	
}
