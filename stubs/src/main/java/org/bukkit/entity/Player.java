// A stand-in for the Bukkit API: an online player, who keeps and prints what he is given.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private boolean op;
	private final List<String> messages = new ArrayList<String>();
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public void setOp(boolean value) {
		this.op = value;
	}

	// Every permission here is made from a name alone, so an operator has it and anyone else hasn't.
	public boolean hasPermission(Permission perm) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// Same-type effects pile up here, unlike Bukkit, which keeps one per type.
		effects.add(effect);
		System.out.println("[" + name + "] effect " + effect);
		return true;
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<PotionEffect> getActivePotionEffects() {
		return effects;
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return name;
	}
}
