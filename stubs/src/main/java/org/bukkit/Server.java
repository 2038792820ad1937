// Stand-in for the server, not the real one: a console server that loads the plug-in named by the
// plugin.yml on its class path, holds the worlds and online players, and reads from standard input
//   join NAME WORLD [NODE...]   a player comes online in WORLD holding exactly those nodes
//   NAME: /COMMAND [ARGS]       that player types a command
//   COMMAND [ARGS]              the console types a command
//   reload, stop
// A command that the plug-in answers false for gets its usage line, /COMMAND.
// Started with the world names as arguments, each loaded with PvP on.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Object> description;
	private final JavaPlugin plugin;

	public Server(PrintStream out, String... worldNames) throws ReflectiveOperationException {
		this.out = out;
		for (String name : worldNames) {
			createWorld(name);
		}
		Bukkit.setServer(this);
		description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File("plugins", (String) description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out, args.length > 0 ? args : new String[] { "world", "world_nether", "world_the_end" });
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.line(line)) {
		}
		server.plugin.onDisable();
	}

	/**
	 * Runs one console line; answers false for stop.
	 */
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		String name = words[0].replaceAll(":$", "");
		if (words[0].equals("stop")) {
			return false;
		}
		if (words[0].equals("reload")) {
			plugin.onDisable();
			plugin.onEnable();
		} else if (words[0].equals("join") && words.length >= 3) {
			if (worlds.containsKey(words[2])) {
				players.put(words[1], new Player(this, words[1], worlds.get(words[2]), Set.of(Arrays.copyOfRange(words, 3, words.length))));
			} else {
				print("Unknown world " + words[2]);
			}
		} else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(name)) {
			dispatch(players.get(name), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (!words[0].isEmpty()) {
			dispatch(this, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		return true;
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		if (commands != null && commands.containsKey(label.toLowerCase())) {
			if (!plugin.onCommand(sender, new Command(), label, args)) {
				sender.sendMessage("/" + label);
			}
		} else {
			sender.sendMessage("Unknown command");
		}
	}

	public World createWorld(String name) {
		World world = new World(name);
		worlds.put(name, world);
		return world;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public void broadcastMessage(String message) {
		for (Player p : players.values()) {
			p.sendMessage(message);
		}
		sendMessage(message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public void sendMessage(String message) {
		print(message);
	}

	/**
	 * Prints a line at the console, without its colour codes.
	 */
	public void print(String message) {
		out.println(message.replaceAll("\u00A7.", ""));
	}
}
