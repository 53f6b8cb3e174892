package net.talveto.lobbysystem.addonsystem;

/**
 * An add-on jar in plugins/LobbySystem/addons holds classes that directly extend this one, each
 * with a public no-argument constructor. They reach the plug-in through LobbySystem.instance.
 */
public abstract class AddOn {

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract String getName();
}
