/*
 * Checks the per-world version of the plug-in through the same console Server and typed lines,
 * with `type()` returning the console text and `lastLog()` the newest logged message. Besides the
 * real flags of "world" and "world_nether", it checks `setPVPmain.plugin.world`, a map from world
 * name to PvP value that the command path keeps in step with the flags. start() deletes
 * plugins/setPVP/config.yml before each server is built, so the enable in the constructor must
 * write the file anew. The console is a full user here: it gets its own help and can change
 * worlds, but it hears about changes only through the log.
 */
package me.zenmetro.setPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class setPVPmainTest {

	private final File config = new File("plugins/setPVP/config.yml");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Logger minecraft = Logger.getLogger("Minecraft");
	private final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// Without this delete a file left by an earlier run would make the config.isFile() check
		// pass even if enabling never saved it.
		config.delete();
		minecraft.addHandler(handler);
		server = new Server(new PrintStream(out), "world", "world_nether");
	}

	@AfterEach
	void stop() {
		minecraft.removeHandler(handler);
	}

	private String type(String... lines) {
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	private void assertWorlds(boolean world, boolean nether) {
		assertEquals(List.of(world, nether), List.of(Bukkit.getWorld("world").getPVP(), Bukkit.getWorld("world_nether").getPVP()));
		// Map.of equality also rejects extra keys, so this fails once the map gains an entry for
		// any third world.
		assertEquals(Map.of("world", world, "world_nether", nether), setPVPmain.plugin.world);
	}

	private String lastLog() {
		return log.get(log.size() - 1);
	}

	@Test
	void enableRegistersNodesSavesConfigSeedsMapAndReloads() {
		assertTrue(config.isFile());
		// Right after enable, the map already holds both loaded worlds, each mapped to true.
		assertWorlds(true, true);
		server.line("reload");
		assertEquals(List.of("setPVP Plugin Is Enabled", "setPVP Plugin Is Disabled", "setPVP Plugin Is Enabled"), log);
		// Four nodes are checked here; unlike the older test, no "bc" node is expected.
		for (String node : List.of("setPVP.main", "setPVP.true", "setPVP.false", "setPVP.*")) {
			assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission(node)));
		}
	}

	@Test
	void infoShowsOwnWorldToAnyone() {
		Bukkit.getWorld("world_nether").setPVP(false);
		assertEquals("[bob] ----------setPVP----------\n[bob] Pvp in your world: false\n[bob] For help type /setpvp help\n",
				type("join bob world_nether", "bob: /setpvp"));
	}

	@Test
	void helpNeedsMainNode() {
		String reply = type("join amy world setPVP.main", "amy: /setpvp help", "join bob world", "bob: /setpvp help");
		assertTrue(reply.startsWith("[amy] ----------setPVP----------\n[amy] info: /setpvp\n"));
		assertTrue(reply.contains("[amy] pvp activation for your world: /setpvp on my\n"));
		assertTrue(reply.endsWith("[amy] pvp de-activation for all worlds: /setpvp off\n[bob] You don't have permission\n"));
	}

	@Test
	void playerOffAndOnChangeEveryWorld() {
		// With no world argument, off reaches every world and the reply says "in all worlds".
		assertEquals("[amy] [setPVP] pvp inactive in all worlds\n", type("join amy world setPVP.false setPVP.true", "amy: /setpvp off"));
		assertWorlds(false, false);
		assertEquals("[setPVP] amy deactivated pvp in all worlds.", lastLog());
		assertEquals("[amy] [setPVP] pvp active in all worlds\n", type("amy: /setpvp on"));
		assertWorlds(true, true);
	}

	@Test
	void playerSetsNamedWorld() {
		// A world name argument changes only that world, and the reply and log name it in
		// parentheses.
		assertEquals("[amy] [setPVP] pvp inactive in world (world_nether).\n", type("join amy world setPVP.false", "amy: /setpvp off world_nether"));
		assertWorlds(true, false);
		assertEquals("[setPVP] amy deactivated pvp in world (world_nether).", lastLog());
	}

	@Test
	void myInAnyCaseMeansOwnWorld() {
		// "MY" in upper case still means the sender's own world, here world_nether, and the reply
		// names it.
		assertEquals("[amy] [setPVP] pvp inactive in your world (world_nether).\n", type("join amy world_nether setPVP.false setPVP.true", "amy: /setpvp off MY"));
		assertWorlds(true, false);
		type("amy: /setpvp on my");
		assertWorlds(true, true);
	}

	@Test
	void consoleGetsConsoleHelp() {
		assertEquals("----- [setPVP] -----\npvp activation for specific world:  setpvp on <WorldName>\n"
				+ "pvp de-activation for specific world: setpvp off <WorldName>\npvp activation for all worlds: setpvp on\n"
				+ "pvp de-activation for all worlds: setpvp off\n", type("setpvp"));
	}

	@Test
	void consoleOffAndOnChangeEveryWorldAndOnlyLog() {
		// Console commands print nothing; the change is reported only in the log under the name
		// CONSOLE.
		assertEquals("", type("setpvp off"));
		assertWorlds(false, false);
		assertEquals("[setPVP] CONSOLE deactivated pvp in all worlds.", lastLog());
		type("setpvp on");
		assertWorlds(true, true);
	}

	@Test
	void consoleSetsNamedWorld() {
		assertEquals("", type("setpvp off world"));
		assertWorlds(false, true);
		assertEquals("[setPVP] CONSOLE deactivated pvp in world (world).", lastLog());
		type("setpvp on world");
		assertWorlds(true, true);
	}

	@Test
	void setPVPLeavesWorldMap() {
		// Calling set_PVP directly changes the world's flag but leaves the map as it was, so only
		// the command path updates the map.
		setPVPmain.plugin.set_PVP(Bukkit.getWorld("world"), false);
		assertFalse(Bukkit.getWorld("world").getPVP());
		assertEquals(Map.of("world", true, "world_nether", true), setPVPmain.plugin.world);
	}

	@Test
	void refusedPlayerChangesNothing() {
		// Each form of off, with no argument, a world name or "my", is refused the same way, and
		// no flag moves.
		assertEquals("[bob] You don't have permission\n".repeat(3), type("join bob world", "bob: /setpvp off", "bob: /setpvp off world", "bob: /setpvp off my"));
		assertWorlds(true, true);
	}

	@Test
	void starNodePassesEveryCheck() {
		String reply = type("join amy world setPVP.*", "amy: /setpvp help", "amy: /setpvp off", "amy: /setpvp on world");
		assertFalse(reply.contains("permission"));
		// After "off" turned every world off, "on world" turned back only "world", so the nether
		// alone stays off.
		assertWorlds(true, false);
	}

	@Test
	void trueAndFalseAreSynonyms() {
		type("join amy world setPVP.true setPVP.false", "amy: /setpvp false", "amy: /setpvp TRUE world_nether");
		assertWorlds(false, true);
		// The console accepts the same true/false synonyms, with and without a world name.
		type("setpvp false", "setpvp true world");
		assertWorlds(true, false);
	}

	@Test
	void unknownWorldChangesNothing() {
		// The player gets the prefixed line and the console the bare one, and no world changes.
		assertEquals("[amy] [setPVP] The world not found!\n[setPVP] The world not found!\n",
				type("join amy world setPVP.false", "amy: /setpvp off nowhere", "setpvp off nowhere"));
		assertWorlds(true, true);
	}

	@Test
	void worldLoadedAfterEnableGetsEntryWhenChanged() {
		// The world is created after enable, so it has no map entry until a command names it;
		// assertWorlds can't be used here because its Map.of check would fail on the extra "later"
		// key.
		World later = server.createWorld("later");
		assertFalse(setPVPmain.plugin.world.containsKey("later"));
		type("setpvp off later");
		assertFalse(later.getPVP());
		assertEquals(false, setPVPmain.plugin.world.get("later"));
	}
}
