package net.talveto.lobbysystem.util;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public enum ParticleEffect {
	FLAME(Effect.FLAME);

	private final Effect effect;

	private ParticleEffect(Effect effect) {
		this.effect = effect;
	}

	/**
	 * Shows one particle at center to this player alone, moving along direction at the given speed.
	 */
	public void display(Vector direction, float speed, Location center, Player player) {
		player.spigot().playEffect(center, effect, 0, 0, (float) direction.getX(), (float) direction.getY(), (float) direction.getZ(), speed, 0, 16);
	}
}
