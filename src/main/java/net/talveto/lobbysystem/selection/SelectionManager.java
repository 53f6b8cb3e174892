/*
 * Stores two corner points per player, keyed by UUID, and treats them as an inclusive block cuboid
 * for counting, filling, replacing and bounds checks. The constructor registers a SelectionEvent
 * listener and starts a repeating sync task that calls drawSelectionBox every 12 ticks, tracing
 * the cuboid's edges in flame particles for each online player who has both corners. All region
 * methods read the same two maps, which the getters also hand out directly, so any code holding
 * them sees and makes live changes. Methods that need both corners return -1 or do nothing when
 * either one is missing.
 */
package net.talveto.lobbysystem.selection;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.talveto.lobbysystem.LobbySystem;
import net.talveto.lobbysystem.util.ParticleEffect;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class SelectionManager {
    /**
     * First corner per player UUID; within this class entries are only added or replaced, never
     * removed, so a corner outlives the player's session.
     */
    private Map<UUID, Location> location1;
    private Map<UUID, Location> location2;

    public SelectionManager() {
        this.location1 = new HashMap<>();
        this.location2 = new HashMap<>();
        // Construction has side effects: the listener and the repeating task are registered on
        // each call, and both use LobbySystem.instance, so that must already be set when this
        // runs.
        Bukkit.getServer().getPluginManager().registerEvents(new SelectionEvent(), LobbySystem.instance);
        // Both the initial delay and the period are 12 ticks; as a sync task it runs on the server
        // thread, and the HashMaps it iterates have no synchronization of their own.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(LobbySystem.instance, new Runnable() {
            public void run() {
                drawSelectionBox();
            }
        }, 12,12);
    }

    /**
     * Returns the live map, not a copy, so writes through it change what every other method here
     * sees.
     */
    public Map<UUID, Location> getLocation1Map() {
        return location1;
    }

    public Map<UUID, Location> getLocation2Map() {
        return location2;
    }

    /**
     * Only checks that both keys exist; it does not check that the two corners share a world.
     */
    public boolean areBothSet(Player player) {
        if(this.location1.containsKey(player.getUniqueId()) && this.location2.containsKey(player.getUniqueId())) {
            return true;
        }
        return false;
    }


    /**
     * Both branches end with loc stored under the player's UUID, replacing any earlier first
     * corner; the Location object is kept as given, so later changes to that object move the
     * corner.
     */
    public void setLoc1(Player p, Location loc) {
        if (location1.containsKey(p.getUniqueId())) {
            location1.remove(p.getUniqueId());
            location1.put(p.getUniqueId(), loc);
        } else {
            location1.put(p.getUniqueId(), loc);
        }
    }

    /**
     * Same as setLoc1 but for the second corner map.
     */
    public void setLoc2(Player p, Location loc) {
        if (location2.containsKey(p.getUniqueId())) {
            location2.remove(p.getUniqueId());
            location2.put(p.getUniqueId(), loc);
        } else {
            location2.put(p.getUniqueId(), loc);
        }
    }

    /**
     * Returns -1 when a corner is missing, which keeps that case apart from a real 0 (possible
     * when countAir is false and the region is all air). Corner order does not matter because of
     * the min/max step; e.g. corners (2,65,1) and (0,64,0) give 3 x 2 x 2 = 12 blocks.
     */
    public int getSelectedBlocksCount(Player p, boolean countAir) {
        if (location1.containsKey(p.getUniqueId()) && location2.containsKey(p.getUniqueId())) {
            Location loc1 = location1.get(p.getUniqueId());
            Location loc2 = location2.get(p.getUniqueId());

            int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
            int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
            int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
            int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
            int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
            int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());

            int count = 0;

            // The bounds are inclusive on both ends (< max + 1), so equal corners still count one
            // block.
            for (int x = minX; x < maxX + 1; x++) {
                for (int y = minY; y < maxY + 1; y++) {
                    for (int z = minZ; z < maxZ + 1; z++) {
                        count++;
                        // Each position is counted first and then taken back off if it is air;
                        // only Material.AIR is excluded, and all blocks are read from loc1's
                        // world, ignoring loc2's.
                        if(!countAir) {
                            Block b = loc1.getWorld().getBlockAt(x, y, z);
                            if(b.getType() == Material.AIR) {
                                count--;
                            }
                        }
                    }
                }
            }

            return count;
        } else {
            return -1;
        }
    }

    /**
     * Overwrites every block in the inclusive cuboid with mat and a raw data byte; data is cast to
     * byte, so 300 becomes 44. Gives no signal when a corner is missing and nothing is changed.
     */
    public void set(Player p, Material mat, int data) {
        if (location1.containsKey(p.getUniqueId()) && location2.containsKey(p.getUniqueId())) {
            Location loc1 = location1.get(p.getUniqueId());
            Location loc2 = location2.get(p.getUniqueId());

            int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
            int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
            int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
            int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
            int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
            int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());

            for (int x = minX; x < maxX + 1; x++) {
                for (int y = minY; y < maxY + 1; y++) {
                    for (int z = minZ; z < maxZ + 1; z++) {
                        // Blocks are fetched from loc1's world even if loc2 lies in another world.
                        Block b = loc1.getWorld().getBlockAt(x, y, z);
                        b.setType(mat);
                        b.setData((byte) data);
                    }
                }
            }

        }
    }

    /**
     * Works on any three locations and does not read the stored maps. Worlds are compared by
     * reference and only loc1's world is checked against the player's. Coordinates are truncated
     * to block coordinates with inclusive bounds, so with corners at x 2 and 5 a player standing
     * at x 5.9 (block 5) is inside.
     */
    public boolean isInside(Location playerLocation, Location loc1, Location loc2) {
        if(!(playerLocation.getWorld() == loc1.getWorld())) {
            return false;
        }

        int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
        int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
        int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
        int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
        int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
        int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());

        if(playerLocation.getBlockX() >= minX && playerLocation.getBlockX() <= maxX) {
            if(playerLocation.getBlockY() >= minY && playerLocation.getBlockY() <= maxY) {
                if(playerLocation.getBlockZ() >= minZ && playerLocation.getBlockZ() <= maxZ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Changes only blocks whose type equals oldMat and, unless oldData is -1, whose data equals
     * oldData; e.g. oldMat WOOL with oldData 14 leaves wool of other data values alone. New data
     * is cast to byte like in set.
     */
    public void replace(Player p, Material oldMat, int oldData, Material newMat, int newData) {
        if (location1.containsKey(p.getUniqueId()) && location2.containsKey(p.getUniqueId())) {
            Location loc1 = location1.get(p.getUniqueId());
            Location loc2 = location2.get(p.getUniqueId());

            int minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
            int minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
            int minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
            int maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
            int maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
            int maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());

            for (int x = minX; x < maxX + 1; x++) {
                for (int y = minY; y < maxY + 1; y++) {
                    for (int z = minZ; z < maxZ + 1; z++) {
                        Block b = loc1.getWorld().getBlockAt(x, y, z);
                        if(b.getType() == oldMat) {
                            // an oldData of -1 matches any data value
                            if(oldData != -1) {
                                if(b.getData() == oldData) {
                                    b.setType(newMat);
                                    b.setData((byte) newData);
                                }
                            } else {
                                b.setType(newMat);
                                b.setData((byte) newData);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Finds each player present in both maps by a nested scan that compares every pair of keys, so
     * the cost grows with the product of the two map sizes. For each match the player must be
     * online, and every particle call is passed that player.
     */
    public void drawSelectionBox() {
        for(Map.Entry<UUID, Location> e1 : location1.entrySet()) {
            for(Map.Entry<UUID, Location> e2 : location2.entrySet()) {
                if(e1.getKey().equals(e2.getKey())) {
                    Player p = Bukkit.getPlayer(e1.getKey());
                    if(p != null) {
                        if(p.isOnline()) {
                            Location loc1 = e1.getValue();
                            Location loc2 = e2.getValue();
                            // Corners in different worlds cannot form a box, so that player is
                            // skipped for this tick.
                            if(!(loc1.getWorld() == loc2.getWorld())) {
                                continue;
                            } else {
                                final ParticleEffect pe = ParticleEffect.FLAME;
                                // xDiff and zDiff are signed and truncated to int, while yDiff is
                                // an absolute double. E.g. loc1.x 10 and loc2.x 4 give xDiff 6, so
                                // loc1 shifted by -xDiff lands on x 4, loc2's column.
                                int xDiff = (int) (loc1.getX() - loc2.getX());
                                int zDiff = (int) (loc1.getZ() - loc2.getZ());
                                double yDiff = Math.abs(loc1.getY() - loc2.getY());
                                // Marks both chosen corners, then at each corner's own height the
                                // footprint corner that takes the other's x or z, offset by 0.5 to
                                // the block centre.
                                pe.display(new Vector(0, 0, 0), 0F, loc1.clone().add(0.5,0.5,0.5), p);
                                pe.display(new Vector(0, 0, 0), 0F, loc2.clone().add(0.5,0.5,0.5), p);
                                pe.display(new Vector(0, 0, 0), 0F, loc1.clone().add(0.5 - xDiff,0.5,0.5), p);
                                pe.display(new Vector(0, 0, 0), 0F, loc2.clone().add(0.5 + xDiff,0.5,0.5), p);
                                pe.display(new Vector(0, 0, 0), 0F, loc1.clone().add(0.5,0.5, 0.5 - zDiff), p);
                                pe.display(new Vector(0, 0, 0), 0F, loc2.clone().add(0.5, 0.5, 0.5 + zDiff), p);

                                // Walks x in 0.5 steps from loc1 toward loc2 at loc1's y and z,
                                // stopping before loc2.x; e.g. loc1.x 0 and loc2.x 3 visit d 0.5
                                // to 2.5, five points shown at x 1.0 to 3.0. With equal x the loop
                                // still runs once.
                                for(double d = loc1.getX() + 0.5; (loc1.getX() < loc2.getX() ? (d < loc2.getX()) : (d > loc2.getX())); d += (loc1.getX() < loc2.getX()) ? 0.5 : -0.5) {
                                    Location loc = loc1.clone();
                                    loc.setX(d);
                                    pe.display(new Vector(0, 0, 0), 0F, loc.add(0.5,0.5,0.5), p);
                                }
                                // The same x walk, starting from loc2 toward loc1 at loc2's y and
                                // z.
                                for(double d = loc2.getX() + 0.5; (loc2.getX() < loc1.getX() ? (d < loc1.getX()) : (d > loc1.getX())); d += (loc2.getX() < loc1.getX()) ? 0.5 : -0.5) {
                                    Location loc = loc2.clone();
                                    loc.setX(d);
                                    pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                }

                                // Walks z from loc1 toward loc2 at loc1's x and height, in the
                                // same 0.5 steps as the x walks.
                                for(double d = loc1.getZ() + 0.5; (loc1.getZ() < loc2.getZ() ? (d < loc2.getZ()) : (d > loc2.getZ())); d += (loc1.getZ() < loc2.getZ()) ? 0.5 : -0.5) {
                                    Location loc = loc1.clone();
                                    loc.setZ(d);
                                    pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                }
                                // Walks z from loc2 toward loc1 at loc2's x and height.
                                for(double d = loc2.getZ() + 0.5; (loc2.getZ() < loc1.getZ() ? (d < loc1.getZ()) : (d > loc1.getZ())); d += (loc2.getZ() < loc1.getZ()) ? 0.5 : -0.5) {
                                    Location loc = loc2.clone();
                                    loc.setZ(d);
                                    pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                }

                                // Vertical edges and the second horizontal level are drawn only
                                // when the corner heights differ; with equal heights the box is
                                // just the flat outline drawn above.
                                if(loc1.getY() != loc2.getY()) {
                                    Location lowerCorner = (loc1.getY() < loc2.getY() ? loc1 : loc2);
                                    double lowY = lowerCorner.getY();
                                    // Vertical column at the lower corner's x and z, d running
                                    // from lowY up in 0.5 steps until lowY + yDiff; e.g. lowY 64
                                    // and yDiff 3 give six points shown at y 64.5 to 67.0.
                                    for(double d = lowY; d < (lowY + yDiff); d += 0.5) {
                                        Location loc = lowerCorner.clone();
                                        loc.setY(d);
                                        pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                    }
                                    // Column at the upper corner's x and z; y is overwritten with
                                    // d, so this too starts at the bottom level.
                                    for(double d = lowY; d < (lowY + yDiff); d += 0.5) {
                                        Location loc = (lowerCorner == loc1 ? loc2 : loc1).clone();
                                        loc.setY(d);
                                        pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                    }
                                    for(double d = lowY; d < (lowY + yDiff); d += 0.5) {
                                        // Subtracting zDiff (or -zDiff when loc2 is lower) moves
                                        // to the other corner's z, giving the column at the lower
                                        // corner's x and the other corner's z.
                                        Location loc = lowerCorner.clone().subtract(0, 0, (lowerCorner == loc2 ? -zDiff : zDiff));
                                        loc.setY(d);
                                        pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                    }
                                    for(double d = lowY; d < (lowY + yDiff); d += 0.5) {
                                        // The fourth column: the upper corner's x with the lower
                                        // corner's z, found by the mirrored zDiff shift.
                                        Location loc = (lowerCorner == loc1 ? loc2 : loc1).clone().add(0, 0, (lowerCorner == loc2 ? -zDiff : zDiff));
                                        loc.setY(d);
                                        pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                    }
                                    // The first four walks drew each corner's x and z rows only at
                                    // that corner's own height; these fill in loc1's rows at the
                                    // bottom and loc2's rows at the top, completing all four
                                    // horizontal edges on each level.
                                    if(loc1 != lowerCorner) {
                                        for(double d = loc1.getX() + 0.5; (loc1.getX() < loc2.getX() ? (d < loc2.getX()) : (d > loc2.getX())); d += (loc1.getX() < loc2.getX()) ? 0.5 : -0.5) {
                                            Location loc = loc1.clone();
                                            loc.setX(d);
                                            loc.setY(lowerCorner.getY());
                                            pe.display(new Vector(0, 0, 0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc1.getZ() + 0.5; (loc1.getZ() < loc2.getZ() ? (d < loc2.getZ()) : (d > loc2.getZ())); d += (loc1.getZ() < loc2.getZ()) ? 0.5 : -0.5) {
                                            Location loc = loc1.clone();
                                            loc.setZ(d);
                                            loc.setY(lowerCorner.getY());
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc2.getX() + 0.5; (loc2.getX() < loc1.getX() ? (d < loc1.getX()) : (d > loc1.getX())); d += (loc2.getX() < loc1.getX()) ? 0.5 : -0.5) {
                                            Location loc = loc2.clone();
                                            loc.setX(d);
                                            // lowerCorner.getY() + yDiff equals loc1's height
                                            // here, the top of the box.
                                            loc.setY(lowerCorner.getY() + yDiff);
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc2.getZ() + 0.5; (loc2.getZ() < loc1.getZ() ? (d < loc1.getZ()) : (d > loc1.getZ())); d += (loc2.getZ() < loc1.getZ()) ? 0.5 : -0.5) {
                                            Location loc = loc2.clone();
                                            loc.setZ(d);
                                            loc.setY(lowerCorner.getY() + yDiff);
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                    } else {
                                        for(double d = loc2.getX() + 0.5; (loc2.getX() < loc1.getX() ? (d < loc1.getX()) : (d > loc1.getX())); d += (loc2.getX() < loc1.getX()) ? 0.5 : -0.5) {
                                            Location loc = loc2.clone();
                                            loc.setX(d);
                                            loc.setY(lowerCorner.getY());
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc2.getZ() + 0.5; (loc2.getZ() < loc1.getZ() ? (d < loc1.getZ()) : (d > loc1.getZ())); d += (loc2.getZ() < loc1.getZ()) ? 0.5 : -0.5) {
                                            Location loc = loc2.clone();
                                            loc.setZ(d);
                                            loc.setY(lowerCorner.getY());
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc1.getX() + 0.5; (loc1.getX() < loc2.getX() ? (d < loc2.getX()) : (d > loc2.getX())); d += (loc1.getX() < loc2.getX()) ? 0.5 : -0.5) {
                                            Location loc = loc1.clone();
                                            loc.setX(d);
                                            loc.setY(lowerCorner.getY() + yDiff);
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                        for(double d = loc1.getZ() + 0.5; (loc1.getZ() < loc2.getZ() ? (d < loc2.getZ()) : (d > loc2.getZ())); d += (loc1.getZ() < loc2.getZ()) ? 0.5 : -0.5) {
                                            Location loc = loc1.clone();
                                            loc.setZ(d);
                                            loc.setY(lowerCorner.getY() + yDiff);
                                            pe.display(new Vector(0,0,0), 0F, loc.add(0.5,0.5,0.5), p);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
