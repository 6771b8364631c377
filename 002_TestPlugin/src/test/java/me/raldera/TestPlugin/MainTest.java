/*
 * Drives the plugin through the stub ConsoleServer and checks the log, the players' messages,
 * their effects and the config.yml written to disk. Each test loads the plugin into its own
 * temporary plugins folder and handles its typed lines in order. The log list fills from the
 * "Minecraft" logger, which also carries the console's messages. A test must call start before
 * reading messages or players, since only handled "op" and "join" lines create them. These tests
 * expect durations that don't depend on config: 1000 ticks for most effects and 100 for poison.
 * They also expect Poison and PoisonTier keys among the defaults.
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
	 * A fresh directory per test, so no config.yml is left over from another test.
	 */
	@TempDir
	File plugins;
	ConsoleServer server = new ConsoleServer();
	List<String> log = new ArrayList<String>();
	/**
	 * Stores each record's unformatted message for plain string comparison.
	 */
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
		// Added per test and removed after it, so the global logger never holds handlers that feed
		// older test instances' lists.
		Logger.getLogger("Minecraft").addHandler(handler);
	}

	@AfterEach
	void stopListening() {
		Logger.getLogger("Minecraft").removeHandler(handler);
	}

	/**
	 * The plugin is enabled before the lines run. "op" gives a player every permission and "join"
	 * gives none.
	 */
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
	 * Call before start; enabling reads this file. mkdirs is needed because the data folder
	 * doesn't exist yet.
	 */
	private void writeConfig(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), text);
	}

	private List<String> messages(String player) {
		return server.getPlayer(player).getMessages();
	}

	/**
	 * Requires exactly one active effect, so any extra grant fails the check.
	 */
	private static void assertEffect(Player player, PotionEffectType type, int duration, int amplifier) {
		assertEquals(1, player.getActivePotionEffects().size());
		PotionEffect effect = player.getActivePotionEffects().get(0);
		assertEquals(type, effect.getType());
		assertEquals(duration, effect.getDuration());
		assertEquals(amplifier, effect.getAmplifier());
	}

	@Test
	void enableLogsAndWritesTheDefaultConfig() throws Exception {
		start();
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!"), log);
		Map<String, Object> written = new Yaml().load(Files.readString(config().toPath()));
		// Map equality with the jar's config.yml: every default key is written and nothing else.
		assertEquals(new Yaml().load(getClass().getResourceAsStream("/config.yml")), written);
		assertEquals(true, written.get("Poison"));
		assertEquals(1, written.get("PoisonTier"));
	}

	@Test
	void enableKeepsAndReadsTheValuesAlreadyInConfig() throws Exception {
		writeConfig("StrengthTier: 3\n");
		start("op Steve", "Steve /strength");
		// StrengthTier 3 sets the amplifier, while the duration stays 1000 as with the default
		// tier.
		assertEffect(server.getPlayer("Steve"), PotionEffectType.INCREASE_DAMAGE, 1000, 3);
		Map<String, Object> written = new Yaml().load(Files.readString(config().toPath()));
		assertEquals(3, written.get("StrengthTier"));
		// Health wasn't in the file before start, so seeing it here shows the defaults were merged
		// in.
		assertEquals(true, written.get("Health"));
	}

	@Test
	void disableLogs() throws Exception {
		start();
		server.disable();
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!", "TestPlugin Version 1.0 has been disabled!"), log);
	}

	@ParameterizedTest
	@CsvSource({
			"strength, INCREASE_DAMAGE, 1000, STRENGTH, RED",
			"health, HEAL, 1, HEALTH, RED",
			"fireprotection, FIRE_RESISTANCE, 1000, FireProtection, RED",
			"haste, SPEED, 1000, SPEED, WHITE" })
	void commandGivesTheEffectToTheSenderOrTheNamedPlayer(String command, PotionEffectType type, int duration,
			String name, ChatColor targetColor) throws Exception {
		// Steve targets himself with no argument, and Alex targets Bob. Alex, who only targeted
		// another player, receives no message.
		start("op Steve", "op Alex", "join Bob", "Steve /" + command, "Alex /" + command + " Bob");
		assertEffect(server.getPlayer("Steve"), type, duration, 1);
		assertEquals(List.of(ChatColor.RED + "You now have the effect of " + name + "."), messages("Steve"));
		assertEffect(server.getPlayer("Bob"), type, duration, 1);
		assertEquals(List.of(targetColor + "You have been given the effect of " + name + " by Alex"), messages("Bob"));
		assertEquals(List.of(), messages("Alex"));
	}

	@Test
	void poisonGoesOnlyToANamedPlayer() throws Exception {
		start("op Steve", "op Alex", "Steve /poison Alex", "Alex /poison");
		// Poison lasts 100 ticks here, a tenth of the other effects.
		assertEffect(server.getPlayer("Alex"), PotionEffectType.POISON, 100, 1);
		assertEquals(List.of(ChatColor.GREEN + "You have been given the effect of POISON by Steve",
				"Too many arguments or, you are trying to poison yourself. WHY WOULD YOU DO THAT?"), messages("Alex"));
		assertEquals(List.of(), server.getPlayer("Steve").getActivePotionEffects());
	}

	@Test
	void refusesWithoutPermissionAndWhenTheKeyIsFalse() throws Exception {
		writeConfig("Health: false\n");
		// Alex only joined, so he lacks permission; Steve is an operator, so his refusal comes
		// from Health: false.
		start("op Steve", "join Alex", "Alex /strength", "Alex /haste Steve", "Steve /health");
		assertEquals(List.of(ChatColor.DARK_RED + "You do not have the permission for this command.",
				ChatColor.DARK_RED + "You do not have the permission for this command."), messages("Alex"));
		assertEquals(List.of(ChatColor.GOLD + "This action is disabled by the server."), messages("Steve"));
		assertEquals(List.of(), server.getPlayer("Alex").getActivePotionEffects());
		assertEquals(List.of(), server.getPlayer("Steve").getActivePotionEffects());
	}

	@Test
	void cooldownRefusesTheSendersNextCommandFor15SecondsWhoeverUsesOneMeanwhile() throws Exception {
		// Alex's /haste doesn't reset Steve's cooldown, so Steve's next two commands are both
		// refused while Alex's own succeeds.
		start("op Steve", "op Alex", "Steve /strength", "Alex /haste", "Steve /health", "Steve /haste Alex");
		assertEquals(List.of(ChatColor.RED + "You now have the effect of STRENGTH.",
				"A cooldown of 15 seconds is required.", "A cooldown of 15 seconds is required."), messages("Steve"));
		assertEffect(server.getPlayer("Alex"), PotionEffectType.SPEED, 1000, 1);
		// Waits one second past the cooldown. Index 3 is the message after the grant and the two
		// refusals.
		Thread.sleep(16000);
		server.handle("Steve /health");
		assertEquals(ChatColor.RED + "You now have the effect of HEALTH.", messages("Steve").get(3));
	}

	@Test
	void refusesTheConsoleAndAPlayerWhoIsNotOnlineWithoutACooldown() throws Exception {
		// The refusals for the offline player Nobody start no cooldown, so /health right after
		// them still succeeds.
		start("op Steve", "/strength", "Steve /strength Nobody", "Steve /poison Nobody", "Steve /health");
		assertEquals(List.of("TestPlugin Version 1.0 has been enabled!", "This command can only be run by a player."), log);
		assertEquals(List.of("Nobody is not online.", "Nobody is not online.",
				ChatColor.RED + "You now have the effect of HEALTH."), messages("Steve"));
	}
}
