// A stand-in for the Bukkit API: a plugin's config.yml over the defaults in its jar's config.yml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private final Options options = new Options();
	private boolean copyDefaults;

	// Reads the file if there is one; the defaults may be null.
	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.values = file.isFile() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
		this.defaults = defaults != null ? read(defaults) : new LinkedHashMap<String, Object>();
	}

	private static Map<String, Object> read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			Map<String, Object> map = new Yaml().load(in);
			return map != null ? map : new LinkedHashMap<String, Object>();
		}
	}

	public Options options() {
		return options;
	}

	private Object get(String path) {
		// Only top-level keys match here; Bukkit also reads a dotted path such as a.b into nested
		// sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	// The value as text: a YAML boolean true gives "true".
	public String getString(String path) {
		Object value = get(path);
		return value != null ? value.toString() : null;
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	// Writes the values, with the defaults that they lack when copyDefaults is on.
	public void save(File file) throws IOException {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		if (copyDefaults) {
			data.putAll(defaults);
		}
		data.putAll(values);
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			new Yaml(dumper).dump(data, out);
		}
	}

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}
}
