// Stand-in for a Minecraft 1.8.8 server (see the README): plays the host that loads LobbySystem.
package stubserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the plug-ins in plugins/*.jar and reads console lines until "stop". The server's folder is
 * the working folder.
 */
public class StubServer implements Server, PluginManager, BukkitScheduler {
	public final StubSender console = new StubSender("CONSOLE");
	public final Map<String, StubPlayer> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<long[]> taskTimes = new ArrayList<>();
	private final List<Runnable> tasks = new ArrayList<>();
	private long ticks;

	public StubServer() {
		Bukkit.setServer(this);
		world("world");
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StubServer server = new StubServer();
		new File("plugins").mkdirs();
		File[] jars = new File("plugins").listFiles();
		// Plug-ins load in file-name order only; unlike Bukkit, depend and softdepend in
		// plugin.yml are not read.
		Arrays.sort(jars);
		for (File jar : jars) {
			if (jar.getName().endsWith(".jar")) {
				server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StubServer.class.getClassLoader()));
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				String result = server.console(line);
				if (result != null) {
					System.out.println(result);
				}
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		}
		server.stop();
	}

	/** Reads plugin.yml from the loader, registers its commands and enables its main class. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).newInstance();
		Constructor<PluginCommand> create = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
		create.setAccessible(true);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> e : declared.entrySet()) {
			PluginCommand command = create.newInstance(e.getKey(), plugin);
			commands.put(e.getKey(), command);
			Object aliases = e.getValue() == null ? null : e.getValue().get("aliases");
			for (Object alias : aliases instanceof List ? (List<Object>) aliases : Collections.singletonList(aliases)) {
				if (alias != null) {
					commands.put(alias.toString(), command);
				}
			}
		}
		System.out.println("Enabling " + description.get("name"));
		plugins.add(plugin);
		// Unlike Bukkit, onLoad is never called, and each plug-in is enabled as soon as it is
		// loaded rather than after every plug-in has loaded.
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/** Runs one console line; returns what it prints beside the senders' own output, or null. */
	public String console(String line) {
		String[] w = line.startsWith("tab ") ? line.split(" +", -1) : line.trim().split(" +");
		switch (w[0]) {
		case "join":
			StubPlayer joined = new StubPlayer(w[1], new Location(world("world"), 0.5, 64, 0.5));
			joined.permissions.addAll(Arrays.asList(w).subList(2, w.length));
			players.put(w[1], joined);
			return null;
		case "tp":
			player(w[1]).location = new Location(world(w[2]), number(w[3]), number(w[4]), number(w[5]), w.length > 7 ? (float) number(w[6]) : 0, w.length > 7 ? (float) number(w[7]) : 0);
			return null;
		case "hold":
			player(w[1]).hand = new ItemStack(Material.valueOf(w[2].toUpperCase()));
			return null;
		case "click":
			StubPlayer clicker = player(w[1]);
			Block block = clicker.location.getWorld().getBlockAt((int) number(w[3]), (int) number(w[4]), (int) number(w[5]));
			PlayerInteractEvent event = new PlayerInteractEvent(clicker, w[2].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, clicker.hand, block, BlockFace.UP);
			callEvent(event);
			return event.isCancelled() ? "cancelled" : null;
		case "as":
			dispatch(player(w[1]), w[2], Arrays.copyOfRange(w, 3, w.length));
			return null;
		case "tab":
			PluginCommand command = commands.get(w[2].toLowerCase());
			return command == null ? "" : String.join(" ", command.tabComplete(player(w[1]), w[2], Arrays.copyOfRange(w, 3, w.length)));
		case "block":
			Block b = world(w[1]).getBlockAt((int) number(w[2]), (int) number(w[3]), (int) number(w[4]));
			return b.getType() + ":" + b.getData();
		case "tick":
			for (int i = Integer.parseInt(w[1]); i > 0; i--) {
				tick();
			}
			return null;
		default:
			dispatch(console, w[0], Arrays.copyOfRange(w, 1, w.length));
			return null;
		}
	}

	public World world(String name) {
		if (!worlds.containsKey(name)) {
			worlds.put(name, new StubWorld(name));
		}
		return worlds.get(name);
	}

	private StubPlayer player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name);
		}
		return players.get(name);
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, label, args);
		}
	}

	/** Hands the event to every registered @EventHandler method that takes its type. */
	private void callEvent(Object event) {
		// Unlike Bukkit, handlers run in registration order without regard to priority or
		// ignoreCancelled, so a handler still runs after an earlier one has cancelled the event.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void tick() {
		ticks++;
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = taskTimes.get(i);
			if (ticks == time[0]) {
				time[0] += time[1];
				tasks.get(i).run();
			}
		}
	}

	@Override
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// Tasks run only when the console's tick command advances ticks, not on a real-time clock,
		// and the plugin argument is ignored.
		tasks.add(task);
		taskTimes.add(new long[] { ticks + Math.max(delay, 1), Math.max(period, 1) });
		return tasks.size();
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	@Override
	public StubSender getConsoleSender() {
		return console;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public Player getPlayer(UUID id) {
		for (StubPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
