// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit;

/** Block ids and item ids of Minecraft 1.8; ids from 256 up are items. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GLASS(20), WOOL(35), GOLD_BLOCK(41), STAINED_CLAY(159), DIAMOND(264), STONE_AXE(275);

	private final int id;

	private Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}
}
