/*
 * Lets players with olp.select use a stone axe as a selection tool. A left-click on a block stores
 * it as corner 1 and a right-click as corner 2 in SelectionManager. Once both corners are set,
 * each click reports the region's block count with air and without air.
 */
package net.talveto.lobbysystem.selection;

import net.talveto.lobbysystem.LobbySystem;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SelectionEvent implements Listener {
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if((e.getAction() == Action.LEFT_CLICK_BLOCK) || (e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
			ItemStack inHand = p.getItemInHand();
			if(inHand != null) {
				// The player must hold a stone axe and have the olp.select permission, the same
				// permission the selection command checks.
				if((inHand.getType() == Material.STONE_AXE) && (p.hasPermission("olp.select"))) {
					Block b = e.getClickedBlock();
					if(b != null) {
						// A block location already has whole-number coordinates, matching what
						// pos1 and pos2 store.
						Location loc = b.getLocation();
						if(e.getAction() == Action.LEFT_CLICK_BLOCK) {
							LobbySystem.instance.selectionManager.setLoc1(p, loc);
							p.sendMessage(LobbySystem.instance.prefix + "Location 1 Set!");
							p.playSound(p.getLocation(), Sound.CLICK, 20.0F, 20.0F);
							// Only the left-click event is cancelled, which keeps the axe from
							// acting on the block it marks; the right-click event goes through.
							e.setCancelled(true);
						} else {
							LobbySystem.instance.selectionManager.setLoc2(p, loc);
							p.sendMessage(LobbySystem.instance.prefix + "Location 2 Set!");
							p.playSound(p.getLocation(), Sound.CLICK, 20.0F, 20.0F);
						}
						if(LobbySystem.instance.selectionManager.areBothSet(p)) {
							// The message labels the count from the false argument as the total
							// without air.
							p.sendMessage(LobbySystem.instance.prefix + LobbySystem.instance.selectionManager.getSelectedBlocksCount(p, true) + " blocks selected! (" + LobbySystem.instance.selectionManager.getSelectedBlocksCount(p, false) + " without air)");
						}
					}
				}
			}
		}
	}
	
}
