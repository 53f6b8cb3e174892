// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);
}
