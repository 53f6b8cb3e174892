/*
 * Tests start-up twice: with the usual database config it connects, creates lobbylocations and
 * answers sel and addons; with port 1 it cannot connect, fills missing config keys with defaults
 * and still serves commands that need no database.
 */
package net.talveto.lobbysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;

import org.junit.Test;

public class StartTest extends PluginTest {
	private static final String PREFIX = "§7[§9Lobby§7] ";

	@Test
	public void startConnectsAndRegistersTheCommands() throws Exception {
		assertTrue(LobbySystem.instance.sql.isConnected());
		ResultSet tables = LobbySystem.instance.sql.getConnection().getMetaData().getTables(null, null, "lobbylocations", null);
		assertTrue(tables.next());
		run("join Alex olp.select", "as Alex sel", "addons");
		assertEquals("§7§m-------§9 Selection §7§m-------", seen("Alex").get(0));
		assertEquals(PREFIX + "No add-ons loaded.", server.console.seen.get(0));
	}

	@Test
	public void configKeepsSetValuesAndStartsWithoutDatabase() throws Exception {
		// Only hostname and port are given, so username and database must come from the defaults
		// when the config is saved.
		start("sql:\n  hostname: localhost\n  port: 1\n");
		String config = new String(Files.readAllBytes(new File("plugins/LobbySystem/config.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(config.startsWith("# MySQL Connection / Other things will be saved in MySQL\n"));
		assertTrue(config.contains("  hostname: localhost\n  port: 1\n"));
		assertTrue(config.contains("  username: root\n"));
		assertTrue(config.contains("  database: database\n"));
		assertEquals("§4§lNOT CONNECTED TO MYSQL, SOME ADDONS MAY NOT WORK", server.console.seen.get(0));
		assertFalse(LobbySystem.instance.sql.isConnected());
		// Must not throw while disconnected, or the test stops here.
		LobbySystem.instance.sql.query("CREATE TABLE IF NOT EXISTS lobbylocations(id INT)");

		run("join Alex olp.createlocation olp.select", "as Alex setlocation home", "as Alex sel pos1");
		// Without a connection setlocation reports a NullPointerException, while sel pos1 still
		// works.
		assertTrue(seen("Alex").get(0).startsWith("§cFollowing Error occured: java.lang.NullPointerException"));
		assertEquals(PREFIX + "Location 1 Set!", seen("Alex").get(1));
	}
}
