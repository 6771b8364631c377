// A stand-in for the Bukkit API: whoever sends a command.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {
	boolean hasPermission(Permission perm);

	void sendMessage(String message);
}
