// A stand-in for a Minecraft server: it loads one plugin as a Bukkit server does, and lets typed lines act as players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server {
	private final Map<String, Player> players = new HashMap<String, Player>();
	private JavaPlugin plugin;
	// The console has every permission, and what it is told goes to the server log.
	private final CommandSender console = new CommandSender() {
		public boolean hasPermission(Permission perm) {
			return true;
		}

		public void sendMessage(String message) {
			Logger.getLogger("Minecraft").info(message);
		}
	};

	// Usage: java -jar stubs.jar PLUGIN.jar, then lines "join NAME", "op NAME", "NAME /command args..." or, typed by
	// the console, "/command args...".
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		ConsoleServer server = new ConsoleServer();
		URL jar = new File(args[0]).toURI().toURL();
		server.load(new URLClassLoader(new URL[] { jar }, ConsoleServer.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
		server.disable();
		System.exit(0);
	}

	// Reads the plugin.yml that the loader finds, creates its main class and enables it, its data folder in pluginsFolder.
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public Player getPlayer(String name) {
		// Only the exact name matches here; Bukkit's getPlayer also finds an online player by a
		// case-insensitive name prefix.
		return players.get(name);
	}

	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words[0].startsWith("/")) {
			command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
		} else if (words.length >= 2 && words[1].startsWith("/") && players.containsKey(words[0])) {
			command(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (words.length == 2 && (words[0].equals("join") || words[0].equals("op"))) {
			Player player = players.computeIfAbsent(words[1], name -> new Player(this, name));
			if (words[0].equals("op")) {
				player.setOp(true);
			}
		} else if (!line.isBlank()) {
			System.out.println("Type \"join NAME\", \"op NAME\", \"NAME /command args...\" for an online player or \"/command args...\".");
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (String name : plugin.getDescription().getCommands().keySet()) {
			if (name.equalsIgnoreCase(label)) {
				try {
					plugin.onCommand(sender, new Command(name), label, args);
				} catch (Exception e) {
					Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}
}
