/*
 * Tests setlocation against the lobbylocations table, which is emptied after every start so row
 * counts begin at zero, including a restart that must read a saved location back from the
 * database.
 */
package net.talveto.lobbysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Location;
import org.junit.Before;
import org.junit.Test;

public class LocationTest extends PluginTest {

	@Before
	@Override
	public void start() throws Exception {
		super.start();
		LobbySystem.instance.sql.query("DELETE FROM lobbylocations");
	}

	private int rows() throws Exception {
		PreparedStatement st = LobbySystem.instance.sql.getConnection().prepareStatement("SELECT COUNT(*) FROM lobbylocations");
		ResultSet rs = st.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void savedLocationIsOverwrittenAndReadBackAfterRestart() throws Exception {
		// home is saved first in the nether, then in world, then spawn is added, so two rows show
		// that the second home replaced the first.
		run("join Alex olp.createlocation", "tp Alex nether 1 2 3", "as Alex setlocation home",
				"tp Alex world 10.3 70 -4.2 90 15", "as Alex setlocation home", "as Alex setlocation spawn");
		assertTrue(seen("Alex").isEmpty());
		assertEquals(2, rows());

		server.stop();
		// A fresh server with the same config, so home can only come from the stored row.
		start(DATABASE);
		Location home = LobbySystem.instance.locationManager.getLocation("home");
		assertEquals(server.world("world"), home.getWorld());
		assertEquals(10.3, home.getX(), 0);
		assertEquals(70, home.getY(), 0);
		assertEquals(-4.2, home.getZ(), 0);
		assertEquals(90, home.getYaw(), 0);
		assertEquals(15, home.getPitch(), 0);
		assertNull(LobbySystem.instance.locationManager.getLocation("nowhere"));
	}

	@Test
	public void setLocationRefusals() throws Exception {
		// The console is refused, Bob without olp.createlocation sees nothing, and two arguments
		// make Alex get the request for a name; no row is written.
		run("join Alex olp.createlocation", "join Bob", "setlocation home", "as Bob setlocation home", "as Alex setlocation a b");
		assertEquals("§4This is not possible!", server.console.seen.get(0));
		assertTrue(seen("Bob").isEmpty());
		assertEquals("§cPlease put in a name!", seen("Alex").get(0));
		assertEquals(0, rows());
	}
}
