/*
 * Handles the setlocation command: a player with the olp.createlocation permission saves their
 * current position under a single given name through LocationManager, which adds the name or
 * overwrites it.
 */
package net.talveto.lobbysystem.command;

import net.md_5.bungee.api.ChatColor;
import net.talveto.lobbysystem.LobbySystem;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocationSystem implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		
		if(!(cs instanceof Player)) {
			cs.sendMessage(ChatColor.DARK_RED + "This is not possible!");
			return true;
		}
		
		Player p = (Player) cs;
		// Players without the permission get no reply at all.
		if(!p.hasPermission("olp.createlocation")) return true;
		
		if(args.length != 1) {
			p.sendMessage(ChatColor.RED + "Please put in a name!");
			return true;
		}
		
		try {
			// Any exception from saving is caught and its text is sent to the player.
			LobbySystem.instance.locationManager.saveLocation(args[0], p.getLocation());
		} catch(Exception error) {
			p.sendMessage(ChatColor.RED + "Following Error occured: " + error.toString());
		}
		return true;
	}

}
