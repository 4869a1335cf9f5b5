// Stand-in for Bukkit's ChunkGenerator.
package org.bukkit.generator;

public abstract class ChunkGenerator {}
