// Stand-in for Bukkit's WorldCreator: only the name is kept, as worlds generate nothing.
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
