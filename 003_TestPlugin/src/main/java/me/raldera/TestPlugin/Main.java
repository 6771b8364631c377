package me.raldera.TestPlugin;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin {

	public final Logger logger = Logger.getLogger("Minecraft");
	public static Main plugin;
	public String StrengthConfig; // Boolean values used for command handling.
	public String HealthConfig;
	public String RegenerationConfig;
	public String NoPerms = ChatColor.DARK_RED
			+ "You do not have the permission for this command.";
	public String DenyConfig = ChatColor.GOLD
			+ "This action is disabled by the server.";

	// ///////////////////////////////////////
	// Enable Method
	// ///////////////////////////////////////

	@Override
	public void onEnable() {

		// / Get plugin.yml info

		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version "
				+ pdfFile.getVersion() + " has been enabled!");

		// This merges the bundled defaults into the loaded config, and saveConfig then writes them
		// out, so the three keys exist on disk.
		this.getConfig().options().copyDefaults(true); // Enable config use.
		saveConfig(); // Save to disk.

		// Values are read once here, so edits to config.yml take effect only after the plugin is
		// enabled again.
		this.StrengthConfig = this.getConfig().getString("Strength"); // Reads
																		// configuration
																		// to
																		// register
																		// boolean
																		// for
																		// commands.
		this.HealthConfig = this.getConfig().getString("Health");
		this.RegenerationConfig = this.getConfig().getString("Regeneration");

	}

	// ///////////////////////////////////////
	// Disable Method
	// ///////////////////////////////////////

	@Override
	public void onDisable() {

		// / Get plugin.yml info

		PluginDescriptionFile pdfFile = this.getDescription();
		this.logger.info(pdfFile.getName() + " Version "
				+ pdfFile.getVersion() + " has been disabled!");

	}

	// ///////////////////////////////////////
	// onCommand method
	// Uses the permissions class to check
	// permissions
	// ///////////////////////////////////////

	public boolean onCommand(CommandSender sender, Command cmd, String Label,
			String args[]) {
		// Potion effects need a Player, and the cast below depends on this check.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be run by a player.");
			return false;
		}
		Player player = (Player) sender;

		// Command for Strength effect.

		if (Label.equalsIgnoreCase("Strength")) {
			// Only the exact lowercase strings "true" and "false" are acted on. A missing key, or
			// a value like "TRUE" or "yes", makes the command do nothing and send no message.
			if ("true".equals(this.StrengthConfig)) { // Checks if command is
														// enabled.
				if (sender
						.hasPermission(new Permissions().Strength)) { // Checks
																		// if
																		// command
																		// has
																		// correct
																		// permissions,
																		// and
																		// no,
																		// sends
																		// to
																		// else
																		// statement.
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.INCREASE_DAMAGE, 1000, 1));
					// 1000 ticks is 50 seconds at 20 ticks per second, and amplifier 1 is level
					// II.
					player.sendMessage(ChatColor.DARK_RED
							+ "You now have the effect of STRENGTH.");
				} else
					player.sendMessage(this.NoPerms);
			}
			if ("false".equals(this.StrengthConfig)) {
				player.sendMessage(this.DenyConfig); // Checks if command is
														// enabled.
			}
		}

		// Command for Health effect. Heals instantly once executed.

		if (Label.equalsIgnoreCase("Health")) {
			if ("true".equals(this.HealthConfig)) {
				if (sender.hasPermission(new Permissions().Health)) {
					// HEAL is instant, so a 1-tick duration is enough.
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.HEAL, 1, 1));
					player.sendMessage(ChatColor.RED
							+ "You now have the effect of HEALTH.");
				} else
					player.sendMessage(this.NoPerms);
			}
			if ("false".equals(this.HealthConfig)) {
				player.sendMessage(this.DenyConfig); // Checks if command is
														// enabled.
			}
		}

		// Command for Regeneration effect.

		if (Label.equalsIgnoreCase("Regeneration")) {
			if ("true".equals(this.RegenerationConfig)) {
				if (sender.hasPermission(new Permissions().Regeneration)) {
					player.addPotionEffect(new PotionEffect(
							PotionEffectType.REGENERATION, 1000, 1));
					player.sendMessage(ChatColor.RED
							+ "You now have the effect of REGENERATION.");
				} else
					player.sendMessage(this.NoPerms);
			}
			if ("false".equals(this.RegenerationConfig)) {
				player.sendMessage(this.DenyConfig); // Checks if command is
														// enabled.
			}

		}
		// Every path returns false, and Bukkit treats false as a usage error, so it also sends the
		// command's usage text.
		return false;

	}

}
