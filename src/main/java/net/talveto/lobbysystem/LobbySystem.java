/*
 * Bukkit plugin entry point that builds the shared services when enabled and lets other classes
 * reach them through the static instance. It opens the SQL connection, creates the location
 * manager only if that connection succeeded, then creates the selection manager, loads and enables
 * add-ons from jars, and binds the command executors. On disable it calls onDisable on each add-on
 * that was loaded.
 */
package net.talveto.lobbysystem;

import net.talveto.lobbysystem.addonsystem.AddOn;
import net.talveto.lobbysystem.addonsystem.AddOnLoader;
import net.talveto.lobbysystem.command.AddonExecuter;
import net.talveto.lobbysystem.command.LocationSystem;
import net.talveto.lobbysystem.location.LocationManager;
import net.talveto.lobbysystem.selection.SelectionCommand;
import net.talveto.lobbysystem.selection.SelectionManager;
import net.talveto.lobbysystem.util.SQL;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public class LobbySystem extends JavaPlugin {
	
	public static LobbySystem instance;
	public AddOnLoader addOnLoader;
	public String prefix;

	public SQL sql;
	public LocationManager locationManager;
	public SelectionManager selectionManager;

	@Override
	public void onEnable() {
		// The instance must be assigned first, because LocationManager reads
		// LobbySystem.instance.sql in its constructor.
		instance = this;
		prefix = "§7[§9Lobby§7] ";
		sql = new SQL();
		if(!sql.isConnected()) {
			Bukkit.getConsoleSender().sendMessage("§4§lNOT CONNECTED TO MYSQL, SOME ADDONS MAY NOT WORK");
		} else {
			// When the database is not connected, locationManager stays null for the rest of the
			// run.
			locationManager = new LocationManager();
		}
		selectionManager = new SelectionManager();
		addOnLoader = new AddOnLoader();
		// Add-ons are enabled here, before the commands below are registered.
		addOnLoader.loadPlugins();
		
		AddonExecuter ax = new AddonExecuter();
		getCommand("addons").setExecutor(ax);
		// The same AddonExecuter object handles the addons command and also listens for events.
		getServer().getPluginManager().registerEvents(ax, this);
		
		CommandExecutor ce = new LocationSystem();
		getCommand("setlocation").setExecutor(ce);
		
		SelectionCommand sc = new SelectionCommand();
		getCommand("selection").setExecutor(sc);
		getCommand("selection").setTabCompleter(sc);
	}
	
	@Override
	public void onDisable() {
		for(AddOn addOn : addOnLoader.addOns) {
			addOn.onDisable();
			Bukkit.getConsoleSender().sendMessage("§7[§9LobbySystem§7] Disabling plugin §9" + addOn.getName() + "§7.");
		}
	}
}
