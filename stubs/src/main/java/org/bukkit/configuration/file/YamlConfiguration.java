// Stand-in for Bukkit's YamlConfiguration, over SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
  private Map<String, Object> root = new LinkedHashMap<>();

  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists()) {
      try (Reader reader = Files.newBufferedReader(file.toPath())) {
        Map<String, Object> loaded = new Yaml().load(reader);
        config.root = loaded == null ? config.root : loaded;
      } catch (IOException e) {
        // Bukkit logs a read failure and returns an empty configuration instead of throwing.
        throw new UncheckedIOException(e);
      }
    }
    return config;
  }

  public Object get(String path) {
    Object value = root;
    for (String part : path.split("\\.")) {
      value = value instanceof Map<?, ?> section ? section.get(part) : null;
    }
    return value;
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public int getInt(String path) {
    return get(path) instanceof Number number ? number.intValue() : 0;
  }

  public boolean getBoolean(String path) {
    return get(path) instanceof Boolean value && value;
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  /** The top level only: no caller asks for more. */
  public Set<String> getKeys(boolean deep) {
    // deep is ignored; Bukkit also lists nested paths when it is true.
    return root.keySet();
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] parts = path.split("\\.");
    Map<String, Object> section = root;
    for (int index = 0; index < parts.length - 1; index++) {
      section =
          (Map<String, Object>) section.computeIfAbsent(parts[index], key -> new LinkedHashMap<>());
    }
    section.put(parts[parts.length - 1], value);
  }

  public void save(File file) throws IOException {
    Files.writeString(file.toPath(), new Yaml().dump(root));
  }
}
