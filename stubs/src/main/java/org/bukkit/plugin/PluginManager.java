// Stand-in for the server's API, not the real one: the registry of permission nodes.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;

public class PluginManager {

	private final Map<String, Permission> permissions = new HashMap<String, Permission>();

	public void addPermission(Permission perm) {
		if (permissions.putIfAbsent(perm.getName(), perm) != null) {
			throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
		}
	}

	public void removePermission(Permission perm) {
		permissions.remove(perm.getName());
	}
}
