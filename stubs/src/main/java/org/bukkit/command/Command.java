// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit.command;

public abstract class Command {
	protected Command(String name) {
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
