/*
 * Drives the sel command with console lines: corners, reset, filling and replacing the box between
 * the corners, refusal messages and tab completion, with blocks read back as MATERIAL:data.
 */
package net.talveto.lobbysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.junit.Test;

public class SelectionTest extends PluginTest {
	private static final String PREFIX = "§7[§9Lobby§7] ";

	@Test
	public void positionsAndReset() {
		// The console and Bob, who lacks olp.select, are refused before Alex sets both corners.
		run("join Alex olp.select", "join Bob", "sel pos1", "as Bob sel pos1", "tp Alex world 1.7 64.2 -0.3 90 15", "as Alex sel pos1", "as Alex sel pos2");
		assertEquals("§cPlayer-Only-Command!", server.console.seen.get(0));
		assertEquals(Arrays.asList("§cNo Permission!"), seen("Bob"));
		assertEquals(Arrays.asList(PREFIX + "Location 1 Set!", "sound CLICK", PREFIX + "Location 2 Set!", "sound CLICK"), seen("Alex"));
		Location corner = LobbySystem.instance.selectionManager.getLocation1Map().get(server.players.get("Alex").getUniqueId());
		// Alex stood at 1.7 64.2 -0.3 with yaw 90; the corner is kept floored to its block as 1 64
		// -1, with yaw 0.
		assertEquals(Arrays.asList(1.0, 64.0, -1.0, 0.0), Arrays.asList(corner.getX(), corner.getY(), corner.getZ(), (double) corner.getYaw()));

		run("as Alex sel reset");
		assertEquals(PREFIX + "Cleaned positions!", seen("Alex").get(4));
		assertTrue(LobbySystem.instance.selectionManager.getLocation1Map().isEmpty());
		assertTrue(LobbySystem.instance.selectionManager.getLocation2Map().isEmpty());
	}

	@Test
	public void setFillsTheBoxByNameAndById() {
		// Corners 0 63 0 and 1 64 1 span a 2 by 2 by 2 box; the wool is given by name with data
		// 14.
		run("join Alex olp.select", "tp Alex world 0 63 0", "as Alex sel pos1", "tp Alex world 1 64 1", "as Alex sel pos2", "as Alex sel set wool:14");
		for (String block : new String[] { "0 63 0", "1 63 1", "0 64 1", "1 64 0" }) {
			assertEquals("WOOL:14", run("block world " + block));
		}
		assertEquals("AIR:0", run("block world 2 64 0"));
		assertEquals("STONE:0", run("block world 0 62 0"));
		// Material by numeric id: 2 gives GRASS with data 0.
		run("as Alex sel set 2");
		assertEquals("GRASS:0", run("block world 1 64 1"));
	}

	@Test
	public void setRefusals() {
		run("join Alex olp.select", "as Alex sel set stone", "tp Alex world 0 64 0", "as Alex sel pos1", "as Alex sel pos2",
				"as Alex sel set nothing", "as Alex sel set diamond", "as Alex sel set wool:x", "as Alex sel replace wool stone:x", "as Alex sel set wool:17",
				"as Alex sel replace air:17 stone", "as Alex sel replace air stone:17");
		// set before any corner gives two lines and the two corners add four more, so the refusals
		// start at index 6.
		assertEquals(Arrays.asList(PREFIX + "Please set 2 locations first!", PREFIX + "Just use a Stone Axe or commands."), seen("Alex").subList(0, 2));
		// diamond has an item id, wool:x and stone:x are not numbers, and data 17 is refused on
		// either side of replace.
		assertEquals(Arrays.asList(PREFIX + "No Block like this fould!", PREFIX + "Ew, DIAMOND doesn't look like a block, huh?",
				PREFIX + "The BlockData isn't a vaild number", PREFIX + "The BlockData isn't a vaild number",
				PREFIX + "Minecraft Data Values must be between 0 and 15!", PREFIX + "Minecraft Data Values must be between 0 and 15!",
				PREFIX + "Minecraft Data Values must be between 0 and 15!"), seen("Alex").subList(6, 13));
		assertEquals("AIR:0", run("block world 0 64 0"));
	}

	@Test
	public void replaceChangesOnlyTheOldMaterialAndData() {
		run("join Alex olp.select", "tp Alex world 0 63 0", "as Alex sel pos1", "tp Alex world 1 64 1", "as Alex sel pos2", "as Alex sel set wool:14");
		// Changing one wool block's data and another block's type shows that replace matches both
		// material and data.
		server.world("world").getBlockAt(0, 63, 0).setData((byte) 3);
		server.world("world").getBlockAt(1, 64, 1).setType(org.bukkit.Material.DIRT);
		run("as Alex sel replace wool:14 35:5");
		assertEquals("WOOL:5", run("block world 1 63 1"));
		assertEquals("WOOL:3", run("block world 0 63 0"));
		// WOOL without data matches every data value, so both wool blocks become glass:2 while
		// dirt stays.
		run("as Alex sel replace WOOL glass:2");
		assertEquals("GLASS:2", run("block world 1 63 1"));
		assertEquals("GLASS:2", run("block world 0 63 0"));
		assertEquals("DIRT:0", run("block world 1 64 1"));
	}

	@Test
	public void tabCompletion() {
		run("join Alex olp.select");
		assertEquals("pos1 pos2 set replace reset", run("tab Alex sel "));
		// Matching ignores case, and stone_axe is left out because it is not a block.
		assertEquals("stone stained_clay", run("tab Alex sel set ST"));
		assertEquals("dirt", run("tab Alex sel replace di"));
		assertEquals("grass glass gold_block", run("tab Alex sel replace wool g"));
		// set takes one material, so a third word gets no suggestions.
		assertEquals("", run("tab Alex sel set wool g"));
	}
}
