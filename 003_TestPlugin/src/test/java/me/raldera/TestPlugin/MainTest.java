/*
 * Drives the plugin through the stub ConsoleServer, checking the log, the messages, the effects
 * and the written config.yml. Each test loads the plugin into a fresh temporary plugins folder and
 * handles its lines in order. In these tests every command applies its effect to the sender, even
 * when a player is named. The config holds only three switches: Strength, Health and Regeneration.
 */
package me.raldera.TestPlugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.ConsoleServer;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

// Loads the plugin as the console server does, and types the players' lines.
public class MainTest {

	/**
	 * A new directory per test, so no config.yml carries over.
	 */
	@TempDir
	File plugins;
	ConsoleServer server = new ConsoleServer();
	List<String> log = new ArrayList<String>();
	Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeEach
	void listen() {
		// Added per test and removed after it, so stale handlers don't accumulate on the global
		// logger.
		Logger.getLogger("Minecraft").addHandler(handler);
	}

	@AfterEach
	void stopListening() {
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	private void start(String... lines) throws Exception {
		server.load(getClass().getClassLoader(), plugins);
		for (String line : lines) {
			server.handle(line);
		}
	}

	private File config() {
		return new File(plugins, "TestPlugin/config.yml");
	}

	/**
	 * Must come before start, which reads the file; mkdirs creates the missing data folder.
	 */
	private void writeConfig(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), text);
	}

	private List<String> messages(String player) {
		return server.getPlayer(player).getMessages();
	}

	/**
	 * Checks the count, then that every effect has the same type, duration and amplifier 1. A
	 * command used twice gives two equal entries, because the stub player only appends.
	 */
	private static void assertEffects(int count, Player player, PotionEffectType type, int duration) {
		assertEquals(count, player.getActivePotionEffects().size());
		for (PotionEffect effect : player.getActivePotionEffects()) {
			assertEquals(type, effect.getType());
			assertEquals(duration, effect.getDuration());
			assertEquals(1, effect.getAmplifier());
		}
	}

	@Test
	void enableLogsAndWritesTheDefaultConfig() throws Exception {
		start();
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!"), log);
		Map<String, Object> written = new Yaml().load(Files.readString(config().toPath()));
		// Exactly these three keys, all true; adding a default key breaks this check.
		assertEquals(Map.of("Strength", true, "Health", true, "Regeneration", true), written);
	}

	@Test
	void enableKeepsTheValuesAlreadyInConfigAndAFalseKeyTurnsItsCommandOff() throws Exception {
		writeConfig("Strength: false\n");
		// The operator's /strength is refused because of Strength: false, while /health still
		// applies.
		start("op Steve", "Steve /strength", "Steve /health");
		assertEquals(List.of(ChatColor.GOLD + "This action is disabled by the server.",
				ChatColor.RED + "You now have the effect of HEALTH."), messages("Steve"));
		assertEffects(1, server.getPlayer("Steve"), PotionEffectType.HEAL, 1);
		Map<String, Object> written = new Yaml().load(Files.readString(config().toPath()));
		// The kept false is written back beside the two defaults.
		assertEquals(Map.of("Strength", false, "Health", true, "Regeneration", true), written);
	}

	@Test
	void disableLogs() throws Exception {
		start();
		server.disable();
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!", "TestPlugin Version 1.0 has been disabled!"), log);
	}

	@ParameterizedTest
	@CsvSource({
			"strength, INCREASE_DAMAGE, 1000, STRENGTH, DARK_RED",
			"health, HEAL, 1, HEALTH, RED",
			"regeneration, REGENERATION, 1000, REGENERATION, RED" })
	void commandGivesTheEffectToTheSenderEachTime(String command, PotionEffectType type, int duration, String name,
			ChatColor color) throws Exception {
		// The second command names Alex, yet both effects and both messages go to Steve.
		start("op Steve", "join Alex", "Steve /" + command, "Steve /" + command + " Alex");
		assertEffects(2, server.getPlayer("Steve"), type, duration);
		String message = color + "You now have the effect of " + name + ".";
		assertEquals(List.of(message, message), messages("Steve"));
		assertEquals(List.of(), messages("Alex"));
	}

	@Test
	void refusesWithoutPermission() throws Exception {
		// Alex only joined, so he has no permission.
		start("join Alex", "Alex /strength", "Alex /regeneration");
		assertEquals(List.of(ChatColor.DARK_RED + "You do not have the permission for this command.",
				ChatColor.DARK_RED + "You do not have the permission for this command."), messages("Alex"));
		assertEquals(List.of(), server.getPlayer("Alex").getActivePotionEffects());
	}

	@Test
	void refusesTheConsole() throws Exception {
		// The refusal reaches log because the console's messages go to the "Minecraft" logger.
		start("/strength");
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!", "This command can only be run by a player."), log);
	}
}
