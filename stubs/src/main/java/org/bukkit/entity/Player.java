// Stand-in for the server's API, not the real one: an online player, its world and the nodes it
// holds.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final World world;
	private final Set<String> nodes;

	public Player(Server server, String name, World world, Set<String> nodes) {
		this.server = server;
		this.name = name;
		this.world = world;
		this.nodes = nodes;
	}

	public World getWorld() {
		return world;
	}

	public boolean hasPermission(Permission perm) {
		return nodes.contains(perm.getName());
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}
}
