/*
 * Stores named positions in the lobbylocations MySQL table through the shared SQL connection. The
 * constructor creates the table if needed. saveLocation asks doesLocationExist whether the name is
 * present and then runs either an insert or an update. getLocation reads the first row with that
 * name back into a Bukkit Location. Names stay unique only through this check, because the table's
 * key is the auto-increment id.
 */
package net.talveto.lobbysystem.location;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.talveto.lobbysystem.LobbySystem;
import net.talveto.lobbysystem.util.SQL;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class LocationManager {
	
	public LocationManager() {
		SQL sql = LobbySystem.instance.sql;
		sql.query("CREATE TABLE IF NOT EXISTS lobbylocations(id INT NOT NULL AUTO_INCREMENT, savename VARCHAR(100) NOT NULL, world VARCHAR(100) NOT NULL, xloc DOUBLE NOT NULL, yloc DOUBLE NOT NULL, zloc DOUBLE NOT NULL, yawrot FLOAT NOT NULL, pitchrot FLOAT NOT NULL, PRIMARY KEY ( id ));");
	}
	
	public void saveLocation(String locName, Location loc) {
		SQL sql = LobbySystem.instance.sql;
		PreparedStatement st = null;
		try {
			// The existence check and the write run as separate statements.
			if(!doesLocationExist(locName)) {
				st = sql.getConnection().prepareStatement("INSERT INTO `lobbylocations`(`savename`, `world`, `xloc`, `yloc`, `zloc`, `yawrot`, `pitchrot`) VALUES (?, ?, ?, ?, ?, ?, ?)");
				st.setString(1, locName);
				st.setString(2, loc.getWorld().getName());
				st.setDouble(3, loc.getX());
				st.setDouble(4, loc.getY());
				st.setDouble(5, loc.getZ());
				st.setFloat(6, loc.getYaw());
				st.setFloat(7, loc.getPitch());
			} else {
				// The name moves to the last parameter here because it is used in the WHERE
				// clause.
				st = sql.getConnection().prepareStatement("UPDATE `lobbylocations` SET `world`=?,`xloc`=?,`yloc`=?,`zloc`=?,`yawrot`=?,`pitchrot`=? WHERE `savename`=?");
				st.setString(1, loc.getWorld().getName());
				st.setDouble(2, loc.getX());
				st.setDouble(3, loc.getY());
				st.setDouble(4, loc.getZ());
				st.setFloat(5, loc.getYaw());
				st.setFloat(6, loc.getPitch());
				st.setString(7, locName);
			}
			st.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// No result set is passed, since executeUpdate does not produce one.
			sql.closeResources(null, st);
		}
	}
	
	public Location getLocation(String locName) {
		SQL sql = LobbySystem.instance.sql;
		ResultSet rs = null;
		PreparedStatement st = null;
		try {
			st = sql.getConnection().prepareStatement("SELECT * FROM `lobbylocations` WHERE `savename`=?");
			st.setString(1, locName);
			rs = st.executeQuery();
			// last() moves to the final row, so getRow() is 0 only when no row matched; first()
			// then returns to the first match.
			rs.last();
			if(rs.getRow() == 0) return null;
			rs.first();
			// Bukkit.getWorld gives null when no loaded world has the stored name, and the
			// Location is then built with a null world.
			World world = Bukkit.getWorld(rs.getString("world"));
			double x = rs.getDouble("xloc");
			double y = rs.getDouble("yloc");
			double z = rs.getDouble("zloc");
			float yaw = rs.getFloat("yawrot");
			float pitch = rs.getFloat("pitchrot");
			sql.closeResources(rs, st);
			return new Location(world, x, y, z, yaw, pitch);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			sql.closeResources(rs, st);
		}
		return null;
	}
	
	/**
	 * Returns true only when at least one row has the name; an SQL error is reported as false, so
	 * saveLocation then tries an insert.
	 */
	private boolean doesLocationExist(String locName) {
		SQL sql = LobbySystem.instance.sql;
		ResultSet rs = null;
		PreparedStatement st = null;
		try {
			st = sql.getConnection().prepareStatement("SELECT * FROM `lobbylocations` WHERE `savename`=?");
			st.setString(1, locName);
			rs = st.executeQuery();
			rs.last();
			// Returning from inside the try still runs the finally block, which closes the
			// statement.
			if(rs.getRow() == 0) return false;
			rs.first();
			sql.closeResources(rs, st);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			sql.closeResources(rs, st);
		}
		return true;
	}
	
}
