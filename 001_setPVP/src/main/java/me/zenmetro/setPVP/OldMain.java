/*
 * Bukkit plugin entry whose /setpvp command turns PVP on or off in the calling player's current
 * world. onEnable registers the five nodes built by Permissions and onDisable removes them again,
 * so the server knows the nodes only while the plugin is loaded. onCommand serves only players.
 * With no arguments it reports the current world's PVP flag, and with one argument it runs help,
 * on/true, off/false or bc, each gated by its own node or setPVP.*.
 */
package me.zenmetro.setPVP;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class OldMain extends JavaPlugin {

	public final Logger log = Logger.getLogger("Minecraft");
	public static OldMain plugin;
	
	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		// Each call builds a fresh Permissions object, but registration and checks go by node
		// name, so the separate instances still refer to the same nodes.
		pm.addPermission(new Permissions().setPVP);
		pm.addPermission(new Permissions().setPVPon);
		pm.addPermission(new Permissions().setPVPoff);
		pm.addPermission(new Permissions().setPVPall);
		pm.addPermission(new Permissions().setPVPbc);
		log.info("setPVP Plugin Is Enabled");
	}
	
	public void onDisable() {
		getServer().getPluginManager().removePermission(new Permissions().setPVP);
		getServer().getPluginManager().removePermission(new Permissions().setPVPon);
		getServer().getPluginManager().removePermission(new Permissions().setPVPoff);
		getServer().getPluginManager().removePermission(new Permissions().setPVPall);
		getServer().getPluginManager().removePermission(new Permissions().setPVPbc);
		log.info("setPVP Plugin Is Disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			if (commandLabel.equalsIgnoreCase("setpvp")) {
				Player p = (Player) sender;
				if (args.length == 0) {
					// Reads the flag of the world the player is standing in, not a server-wide
					// value, so players in different worlds can see different results.
					boolean pvpa = p.getWorld().getPVP();
					String pvpa1;
					if (pvpa == true) {
						pvpa1 = "true";
					}
					else if (pvpa == false) {
						pvpa1 = "false";
					}
					else {
						pvpa1 = "Error";
					}
					p.sendMessage(ChatColor.BLUE + "----------" + ChatColor.RED + "setPVP" + ChatColor.BLUE + "----------");
					p.sendMessage(ChatColor.BLUE + "Pvp: " + ChatColor.RED + pvpa1);
					p.sendMessage(ChatColor.BLUE + "For help type " + ChatColor.RED + "/setpvp help");
				}
				// These argument checks are separate ifs, not an else chain. They never overlap
				// because each tests a different first word, and a first word that matches none of
				// them gets no reply.
				if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
					// Each action accepts its own node or the setPVP.* node, which is held in
					// setPVPall.
					if (p.hasPermission(new Permissions().setPVPall) || p.hasPermission(new Permissions().setPVP)) {
						p.sendMessage(ChatColor.BLUE + "----------" + ChatColor.RED + "setPVP" + ChatColor.BLUE + "----------");
						p.sendMessage(ChatColor.BLUE + "info: " + ChatColor.RED + "/setpvp");
						p.sendMessage(ChatColor.BLUE + "help: " + ChatColor.RED + "/setpvp help");
						p.sendMessage(ChatColor.BLUE + "pvp activation: " + ChatColor.RED + "/setpvp on");
						p.sendMessage(ChatColor.BLUE + "pvp de-activation: " + ChatColor.RED + "/setpvp off");
						p.sendMessage(ChatColor.BLUE + "broadcast pvp stats: " + ChatColor.RED + "/setpvp bc");
					}
					else {
						p.sendMessage(ChatColor.RED + "You don't have permission");
					}
				}
				// Both "on" and "true" are accepted, ignoring case. Only the sender's current
				// world changes, and every other world keeps its own flag.
				if (args.length == 1 && (args[0].equalsIgnoreCase("on") || args[0].equalsIgnoreCase("true"))) {
					if (p.hasPermission(new Permissions().setPVPon) || p.hasPermission(new Permissions().setPVPall)) {
						p.getWorld().setPVP(true);
						p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp active");
						log.info("[setPVP] " + p.getDisplayName() + " activated pvp.");
					}
					else {
						p.sendMessage(ChatColor.RED + "You don't have permission");
					}
				}
				if ((args.length == 1 && (args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("false")))) {
					if (p.hasPermission(new Permissions().setPVPoff) || p.hasPermission(new Permissions().setPVPall)) {
						p.getWorld().setPVP(false);
						p.sendMessage(ChatColor.RED + "[setPVP] " + ChatColor.BLUE + "pvp inactive");
						log.info("[setPVP] " + p.getDisplayName() + " deactivated pvp.");
					}
					else {
						p.sendMessage(ChatColor.RED + "You don't have permission");
					}
				}
				// Sends the sender's own world flag to the whole server as true or false. It does
				// not report the state of any other world.
				if ((args.length == 1 && (args[0].equalsIgnoreCase("bc")))) {
					if (p.hasPermission(new Permissions().setPVPbc) || p.hasPermission(new Permissions().setPVPall)) {
						Bukkit.broadcastMessage(ChatColor.BLUE + "[setPVP] " + ChatColor.DARK_GREEN  + "The pvp mode in the server: " + ChatColor.DARK_RED + p.getWorld().getPVP() + ChatColor.DARK_GREEN + ".");
					}
					else {
						p.sendMessage(ChatColor.RED + "You don't have permission");
					}
				}
			}
			}
			else {
				// Console and command-block senders only produce this log line; nothing is changed
				// and nothing is sent back to them.
				log.warning("Only in-game command.");
			}
			// Returning true even when no argument matched keeps Bukkit from printing the
			// command's usage text.
			return true;
		}
	}
