// Stand-in for a Minecraft 1.8.8 server (see the README): plays the host that loads LobbySystem.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StubPlayer implements Player {
	public final StubSender out;
	public final Set<String> permissions = new HashSet<>();
	public Location location;
	public ItemStack hand;
	private final UUID id;

	public StubPlayer(String name, Location location) {
		out = new StubSender(name);
		this.location = location;
		// the UUID an offline-mode server gives the name
		id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		out.show(message);
	}

	/**
	 * Only names in permissions count; unlike Bukkit, operator status and permission defaults are
	 * ignored.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public ItemStack getItemInHand() {
		return hand;
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	/**
	 * Prints the sound name instead of playing it, ignoring location, volume and pitch.
	 */
	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		out.show("sound " + sound);
	}

	@Override
	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void playEffect(Location l, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
				out.show("particle " + effect + " " + l.getX() + " " + l.getY() + " " + l.getZ());
			}
		};
	}
}
