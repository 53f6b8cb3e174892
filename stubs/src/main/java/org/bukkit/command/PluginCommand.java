// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;

	protected PluginCommand(String name, Plugin owner) {
		super(name);
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		// Unlike Bukkit, runs the executor with no permission check and sends no usage on false.
		return executor.onCommand(sender, this, commandLabel, args);
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? new ArrayList<String>() : completer.onTabComplete(sender, this, alias, args);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}
}
