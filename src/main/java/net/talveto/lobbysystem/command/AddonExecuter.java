/*
 * Answers the addons command with the count and the colour-coded, comma-separated names of the
 * add-ons held by LobbySystem.instance.addOnLoader, or a short notice when that list is empty.
 */
package net.talveto.lobbysystem.command;

import net.talveto.lobbysystem.LobbySystem;
import net.talveto.lobbysystem.addonsystem.AddOn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;

public class AddonExecuter implements CommandExecutor, Listener {

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(LobbySystem.instance.addOnLoader.addOns.isEmpty()) {
			cs.sendMessage(LobbySystem.instance.prefix + "No add-ons loaded.");
			return true;
		}
		StringBuilder names = new StringBuilder();
		for(AddOn addOn : LobbySystem.instance.addOnLoader.addOns) {
			// Only the first name goes without a grey comma in front, giving for example
			// §9First§7, §9Second.
			names.append(names.length() == 0 ? "§9" : "§7, §9").append(addOn.getName());
		}
		cs.sendMessage(LobbySystem.instance.prefix + "Add-ons (" + LobbySystem.instance.addOnLoader.addOns.size() + "): " + names);
		return true;
	}

}
