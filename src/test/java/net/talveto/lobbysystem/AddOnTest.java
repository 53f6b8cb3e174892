/*
 * Checks add-on loading end to end. Before each test an unreadable a.jar and a b.jar holding the
 * First, Child and Second class files are written to the add-on folder, and the plug-in is started
 * with standard output captured so the load error for a.jar can be checked. The test then checks
 * the enable lines, the addons listing, and that stopping the server disables First before Second.
 */
package net.talveto.lobbysystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.talveto.lobbysystem.addonsystem.AddOn;

public class AddOnTest extends PluginTest {
	/**
	 * Static so the add-on objects, which the plug-in creates rather than the test, can record
	 * their calls where the test reads them.
	 */
	static final List<String> calls = new ArrayList<>();
	private final File addOns = new File("plugins/LobbySystem/addons");

	public static class First extends AddOn {
		public void onEnable() {
			calls.add("enable " + getName() + " " + (LobbySystem.instance.selectionManager != null));
		}

		public void onDisable() {
			calls.add("disable " + getName());
		}

		public String getName() {
			return getClass().getSimpleName();
		}
	}

	/**
	 * Extends First rather than AddOn, and no expected line names it, so it shows that indirect
	 * subclasses are not loaded.
	 */
	public static class Child extends First {
	}

	public static class Second extends AddOn {
		public void onEnable() {
		}

		public void onDisable() {
			calls.add("disable " + getName());
		}

		public String getName() {
			return "Second";
		}
	}

	@Before
	@Override
	public void start() throws Exception {
		addOns.mkdirs();
		Files.write(new File(addOns, "a.jar").toPath(), "no jar".getBytes());
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(addOns, "b.jar")))) {
			for (Class<?> c : new Class<?>[] { First.class, Child.class, Second.class }) {
				// Resource path of the class file, for example AddOnTest$First becomes
				// net/talveto/lobbysystem/AddOnTest$First.class.
				String name = c.getName().replace('.', '/') + ".class";
				jar.putNextEntry(new JarEntry(name));
				try (InputStream in = c.getClassLoader().getResourceAsStream(name)) {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						jar.write(buffer, 0, n);
					}
				}
			}
		}
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			super.start();
		} finally {
			// Restored in finally so a failed start still gives standard output back.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("Error loading plugin: \"a.jar\""));
	}

	@After
	public void removeAddOns() {
		for (File file : addOns.listFiles()) {
			file.delete();
		}
	}

	@Test
	public void addOnsLoadListAndStopInOrder() {
		assertEquals(Arrays.asList("§7[§9LobbySystem§7] Enabling plugin §9First§7.", "§7[§9LobbySystem§7] Enabling plugin §9Second§7."), server.console.seen);
		run("addons");
		// Index 2 is the reply that follows the two enable lines.
		assertEquals("§7[§9Lobby§7] Add-ons (2): §9First§7, §9Second", server.console.seen.get(2));
		server.stop();
		assertEquals(Arrays.asList("enable First true", "disable First", "disable Second"), calls);
		assertEquals(Arrays.asList("§7[§9LobbySystem§7] Disabling plugin §9First§7.", "§7[§9LobbySystem§7] Disabling plugin §9Second§7."), server.console.seen.subList(3, 5));
	}
}
