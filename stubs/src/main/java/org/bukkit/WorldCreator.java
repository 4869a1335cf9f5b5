// Stand-in for Bukkit's WorldCreator. The stand-in's worlds generate nothing, so only the name is
// kept.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

public record WorldCreator(String name) {
  public WorldCreator environment(World.Environment environment) {
    return this;
  }

  public WorldCreator generator(ChunkGenerator generator) {
    return this;
  }

  public WorldCreator generateStructures(boolean generate) {
    return this;
  }
}
