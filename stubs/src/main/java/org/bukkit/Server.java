// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit;

import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	ConsoleCommandSender getConsoleSender();

	World getWorld(String name);

	Player getPlayer(UUID id);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	PluginCommand getPluginCommand(String name);
}
