// Stand-in for the Bukkit server API: settings read by dotted path, with defaults, kept in a YAML file through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	private Map<String, Object> values;
	private YamlConfiguration defaults;
	private boolean copyDefaults;

	public YamlConfiguration() {
		this(new LinkedHashMap<>());
	}

	private YamlConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	// A file that is missing or cannot be read gives an empty configuration.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		// A file that is not valid YAML lets SnakeYAML's exception escape here, while Bukkit logs
		// the error and returns the configuration empty.
		try (InputStream in = new FileInputStream(file)) {
			config.load(in);
		} catch (IOException e) {
			// nothing to read
		}
		return config;
	}

	@SuppressWarnings("unchecked")
	public void load(InputStream in) {
		Object data = convert(new Yaml().load(in), false);
		values = data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>();
	}

	public void setDefaults(YamlConfiguration defaults) {
		this.defaults = defaults;
	}

	public Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public YamlConfiguration getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new YamlConfiguration((Map<String, Object>) value) : null;
	}

	// the top-level keys: the plug-in never asks for deep ones
	public Set<String> getKeys(boolean deep) {
		return values.keySet();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				section.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public Options options() {
		return new Options();
	}

	public class Options {
		// With true, saving writes the defaults' values that this configuration lacks.
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) {
			copyMissing(values, defaults.values);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(convert(values, true)).getBytes(StandardCharsets.UTF_8));
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> copyMissing(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object mine = into.get(key);
			if (value instanceof Map && (mine == null || mine instanceof Map)) {
				into.put(key, copyMissing(mine == null ? new LinkedHashMap<>() : (Map<String, Object>) mine, (Map<String, Object>) value));
			} else if (mine == null) {
				into.put(key, value);
			}
		});
		return into;
	}

	// Walks the values for the file (save) or from it: an ItemStack is written as a map marked "==", as Bukkit does.
	private static Object convert(Object value, boolean save) {
		if (save && value instanceof ItemStack) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put("==", "org.bukkit.inventory.ItemStack");
			map.putAll(((ItemStack) value).serialize());
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object item : (List<?>) value) {
				list.add(convert(item, save));
			}
			return list;
		}
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			((Map<?, ?>) value).forEach((key, item) -> map.put(String.valueOf(key), convert(item, save)));
			// Any map holding "==" is read back as an ItemStack, whatever class it names, while
			// Bukkit looks up the class that the marker names.
			return !save && map.containsKey("==") ? ItemStack.deserialize(map) : map;
		}
		return value;
	}
}
