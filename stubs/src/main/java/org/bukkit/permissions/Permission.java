// A stand-in for the Bukkit API: a permission made from a name alone, which operators have.
package org.bukkit.permissions;

public class Permission {
	private final String name;

	public Permission(String name) {
		this.name = name;
	}
}
