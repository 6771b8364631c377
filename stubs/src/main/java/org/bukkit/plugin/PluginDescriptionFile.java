// A stand-in for the Bukkit API: what a plugin's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Object> commands;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = new Yaml().load(stream);
		// A missing key becomes the text "null" in this stub. Bukkit instead throws
		// InvalidDescriptionException.
		this.name = String.valueOf(map.get("name"));
		this.version = String.valueOf(map.get("version"));
		this.main = String.valueOf(map.get("main"));
		this.commands = (Map<String, Object>) map.get("commands");
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Object> getCommands() {
		return commands;
	}
}
