// A stand-in for the Bukkit API: the server that players are online on.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {
	// The online player of that name, else null.
	Player getPlayer(String name);
}
