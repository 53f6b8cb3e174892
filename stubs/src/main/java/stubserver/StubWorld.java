// Stand-in for a Minecraft 1.8.8 server (see the README): plays the host that loads LobbySystem.
package stubserver;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

/** A flat world: STONE below y 64, AIR above, until a block is changed. */
public class StubWorld implements World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public StubWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(final int x, final int y, final int z) {
		Block block = blocks.get(x + " " + y + " " + z);
		if (block == null) {
			block = new Block() {
				Material type = y < 64 ? Material.STONE : Material.AIR;
				byte data;

				public Material getType() {
					return type;
				}

				public void setType(Material type) {
					this.type = type;
					this.data = 0;
				}

				public byte getData() {
					return data;
				}

				public void setData(byte data) {
					this.data = data;
				}

				public Location getLocation() {
					return new Location(StubWorld.this, x, y, z);
				}
			};
			blocks.put(x + " " + y + " " + z, block);
		}
		return block;
	}
}
