// Stand-in for the server's API, not the real one: the command a sender typed, which the plug-ins
// take but do not read.
package org.bukkit.command;

public class Command {
}
