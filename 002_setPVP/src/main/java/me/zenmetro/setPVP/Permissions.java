package me.zenmetro.setPVP;

import org.bukkit.permissions.Permission;

/**
 * Field names differ from node names: setPVPall is the node setPVP.*, and setPVP is setPVP.main.
 */
public class Permissions {
	
	public Permission setPVP = new Permission("setPVP.main");
	public Permission setPVPon = new Permission("setPVP.true");
	public Permission setPVPoff = new Permission("setPVP.false");
	public Permission setPVPbc = new Permission("setPVP.bc");
	public Permission setPVPall = new Permission("setPVP.*");

}
