// Stand-in for Bukkit's JavaPlugin; load does the server's part, from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

/**
 * Builds the plugin class named by plugin.yml's main key, registers its declared command names and
 * calls onEnable; in Bukkit the server loads plugins, not a static method.
 */
public abstract class JavaPlugin {
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private Server server;
  private File dataFolder;

  @SuppressWarnings("unchecked")
  public static JavaPlugin load(Server server, File dataFolder) throws Exception {
    Map<String, Object> description =
        new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
    JavaPlugin plugin =
        (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
    plugin.server = server;
    plugin.dataFolder = dataFolder;
    for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
      plugin.commands.put(name, new PluginCommand(name));
    }
    plugin.onEnable();
    return plugin;
  }

  public void onEnable() {}

  public Server getServer() {
    return server;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }

  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
      if (!file.exists()) {
        dataFolder.mkdirs();
        Files.copy(in, file.toPath());
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
