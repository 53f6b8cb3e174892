// Stand-in for the Minecraft 1.8.8 server API (see the README): only what LobbySystem and the stand-in server use.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	boolean copyDefaults;
	String header;
	boolean copyHeader = true;

	protected FileConfigurationOptions() {
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public FileConfigurationOptions copyHeader(boolean value) {
		copyHeader = value;
		return this;
	}
}
