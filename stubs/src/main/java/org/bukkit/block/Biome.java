// Stand-in for Bukkit's Biome.
package org.bukkit.block;

import org.bukkit.NamespacedKey;

public interface Biome {
  NamespacedKey getKey();
}
