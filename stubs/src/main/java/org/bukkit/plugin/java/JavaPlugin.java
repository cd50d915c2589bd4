// Stand-in for the Bukkit server API: the base of a plug-in's main class, with its description, data folder, config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Map<String, Command> commands = new HashMap<>();
	private Server server;
	private PluginDescriptionFile description;
	private URL descriptionUrl;
	private File dataFolder;
	private YamlConfiguration config;

	// Called by the server that loads the plug-in, before onEnable; the jar's other files sit beside its plugin.yml.
	public final void init(Server server, PluginDescriptionFile description, URL descriptionUrl, File dataFolder) {
		this.server = server;
		this.description = description;
		this.descriptionUrl = descriptionUrl;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet()) {
			commands.put(name.toLowerCase(), new Command(name));
		}
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public String getName() {
		return description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = new URL(descriptionUrl, "config.yml").openStream()) {
			YamlConfiguration defaults = new YamlConfiguration();
			defaults.load(in);
			config.setDefaults(defaults);
		} catch (IOException e) {
			// the jar has no default config
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Writes the jar's config.yml to the data folder unless a config.yml is there already.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			try (InputStream in = new URL(descriptionUrl, "config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
