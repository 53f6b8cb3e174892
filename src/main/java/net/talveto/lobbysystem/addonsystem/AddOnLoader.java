/*
 * Finds add-on jars in plugins/LobbySystem/addons, creating both folders if needed, and loads each
 * jar's classes through its own class loader. Classes whose direct superclass is AddOn are
 * instantiated, kept in addOns and enabled at once. LobbySystem iterates that list on disable.
 */
package net.talveto.lobbysystem.addonsystem;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;

public class AddOnLoader {
	
	public List<AddOn> addOns = new ArrayList<>();
	
	public void loadPlugins(){
		File file = new File("plugins", "LobbySystem");
		if(!file.exists()){
			file.mkdir();
		}
		File addOnDirectory = new File(file, "addons");
		if(!addOnDirectory.exists()){
			addOnDirectory.mkdir();
		}
		for(File plugin : addOnDirectory.listFiles()){
			// Only regular files ending in .jar count, and subfolders are not searched.
			if(plugin.isFile() && plugin.getName().endsWith(".jar")){
				loadPlugin(plugin);
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void loadPlugin(File jar){
		try (JarFile plugin = new JarFile(jar)) {
			Enumeration<JarEntry> e = plugin.entries();
			URL[] urls = { jar.toURI().toURL() };
			// The plugin's class loader is the parent, so add-on classes can resolve AddOn and the
			// Bukkit types.
			URLClassLoader cl = URLClassLoader.newInstance(urls, getClass().getClassLoader());

			while (e.hasMoreElements()) {
				JarEntry je = e.nextElement();
				if (je.isDirectory() || !je.getName().endsWith(".class")) {
					continue;
				}
				// strip the ".class" suffix and turn the path into a class name
				String className = je.getName().substring(0, je.getName().length() - 6);
				className = className.replace('/', '.');
				Class<?> c = cl.loadClass(className);
				if(c.getSuperclass() != null){
					// Only direct subclasses match; a class that extends another AddOn subclass is
					// skipped.
					if (c.getSuperclass() == AddOn.class) {
						// newInstance needs an accessible no-argument constructor.
						AddOn addOn = (AddOn) c.newInstance();
						addOns.add(addOn);
						addOn.onEnable();
						Bukkit.getConsoleSender().sendMessage("§7[§9LobbySystem§7] Enabling plugin §9" + addOn.getName() + "§7.");
					}
				}
			}
		} catch (Exception ex) {
			// Any failure stops the scan of this jar, but add-ons already enabled from it stay in
			// the list.
			System.out.println("Error loading plugin: \"" + jar.getName() + "\"");
			ex.printStackTrace();
		}
	}
	
}
