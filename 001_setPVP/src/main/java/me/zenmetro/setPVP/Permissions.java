/*
 * Defines the permission nodes the plugin registers and checks; each instance builds new
 * Permission objects with the same names.
 */
package me.zenmetro.setPVP;

import org.bukkit.permissions.Permission;

public class Permissions {
	public Permission setPVP=new Permission("setPVP.main");
	public Permission setPVPon=new Permission("setPVP.true");
	public Permission setPVPoff=new Permission("setPVP.false");
	public Permission setPVPbc=new Permission("setPVP.bc");
	public Permission setPVPall=new Permission("setPVP.*");

}
