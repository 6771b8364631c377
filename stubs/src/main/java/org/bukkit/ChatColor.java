// A stand-in for the Bukkit API: the chat colours, written as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), GOLD('6'), GREEN('a'), RED('c'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
