// Stand-in for Bukkit's Material: only the constants in use.
package org.bukkit;

public enum Material {
  AIR, DIRT, GRASS_BLOCK, OBSIDIAN, DIAMOND, EMERALD
}
