/*
 * Lets players view and toggle PvP for the world they stand in through the setpvp command.
 * onEnable registers permission nodes with the server's plugin manager, and onDisable unregisters
 * the same ones; both create a new Permissions instance for each node. onCommand matches the label
 * and arguments, checks the matching node or the wildcard node, then changes the world's PvP flag
 * and reports to both the player and the server log.
 */
package me.zenmetro.setPVP;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class setPVPmain extends JavaPlugin {
	public final Logger log=Logger.getLogger("Minecraft");
	public static setPVPmain plugin;
	
	@Override
	public void onEnable(){
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(new Permissions().setPVP);
		pm.addPermission(new Permissions().setPVPon);
		pm.addPermission(new Permissions().setPVPoff);
		pm.addPermission(new Permissions().setPVPall);
		log.info("setPVP Plugin Is Enabled");
	}
	
	public void onDisable(){
		// Mirrors onEnable so that the same four node names are unregistered.
		this.getServer().getPluginManager().removePermission(new Permissions().setPVP);
		this.getServer().getPluginManager().removePermission(new Permissions().setPVPon);
		this.getServer().getPluginManager().removePermission(new Permissions().setPVPoff);
		this.getServer().getPluginManager().removePermission(new Permissions().setPVPall);
		log.info("setPVP Plugin Is Disabled");
	}
	
	
	public boolean onCommand(CommandSender s,Command cmd,String commandLabel,String[] args){
		// Only a player has a world to read or change here, so any other sender, such as the
		// console, gets only a warning in the server log.
		if(s instanceof Player){
			if(commandLabel.equalsIgnoreCase("setpvp")){
				Player p=(Player) s;
				// With no arguments, the current PvP state is shown to anyone, without a
				// permission check.
				if(args.length==0){
					boolean pvpa=p.getWorld().getPVP();
					String pvpa1;
					if(pvpa==true){
						pvpa1="true";
					}
					else if (pvpa==false){
						pvpa1="false";
					}
					else{
						pvpa1="Error";
					}
					p.sendMessage(ChatColor.BLUE+"----------"+ChatColor.RED+"setPVP"+ChatColor.BLUE+"----------");
					p.sendMessage(ChatColor.BLUE+"Pvp: "+ChatColor.RED+pvpa1);
					p.sendMessage(ChatColor.BLUE+"For help type "+ChatColor.RED+"/setpvp help");
				}
				// These are separate ifs, but each needs a different argument count or word, so at
				// most one runs; any other input gets no reply.
				if(args.length==1&&args[0].equalsIgnoreCase("help")){
					if(p.hasPermission(new Permissions().setPVPall)||p.hasPermission(new Permissions().setPVP)){
						p.sendMessage(ChatColor.BLUE+"----------"+ChatColor.RED+"setPVP"+ChatColor.BLUE+"----------");
						p.sendMessage(ChatColor.BLUE+"info: "+ChatColor.RED+"/setpvp");
						p.sendMessage(ChatColor.BLUE+"help: "+ChatColor.RED+"/setpvp help");
						p.sendMessage(ChatColor.BLUE+"pvp activation: "+ChatColor.RED+"/setpvp on");
						p.sendMessage(ChatColor.BLUE+"pvp de-activation: "+ChatColor.RED+"/setpvp off");
					}
					else{
						p.sendMessage(ChatColor.RED+"You don't have permission");
					}
				}
				// "on" and "true" are treated the same, ignoring case, and the change applies only
				// to the sender's current world.
				if(args.length==1&&(args[0].equalsIgnoreCase("on")||args[0].equalsIgnoreCase("true"))){
					if(p.hasPermission(new Permissions().setPVPon)||p.hasPermission(new Permissions().setPVPall)){
						p.getWorld().setPVP(true);
						p.sendMessage(ChatColor.RED+"[setPVP] "+ChatColor.BLUE+"pvp active");
						log.info("[setPVP] "+p.getDisplayName()+" activated pvp.");
					}
					else{
						p.sendMessage(ChatColor.RED+"You don't have permission");
					}
				}
				if(args.length==1&&(args[0].equalsIgnoreCase("off")||args[0].equalsIgnoreCase("false"))){
					if(p.hasPermission(new Permissions().setPVPoff)||p.hasPermission(new Permissions().setPVPall)){
						p.getWorld().setPVP(false);
						p.sendMessage(ChatColor.RED+"[setPVP] "+ChatColor.BLUE+"pvp inactive");
						log.info("[setPVP] "+p.getDisplayName()+" deactivated pvp.");
					}
					else{
						p.sendMessage(ChatColor.RED+"You don't have permission");
					}
				}
			}
		}
		else{
			log.warning("Only in-game command.");
		}
		
		// Returning true even for unmatched input stops Bukkit from echoing the command's usage
		// text.
		return true;
	}
}
