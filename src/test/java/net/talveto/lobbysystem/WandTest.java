/*
 * Tests the stone-axe wand: clicks set the corners for players with olp.select, the outline is
 * drawn in FLAME particles to its owner alone every 12 ticks, and isInside tests a point against a
 * box.
 */
package net.talveto.lobbysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.Test;

import net.talveto.lobbysystem.selection.SelectionManager;

public class WandTest extends PluginTest {
	private static final String PREFIX = "§7[§9Lobby§7] ";

	@Test
	public void stoneAxeSetsTheCorners() {
		run("join Alex olp.select", "hold Alex stone_axe");
		// Only the left click is cancelled; the right one sets corner 2 without cancelling.
		assertEquals("cancelled", run("click Alex left 0 63 0"));
		assertNull(run("click Alex right 1 64 1"));
		// Of the 8 blocks in the 2 by 2 by 2 box, 4 are not air.
		assertEquals(Arrays.asList(PREFIX + "Location 1 Set!", "sound CLICK", PREFIX + "Location 2 Set!", "sound CLICK",
				PREFIX + "8 blocks selected! (4 without air)"), seen("Alex"));
	}

	@Test
	public void wandNeedsPermissionAndAxe() {
		run("join Alex olp.select", "join Bob", "hold Alex dirt", "hold Bob stone_axe");
		assertNull(run("click Alex left 0 63 0"));
		assertNull(run("click Bob left 0 63 0"));
		assertTrue(seen("Alex").isEmpty());
		assertTrue(seen("Bob").isEmpty());
	}

	@Test
	public void outlineIsShownToItsOwnerEvery12Ticks() {
		run("join Alex olp.select", "join Bob olp.select", "hold Alex stone_axe", "click Alex left 0 63 0", "click Alex right 1 64 1", "tick 11");
		assertEquals(5, seen("Alex").size());
		run("tick 1");
		// Points sit at block centres, for example corner 0 63 0 at 0.5 63.5 0.5, plus points
		// along the edges.
		assertTrue(seen("Alex").contains("particle FLAME 0.5 63.5 0.5"));
		assertTrue(seen("Alex").contains("particle FLAME 1.5 64.5 1.5"));
		assertTrue(seen("Alex").contains("particle FLAME 0.5 64.0 1.5"));
		assertTrue(seen("Bob").isEmpty());

		// With pos2 moved to the nether the corners lie in two worlds, and no particles are drawn.
		run("tp Alex nether 0 64 0", "as Alex sel pos2");
		int count = seen("Alex").size();
		run("tick 12");
		assertEquals(count, seen("Alex").size());
	}

	@Test
	public void isInsideCountsTheEdgesOfOneWorld() {
		SelectionManager selection = LobbySystem.instance.selectionManager;
		World world = server.world("world");
		Location corner1 = new Location(world, 0, 63, 0);
		Location corner2 = new Location(world, 2, 64, -1);
		// Edge blocks count: x 2.9 lies in block 2, the largest x, while x 3 and y 65 lie outside,
		// as does a point in another world.
		assertTrue(selection.isInside(new Location(world, 2.9, 63, -1), corner1, corner2));
		assertFalse(selection.isInside(new Location(world, 3, 64, 0), corner1, corner2));
		assertFalse(selection.isInside(new Location(world, 1, 65, 0), corner1, corner2));
		assertFalse(selection.isInside(new Location(server.world("nether"), 1, 64, 0), corner1, corner2));
	}
}
