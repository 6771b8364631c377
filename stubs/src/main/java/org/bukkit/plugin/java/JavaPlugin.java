// A stand-in for the Bukkit API: the plugin that a server loads from a jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	// Called by the server before onEnable, with the plugin's plugin.yml and its data folder.
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	// The data folder's config.yml, with the jar's config.yml as defaults.
	public FileConfiguration getConfig() {
		if (config == null) {
			try {
				config = new FileConfiguration(configFile, getClass().getClassLoader().getResourceAsStream("config.yml"));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save " + configFile, e);
		}
	}

	/**
	 * Abstract here, so the plugin must define all three; Bukkit gives empty defaults.
	 */
	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
