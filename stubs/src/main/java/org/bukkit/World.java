// Stand-in for Bukkit's World: blocks, biomes (per 4x4x4 cell), spawn and flags, in memory only.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;

public class World {
  private final String name;
  private final UUID id = UUID.randomUUID();
  private final Map<List<Integer>, Material> blocks = new HashMap<>();
  private final Map<List<Integer>, Biome> biomes = new HashMap<>();
  private Location spawn = new Location(this, 0, 65, 0, 0, 0);
  private boolean allowMonsters = true;
  private boolean allowAnimals = true;

  public enum Environment { NORMAL }

  World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public UUID getUID() {
    return id;
  }

  public int getMinHeight() {
    return -64;
  }

  public int getMaxHeight() {
    return 320;
  }

  public Block getBlockAt(int x, int y, int z) {
    List<Integer> at = List.of(x, y, z);
    return new Block() {
      @Override
      public Material getType() {
        return blocks.getOrDefault(at, Material.AIR);
      }

      @Override
      public void setType(Material type, boolean applyPhysics) {
        // Ignores applyPhysics; Bukkit updates neighbouring blocks when it is true.
        blocks.put(at, type);
      }
    };
  }

  public void setBiome(int x, int y, int z, Biome biome) {
    biomes.put(List.of(x >> 2, y >> 2, z >> 2), biome);
  }

  public Biome getBiome(int x, int y, int z) {
    // Unset cells give null, where Bukkit returns the generated biome.
    return biomes.get(List.of(x >> 2, y >> 2, z >> 2));
  }

  public Location getSpawnLocation() {
    return spawn;
  }

  public boolean setSpawnLocation(int x, int y, int z) {
    spawn = new Location(this, x, y, z, 0, 0);
    return true;
  }

  public void setSpawnFlags(boolean allowMonsters, boolean allowAnimals) {
    this.allowMonsters = allowMonsters;
    this.allowAnimals = allowAnimals;
  }

  public boolean getAllowMonsters() {
    return allowMonsters;
  }

  public boolean getAllowAnimals() {
    return allowAnimals;
  }

  /**
   * Does nothing; Bukkit writes the world to disk.
   */
  public void save() {}
}
