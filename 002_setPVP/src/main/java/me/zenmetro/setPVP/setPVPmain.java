/*
 * Bukkit plugin entry whose /setpvp command switches PVP for every loaded world, for one named
 * world, or for the calling player's own world. onEnable stores the instance in plugin, registers
 * four nodes, saves the config and seeds the world map; onDisable unregisters the nodes. onCommand
 * branches first on whether the sender is a player and then on the argument count. Every path that
 * changes a world's flag also writes the new value into the world map under that world's name.
 * Player actions are gated by permission nodes, while other senders pass no permission check.
 */
package me.zenmetro.setPVP;

import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class setPVPmain extends JavaPlugin {

	public final Logger log = Logger.getLogger("Minecraft");
	public static setPVPmain plugin;
	public HashMap<String, String> players = new HashMap<String, String>();
	/**
	 * Maps each world name to the PVP flag this plugin last saw or set, with one entry per name.
	 */
	public HashMap<String, Boolean> world = new HashMap<String, Boolean>();
	// World argument that stands for the player's own world
	public String MyWorld = "my";

	@Override
	public void onEnable() {
		plugin = this;
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(new Permissions().setPVP);
		pm.addPermission(new Permissions().setPVPon);
		pm.addPermission(new Permissions().setPVPoff);
		pm.addPermission(new Permissions().setPVPall);
		// copyDefaults makes the default values part of the saved configuration, so saveConfig
		// writes them to config.yml in the plugin's data folder.
		getConfig().options().copyDefaults(true);
		saveConfig();
		// Only worlds loaded at enable time are seeded here. A world loaded later gets an entry
		// only when a command changes its flag.
		for (World w : Bukkit.getWorlds()) 
			world.put(w.getName(), w.getPVP());
		log.info("setPVP Plugin Is Enabled");
	}

	public void onDisable() {
		getServer().getPluginManager().removePermission(new Permissions().setPVP);
		getServer().getPluginManager().removePermission(new Permissions().setPVPon);
		getServer().getPluginManager().removePermission(new Permissions().setPVPoff);
		getServer().getPluginManager().removePermission(new Permissions().setPVPall);
		log.info("setPVP Plugin Is Disabled");
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if ((sender instanceof Player)) {
			if (commandLabel.equalsIgnoreCase("setpvp")) {
				Player p = (Player) sender;
				// With no arguments a player gets a status line for their own world only, whatever
				// the other worlds hold.
				if (args.length == 0) {
					boolean pvpa = p.getWorld().getPVP();
					String pvpa1;
					if (pvpa == true)
						pvpa1 = "true";
					else if (pvpa == false)
						pvpa1 = "false";
					else
						pvpa1 = "Error";

					p.sendMessage(ChatColor.BLUE + "----------" + ChatColor.RED + "setPVP" + ChatColor.BLUE
							+ "----------");
					p.sendMessage(ChatColor.BLUE + "Pvp in your world: " + ChatColor.RED + pvpa1);
					p.sendMessage(
							ChatColor.BLUE + "For help type " + ChatColor.RED + "/setpvp help");
				}
				// One argument means help or an all-worlds switch. A bare on or off never targets
				// a single world, so /setpvp on changes every loaded world at once.
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("help"))
						if ((p.hasPermission(new Permissions().setPVPall)) || (p.hasPermission(new Permissions().setPVP))) {
							p.sendMessage(ChatColor.BLUE + "----------" + ChatColor.RED + "setPVP"
									+ ChatColor.BLUE + "----------");
							p.sendMessage(ChatColor.BLUE + "info: " + ChatColor.RED + "/setpvp");
							p.sendMessage(ChatColor.BLUE + "help: " + ChatColor.RED + "/setpvp help");

							p.sendMessage(ChatColor.BLUE + "pvp activation for specific world: " + ChatColor.RED
									+ "/setpvp on <WorldName>");
							p.sendMessage(ChatColor.BLUE + "pvp de-activation for specific world: " + ChatColor.RED
									+ "/setpvp off <WorldName>");

							p.sendMessage(ChatColor.BLUE + "pvp activation for your world: " + ChatColor.RED
									+ "/setpvp on " + MyWorld);
							p.sendMessage(ChatColor.BLUE + "pvp de-activation for your world: " + ChatColor.RED
									+ "/setpvp off " + MyWorld);

							p.sendMessage(ChatColor.BLUE + "pvp activation for all worlds: " + ChatColor.RED
									+ "/setpvp on");
							p.sendMessage(
									ChatColor.BLUE + "pvp de-activation for all worlds: " + ChatColor.RED + "/setpvp off");
						} else
							p.sendMessage(ChatColor.RED + "You don't have permission");
					if ((args[0].equalsIgnoreCase("on")) || (args[0].equalsIgnoreCase("true"))) 
						if ((p.hasPermission(new Permissions().setPVPon)) || (p.hasPermission(new Permissions().setPVPall))) {
							// Each loaded world is switched and recorded in turn. Removing before
							// put leaves exactly one entry per world name, holding the new value.
							for (World w : Bukkit.getWorlds()) {
								w.setPVP(true);
								if (world.containsKey(w.getName()))
									world.remove(w.getName());
								world.put(w.getName(), true);
							}
							p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp active in all worlds");
							log.info("[setPVP] " + p.getDisplayName() + " activated pvp in all worlds.");
						} else {
							p.sendMessage(ChatColor.RED + "You don't have permission");
						} 
					if ((args[0].equalsIgnoreCase("off")) || (args[0].equalsIgnoreCase("false")))
						if ((p.hasPermission(new Permissions().setPVPoff)) || (p.hasPermission(new Permissions().setPVPall))) {
							for (World w : Bukkit.getWorlds()) { 
								w.setPVP(false);
								if (world.containsKey(w.getName()))
									world.remove(w.getName());
								world.put(w.getName(), false);
							}
							p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp inactive in all worlds");
							log.info("[setPVP] " + p.getDisplayName() + " deactivated pvp in all worlds.");
						} else {
							p.sendMessage(ChatColor.RED + "You don't have permission");
						}
				} else if (args.length == 2) {
					if ((args[0].equalsIgnoreCase("on")) || (args[0].equalsIgnoreCase("true"))) {
						if ((p.hasPermission(new Permissions().setPVPon)) || (p.hasPermission(new Permissions().setPVPall))) {
							// Example: /setpvp on MY from a player standing in world arena sets
							// arena to true and records arena→true. The reply and the log line
							// both name arena.
							if (args[1].equalsIgnoreCase(MyWorld)) {
								p.getWorld().setPVP(true);
								if (world.containsKey(p.getWorld().getName()))
									world.remove(p.getWorld().getName());
								world.put(p.getWorld().getName(), true);
								p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE
										+ "pvp active in your world (" + p.getWorld().getName() + ").");
								log.info("[setPVP] " + p.getDisplayName() + " activated pvp in him world ("
										+ p.getWorld().getName() + ").");
							} else {
								// Any other second argument is passed to Bukkit.getWorld. An
								// unknown or unloaded name gives null, which is reported, and the
								// command ends before any flag or map entry changes.
								World w = Bukkit.getWorld(args[1]);
								if (w == null) {
									p.sendMessage(ChatColor.RED + "[setPVP]" + ChatColor.BLUE
											+ " The world not found!");
									return true;
								}
								w.setPVP(true);
								if (world.containsKey(w.getName()))
									world.remove(w.getName());
								world.put(w.getName(), true);
								p.sendMessage(
										ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp active in world ("
												+ w.getName() + ").");
								log.info("[setPVP] " + p.getDisplayName() + " activated pvp in world ("
										+ w.getName() + ").");
							}
						} else
							p.sendMessage(ChatColor.RED + "You don't have permission");
					} else if (((args[0].equalsIgnoreCase("off")) || (args[0].equalsIgnoreCase("false")))) 
						if ((p.hasPermission(new Permissions().setPVPoff)) || (p.hasPermission(new Permissions().setPVPall))) {
							if (args[1].equalsIgnoreCase(MyWorld)) {
								p.getWorld().setPVP(false);
								if (world.containsKey(p.getWorld().getName()))
									world.remove(p.getWorld().getName());
								world.put(p.getWorld().getName(), false);
								p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE
										+ "pvp inactive in your world (" + p.getWorld().getName() + ").");
								log.info("[setPVP] " + p.getDisplayName() + " deactivated pvp in him world ("
										+ p.getWorld().getName() + ").");
							} else {
								World w = Bukkit.getWorld(args[1]);
								if (w == null) {
									p.sendMessage(ChatColor.RED + "[setPVP]" + ChatColor.BLUE
											+ " The world not found!");
									return true;
								}
								w.setPVP(false);
								if (world.containsKey(w.getName()))
									world.remove(w.getName());
								world.put(w.getName(), false);
								p.sendMessage(
										ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp inactive in world ("
												+ w.getName() + ").");
								log.info("[setPVP] " + p.getDisplayName() + " deactivated pvp in world ("
										+ w.getName() + ").");
							}
						} else
							p.sendMessage(ChatColor.RED + "You don't have permission");
				}
			}
		} else if (args.length == 0) {
			// Non-player senders skip every permission check. With no arguments they get a usage
			// list that leaves out the MyWorld forms.
			sender.sendMessage("----- [setPVP] -----");

			sender.sendMessage("pvp activation for specific world:  setpvp on <WorldName>");
			sender.sendMessage("pvp de-activation for specific world: setpvp off <WorldName>");

			sender.sendMessage("pvp activation for all worlds: setpvp on");
			sender.sendMessage("pvp de-activation for all worlds: setpvp off");
		} else if (args.length == 1) {
			// For non-player senders, switching all worlds only changes the flags and writes the
			// log. Nothing is sent back to the sender.
			if ((args[0].equalsIgnoreCase("on")) || (args[0].equalsIgnoreCase("true"))) {
				for (World w : Bukkit.getWorlds()) {
					w.setPVP(true);
					if (world.containsKey(w.getName()))
						world.remove(w.getName());
					world.put(w.getName(), true);
				}
				log.info("[setPVP] " + sender.getName() + " activated pvp in all worlds.");
			} else if (((args[0].equalsIgnoreCase("off")) || (args[0].equalsIgnoreCase("false")))) {
				for (World w : Bukkit.getWorlds()) {
					w.setPVP(false);
					if (world.containsKey(w.getName()))
						world.remove(w.getName());
					world.put(w.getName(), false);
				}
				log.info("[setPVP] " + sender.getName() + " deactivated pvp in all worlds.");
			} 
		} else if (args.length == 2) {
			// Here MyWorld has no special meaning: "my" is looked up as an ordinary world name and
			// gets the not-found reply unless such a world is loaded.
			if ((args[0].equalsIgnoreCase("on")) || (args[0].equalsIgnoreCase("true"))) {
				World w = Bukkit.getWorld(args[1]);
				if (w == null) {
					sender.sendMessage(ChatColor.RED + "[setPVP]" + ChatColor.BLUE + " The world not found!");
					return true;
				}
				w.setPVP(true);
				if (world.containsKey(w.getName()))
					world.remove(w.getName());
				world.put(w.getName(), true);
				log.info("[setPVP] " + sender.getName() + " activated pvp in world (" + w.getName() + ").");
			} else if (((args[0].equalsIgnoreCase("off")) || (args[0].equalsIgnoreCase("false")))) {
				World w = Bukkit.getWorld(args[1]);
				if (w == null) {
					sender.sendMessage(ChatColor.RED + "[setPVP]" + ChatColor.BLUE + " The world not found!");
					return true;
				}
				w.setPVP(false);
				if (world.containsKey(w.getName()))
					world.remove(w.getName());
				world.put(w.getName(), false);
				log.info("[setPVP] " + sender.getName() + " deactivated pvp in world (" + w.getName() + ").");
			} 
		}
		// Always returning true keeps Bukkit from printing usage text. An unrecognised first word,
		// or more than two arguments, therefore gets no reply at all.
		return true;
	}

	/**
	 * Changes only the world's own flag and does not write to the world map. A caller that relies
	 * on the map has to update it separately.
	 */
	public void set_PVP(World w, boolean to) {
		w.setPVP(to);
	}

}
