// Stand-in for a Minecraft 1.8.8 server (see the README): plays the host that loads LobbySystem.
package stubserver;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

/** The console: has every permission. Prints what it is sent with its name in front and keeps it. */
public class StubSender implements ConsoleCommandSender {
	public final List<String> seen = new ArrayList<>();
	private final String name;

	public StubSender(String name) {
		this.name = name;
	}

	public void show(String line) {
		seen.add(line);
		System.out.println("[" + name + "] " + line);
	}

	@Override
	public void sendMessage(String message) {
		show(message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
