/*
 * Each test gets a freshly written config.yml and a new StubServer that loads the plug-in with the
 * test class loader and is stopped after the test; run feeds console lines and seen reads what a
 * player received.
 */
package net.talveto.lobbysystem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;

import stubserver.StubServer;

/** Starts LobbySystem in the stand-in server, from plugin.yml, against this machine's database. */
public abstract class PluginTest {
	/**
	 * Reused by LocationTest to restart against the same database.
	 */
	static final String DATABASE = "sql:\n  hostname: localhost\n  port: 3306\n  username: lobby\n  password: lobby\n  database: lobby\n";
	protected StubServer server;

	@Before
	public void start() throws Exception {
		start(DATABASE);
	}

	protected void start(String config) throws Exception {
		File folder = new File("plugins", "LobbySystem");
		folder.mkdirs();
		// Overwrites the config left by an earlier start, so each start reads only the given text.
		Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		server = new StubServer();
		server.load(getClass().getClassLoader());
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Runs console lines and returns what the last one printed. */
	protected String run(String... lines) {
		String result = null;
		for (String line : lines) {
			result = server.console(line);
		}
		return result;
	}

	protected List<String> seen(String player) {
		return server.players.get(player).out.seen;
	}
}
