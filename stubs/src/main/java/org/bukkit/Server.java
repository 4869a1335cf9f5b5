// Stand-in for Bukkit's Server: worlds by name, the biome registry and the plug-in manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.plugin.PluginManager;

public class Server {
  private static final String VANILLA_BIOMES =
      "badlands bamboo_jungle basalt_deltas beach birch_forest cherry_grove cold_ocean"
          + " crimson_forest dark_forest deep_cold_ocean deep_dark deep_frozen_ocean"
          + " deep_lukewarm_ocean deep_ocean desert dripstone_caves end_barrens end_highlands"
          + " end_midlands eroded_badlands flower_forest forest frozen_ocean frozen_peaks"
          + " frozen_river grove ice_spikes jagged_peaks jungle lukewarm_ocean lush_caves"
          + " mangrove_swamp meadow mushroom_fields nether_wastes ocean old_growth_birch_forest"
          + " old_growth_pine_taiga old_growth_spruce_taiga pale_garden plains river savanna"
          + " savanna_plateau small_end_islands snowy_beach snowy_plains snowy_slopes snowy_taiga"
          + " soul_sand_valley sparse_jungle stony_peaks stony_shore sunflower_plains swamp taiga"
          + " the_end the_void warm_ocean warped_forest windswept_forest windswept_gravelly_hills"
          + " windswept_hills windswept_savanna wooded_badlands";

  // Insertion order keeps the first world created first, as the main world is on a server.
  private final Map<String, World> worlds = new LinkedHashMap<>();
  private final Map<NamespacedKey, Biome> biomes = new HashMap<>();
  private final PluginManager pluginManager = new PluginManager();

  public Server() {
    for (String name : VANILLA_BIOMES.split(" ")) {
      NamespacedKey key = NamespacedKey.minecraft(name);
      biomes.put(key, () -> key);
    }
  }

  public World getWorld(String name) {
    return worlds.get(name);
  }

  public List<World> getWorlds() {
    return new ArrayList<>(worlds.values());
  }

  public World createWorld(WorldCreator creator) {
    return worlds.computeIfAbsent(creator.name(), World::new);
  }

  @SuppressWarnings("unchecked")
  public <T> Registry<T> getRegistry(Class<T> type) {
    return type == Biome.class ? (Registry<T>) (Registry<Biome>) biomes::get : null;
  }

  public PluginManager getPluginManager() {
    return pluginManager;
  }
}
