/*
 * Runs the selection command for a player's two-corner region held in SelectionManager. pos1 and
 * pos2 store the player's block-aligned position, reset clears both corners, set fills the region
 * with one material, and replace swaps one material for another. A material may be given as a
 * numeric id or an enum name, optionally followed by ":data" from 0 to 15. Unknown subcommands and
 * other argument counts get no reply. Tab completion suggests the subcommands and block material
 * names.
 */
package net.talveto.lobbysystem.selection;

import java.util.ArrayList;
import java.util.List;

import net.talveto.lobbysystem.LobbySystem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class SelectionCommand implements CommandExecutor, TabExecutor {
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label,
			String[] args) {
		// Permission is checked before the player check, so a console sender without the
		// permission sees the permission message.
		if (!cs.hasPermission("olp.select")) {
			cs.sendMessage("§cNo Permission!");
			return true;
		}
		if (!(cs instanceof Player)) {
			cs.sendMessage("§cPlayer-Only-Command!");
			return true;
		}
		Player p = (Player) cs;
		Location l = p.getLocation();
		SelectionManager s = LobbySystem.instance.selectionManager;
		if (args.length == 0) {
			sendHelp(cs);
		} else if (args.length == 1) {
			String arg = args[0];
			if (arg.equalsIgnoreCase("reset")) {
				// Each corner is removed only if the player has one stored, and the reply is sent
				// either way.
				if (s.getLocation1Map().containsKey(p.getUniqueId())) {
					s.getLocation1Map().remove(p.getUniqueId());
				}
				if (s.getLocation2Map().containsKey(p.getUniqueId())) {
					s.getLocation2Map().remove(p.getUniqueId());
				}
				cs.sendMessage(LobbySystem.instance.prefix + "Cleaned positions!");
			}
			// The subcommand checks are independent ifs, so an unknown single word falls through
			// with no reply.
			if (arg.equalsIgnoreCase("pos1")) {
				// Coordinates are cut to block values and yaw and pitch are dropped, which gives
				// the same corner as clicking that block with the axe.
				LobbySystem.instance.selectionManager
						.setLoc1(p, new Location(l.getWorld(), l.getBlockX(), l
								.getBlockY(), l.getBlockZ()));
				p.sendMessage(LobbySystem.instance.prefix + "Location 1 Set!");
				p.playSound(p.getLocation(), Sound.CLICK, 20.0F, 20.0F);
			}
			if (arg.equalsIgnoreCase("pos2")) {
				LobbySystem.instance.selectionManager
						.setLoc2(p, new Location(l.getWorld(), l.getBlockX(), l
								.getBlockY(), l.getBlockZ()));
				p.sendMessage(LobbySystem.instance.prefix + "Location 2 Set!");
				p.playSound(p.getLocation(), Sound.CLICK, 20.0F, 20.0F);
			}
		} else if (args.length == 2) {
			String arg0 = args[0];
			String arg1 = args[1];
			if (arg0.equalsIgnoreCase("set")) {
				Material material = null;
				// Only the part before the first colon names the material; for "35:14" the name is
				// "35" and the data is 14.
				String blockName = arg1.contains(":") ? arg1.split(":")[0]
						: arg1;
				try {
					// A numeric name is matched against Material.getId; the loop does not break,
					// so the last match wins. A non-numeric name throws NumberFormatException and
					// is then matched by enum name instead.
					int id = Integer.valueOf(blockName);
					for (Material mat : Material.values()) {
						if (mat.getId() == id) {
							material = mat;
						}
					}
				} catch (NumberFormatException ex) {
					for (Material mat : Material.values()) {
						// The match ignores case, so "stone" and "STONE" both find STONE, but the
						// full enum name including underscores is needed.
						if (mat.name().equalsIgnoreCase(blockName.toUpperCase())) {
							material = mat;
						}
					}
				}
				if (material != null) {
					// Both corners must be set before anything is placed.
					if (s.areBothSet(p)) {
						// Materials that are only items, not blocks, are rejected here.
						if (material.isBlock()) {
							// Data defaults to 0 when no ':' is given. Accepted values are 0 to
							// 15.
							int data = 0;
							// For example, "wool:14" gives WOOL with data 14, while "wool:16"
							// sends the range message and places nothing.
							if (arg1.contains(":")) {
								try {
									int dataS = Integer.valueOf(
											arg1.split(":")[1]);
									if ((dataS >= 0) && (dataS <= 15)) {
										data = dataS;
									} else {
										p.sendMessage(LobbySystem.instance.prefix + "Minecraft Data Values must be between 0 and 15!");
										return true;
									}
								} catch (NumberFormatException e) {
									p.sendMessage(LobbySystem.instance.prefix + "The BlockData isn't a vaild number");
									return true;
								}
							}
							s.set(p, material, data);
						} else {
							p.sendMessage(LobbySystem.instance.prefix + "Ew, "
									+ material.name()
									+ " doesn't look like a block, huh?");
						}
					} else {
						p.sendMessage(LobbySystem.instance.prefix + "Please set 2 locations first!");
						p.sendMessage(LobbySystem.instance.prefix + "Just use a Stone Axe or commands.");
					}
				} else {
					p.sendMessage(LobbySystem.instance.prefix + "No Block like this fould!");
				}
			}
		} else if (args.length == 3) {
			String arg0 = args[0];
			String arg1 = args[1];
			String arg2 = args[2];
			// The source and target are parsed the same way as for set, each into its own
			// variable.
			if (arg0.equalsIgnoreCase("replace")) {
				Material material = null;
				Material material2 = null;
				String blockName = arg1.contains(":") ? arg1.split(":")[0]
						: arg1;
				try {
					int id = Integer.valueOf(blockName);
					for (Material mat : Material.values()) {
						if (mat.getId() == id) {
							material = mat;
						}
					}
				} catch (NumberFormatException ex) {
					for (Material mat : Material.values()) {
						if (mat.name().equalsIgnoreCase(blockName.toUpperCase())) {
							material = mat;
						}
					}
				}
				String newBlockName = arg2.contains(":") ? arg2.split(":")[0]
						: arg2;
				try {
					int id = Integer.valueOf(newBlockName);
					for (Material mat : Material.values()) {
						if (mat.getId() == id) {
							material2 = mat;
						}
					}
				} catch (NumberFormatException ex) {
					for (Material mat : Material.values()) {
						if (mat.name()
								.equalsIgnoreCase(newBlockName.toUpperCase())) {
							material2 = mat;
						}
					}
				}
				if ((material != null) && (material2 != null)) {
					if (s.areBothSet(p)) {
						if ((material.isBlock()) && (material2.isBlock())) {
							// Source data stays -1, a value outside 0 to 15, when no colon is
							// given, while the target data below defaults to 0. For example,
							// "replace stone grass:0" passes STONE with -1 and GRASS with 0.
							int data = -1;
							if (arg1.contains(":")) {
								try {
									int dataS = Integer.valueOf(
											arg1.split(":")[1]);
									if ((dataS >= 0) && (dataS <= 15))
										data = dataS;
									else {
										p.sendMessage(LobbySystem.instance.prefix
												+ "Minecraft Data Values must be between 0 and 15!");
										return true;
									}
								} catch (NumberFormatException e) {
									p.sendMessage(LobbySystem.instance.prefix
											+ "The BlockData isn't a vaild number");
									return true;
								}
							}
							int newData = 0;
							if (arg2.contains(":")) {
								try {
									int dataS = Integer.valueOf(
											arg2.split(":")[1]);
									if ((dataS >= 0) && (dataS <= 15))
										newData = dataS;
									else {
										p.sendMessage(LobbySystem.instance.prefix
												+ "Minecraft Data Values must be between 0 and 15!");
										return true;
									}
								} catch (NumberFormatException e) {
									p.sendMessage(LobbySystem.instance.prefix
											+ "The BlockData isn't a vaild number");
									return true;
								}
							}
							s.replace(p, material, data, material2, newData);
						} else {
							// This reply is shown when either material is not a block.
							p.sendMessage(LobbySystem.instance.prefix + "???");
						}
					} else {
						p.sendMessage(LobbySystem.instance.prefix + "Please set 2 locations first!");
						p.sendMessage(LobbySystem.instance.prefix + "Just use a Stone Axe or commands.");
					}
				} else {
					p.sendMessage(LobbySystem.instance.prefix + "No Block like this fould!");
				}
			}
		}
		return true;
	}

	private void sendHelp(CommandSender cs) {
		cs.sendMessage("§7§m-------§9 Selection §7§m-------");
		cs.sendMessage(LobbySystem.instance.prefix + "/sel pos1");
		cs.sendMessage(LobbySystem.instance.prefix + "/sel pos2");
		cs.sendMessage(LobbySystem.instance.prefix + "/sel set <mat>[:data]");
		cs.sendMessage(LobbySystem.instance.prefix + "/sel replace <mat>[:data] <mat>[:data]");
		cs.sendMessage(LobbySystem.instance.prefix + "/sel reset");
		cs.sendMessage("§7§m----------------------");
		cs.sendMessage(LobbySystem.instance.prefix + "Note: <> means required, [] optional");
		cs.sendMessage("§7§m----------------------");
	}

	/**
	 * Suggestions are lowercase enum names of block materials that start with the typed text. The
	 * first argument always gets all five subcommands, whatever has been typed.
	 */
	public List<String> onTabComplete(CommandSender cs, Command cmd, String label,
			String[] args) {
		List<String> result = new ArrayList<>();
		if (args.length == 1) {
			result.add("pos1");
			result.add("pos2");
			result.add("set");
			result.add("replace");
			result.add("reset");
		}
		if (args.length == 2) {
			String arg0 = args[0];
			String arg1 = args[1];
			// set and replace use the same filter for their second argument.
			if (arg0.equalsIgnoreCase("set")) {
				for (Material mat : Material.values()) {
					if ((mat.name().toLowerCase()
							.startsWith(arg1.toLowerCase()))
							&& (mat.isBlock())) {
						result.add(mat.name().toLowerCase());
					}
				}
			}
			if (arg0.equalsIgnoreCase("replace")) {
				for (Material mat : Material.values()) {
					if ((mat.name().toLowerCase()
							.startsWith(arg1.toLowerCase()))
							&& (mat.isBlock())) {
						result.add(mat.name().toLowerCase());
					}
				}
			}
		}
		if (args.length == 3) {
			String arg0 = args[0];
			String arg2 = args[2];
			// Only replace takes a third argument, filtered the same way against args[2].
			if (arg0.equalsIgnoreCase("replace")) {
				for (Material mat : Material.values()) {
					if ((mat.name().toLowerCase()
							.startsWith(arg2.toLowerCase()))
							&& (mat.isBlock())) {
						result.add(mat.name().toLowerCase());
					}
				}
				return result;
			}
		}
		return result;
	}
}
