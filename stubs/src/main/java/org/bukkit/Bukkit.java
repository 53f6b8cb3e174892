// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static Player getPlayer(UUID id) {
		return server.getPlayer(id);
	}
}
