// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.plugin.PluginManager;

public class Server {
  // The first world created, the main one, stays first.
  private final Map<String, World> worlds = new LinkedHashMap<>();
  private final Map<NamespacedKey, Biome> biomes = new HashMap<>();
  private final PluginManager pluginManager = new PluginManager();

  public World getWorld(String name) {
    return worlds.get(name);
  }

  public List<World> getWorlds() {
    return new ArrayList<>(worlds.values());
  }

  public World createWorld(WorldCreator creator) {
    return worlds.computeIfAbsent(creator.name(), World::new);
  }

  /**
   * Biomes only. With no data packs to list them from, every key in the minecraft namespace is
   * taken for a vanilla biome, made once.
   */
  @SuppressWarnings("unchecked")
  public <T> Registry<T> getRegistry(Class<T> type) {
    Registry<Biome> registry =
        key ->
            key.namespace().equals("minecraft") ? biomes.computeIfAbsent(key, k -> () -> k) : null;
    return type == Biome.class ? (Registry<T>) registry : null;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }
}
