/*
 * Drives the plug-in end to end through the console Server by feeding it the same lines a console
 * user would type, such as "join NAME WORLD NODE..." and "NAME: /setpvp ARGS". Each test then
 * checks the captured console text, the PvP flags of "world" and "world_nether" and the messages
 * logged to the "Minecraft" logger. start() builds a fresh server per test, which enables the
 * plug-in and points Bukkit's static calls at it, and hooks a handler that collects log messages.
 * Every world starts with PvP on, so tests that expect a change first turn a flag off.
 */
package me.zenmetro.setPVP;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.permissions.Permission;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OldMainTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Logger.getLogger returns the same logger for a name on every call, so a handler left
	 * attached would keep recording into an earlier test's list; stop() removes it for that
	 * reason.
	 */
	private final Logger minecraft = Logger.getLogger("Minecraft");
	private final List<String> log = new ArrayList<String>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			// Only the raw message text is kept, so assertions compare plain strings such as
			// "[setPVP] amy activated pvp.".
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
		minecraft.addHandler(handler);
		// Building the server already enables the plug-in, so log holds "setPVP Plugin Is Enabled"
		// before any test body runs.
		server = new Server(new PrintStream(out), "world", "world_nether");
	}

	@AfterEach
	void stop() {
		minecraft.removeHandler(handler);
	}

	private String type(String... lines) {
		// Clearing first makes the result hold only what these lines print; player lines arrive as
		// "[name] text" with colour codes stripped.
		out.reset();
		for (String line : lines) {
			server.line(line);
		}
		return out.toString();
	}

	@Test
	void enableRegistersFiveNodesAndReloadRemovesThem() {
		server.line("reload");
		// The first message comes from start(), and the disable and second enable come from
		// reload.
		assertEquals(List.of("setPVP Plugin Is Enabled", "setPVP Plugin Is Disabled", "setPVP Plugin Is Enabled"), log);
		for (String node : List.of("setPVP.main", "setPVP.true", "setPVP.false", "setPVP.bc", "setPVP.*")) {
			// addPermission throws only for a name already registered, so each throw shows the
			// node is registered again after the reload.
			assertThrows(IllegalArgumentException.class, () -> server.getPluginManager().addPermission(new Permission(node)));
		}
	}

	@Test
	void infoShowsOwnWorldToAnyone() {
		// With the nether off and "world" still on, a reply of false shows that bob's own world is
		// read.
		Bukkit.getWorld("world_nether").setPVP(false);
		assertEquals("[bob] ----------setPVP----------\n[bob] Pvp: false\n[bob] For help type /setpvp help\n",
				type("join bob world_nether", "bob: /setpvp"));
	}

	@Test
	void helpNeedsMainNode() {
		String reply = type("join amy world setPVP.main", "amy: /setpvp help", "join bob world", "bob: /setpvp help");
		assertTrue(reply.startsWith("[amy] ----------setPVP----------\n[amy] info: /setpvp\n"));
		// bob joined holding no nodes, so his help request gets only the refusal line.
		assertTrue(reply.endsWith("[amy] broadcast pvp stats: /setpvp bc\n[bob] You don't have permission\n"));
	}

	@Test
	void onSetsOwnWorldOnly() {
		// Both worlds start off, so only the joined world turning on can explain the result.
		Bukkit.getWorld("world").setPVP(false);
		Bukkit.getWorld("world_nether").setPVP(false);
		assertEquals("[amy] [setPVP] pvp active\n", type("join amy world setPVP.true", "amy: /setpvp on"));
		assertTrue(Bukkit.getWorld("world").getPVP());
		assertFalse(Bukkit.getWorld("world_nether").getPVP());
		assertEquals("[setPVP] amy activated pvp.", log.get(log.size() - 1));
	}

	@Test
	void offSetsOwnWorldOnly() {
		assertEquals("[amy] [setPVP] pvp inactive\n", type("join amy world setPVP.false", "amy: /setpvp off"));
		assertFalse(Bukkit.getWorld("world").getPVP());
		assertTrue(Bukkit.getWorld("world_nether").getPVP());
		assertEquals("[setPVP] amy deactivated pvp.", log.get(log.size() - 1));
	}

	@Test
	void bcBroadcastsSendersWorldToAll() {
		Bukkit.getWorld("world_nether").setPVP(false);
		String line = "[setPVP] The pvp mode in the server: false.\n";
		// The broadcast goes to each online player in join order and then to the console, which
		// gives amy, bob and the bare line; false comes from amy's world_nether, not bob's world.
		assertEquals("[amy] " + line + "[bob] " + line + line, type("join amy world_nether setPVP.bc", "join bob world", "amy: /setpvp bc"));
	}

	@Test
	void consoleOnlyGetsAWarning() {
		// The console is not a Player, so nothing is printed, PvP stays on and the warning goes
		// only to the log.
		assertEquals("", type("setpvp off"));
		assertTrue(Bukkit.getWorld("world").getPVP());
		assertEquals("Only in-game command.", log.get(log.size() - 1));
	}

	@Test
	void refusedPlayerChangesNothing() {
		assertEquals("[bob] You don't have permission\n".repeat(3), type("join bob world", "bob: /setpvp off", "bob: /setpvp on", "bob: /setpvp bc"));
		assertTrue(Bukkit.getWorld("world").getPVP());
	}

	@Test
	void starNodePassesEveryCheck() {
		String reply = type("join amy world setPVP.*", "amy: /setpvp help", "amy: /setpvp off", "amy: /setpvp bc");
		assertFalse(reply.contains("permission"));
		assertTrue(reply.endsWith("[amy] [setPVP] pvp inactive\n[amy] [setPVP] The pvp mode in the server: false.\n[setPVP] The pvp mode in the server: false.\n"));
		type("amy: /setpvp on");
		assertTrue(Bukkit.getWorld("world").getPVP());
	}

	@Test
	void trueAndFalseAreSynonyms() {
		// Holding both nodes lets "false" and "TRUE" through, and the upper-case TRUE shows the
		// argument is matched regardless of case.
		type("join amy world setPVP.true setPVP.false", "amy: /setpvp false");
		assertFalse(Bukkit.getWorld("world").getPVP());
		type("amy: /setpvp TRUE");
		assertTrue(Bukkit.getWorld("world").getPVP());
	}
}
