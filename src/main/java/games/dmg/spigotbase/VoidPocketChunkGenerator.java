package games.dmg.spigotbase;

import org.bukkit.generator.ChunkGenerator;

/** Generates nothing: ChunkGenerator's defaults leave every chunk empty, so pockets are void. */
final class VoidPocketChunkGenerator extends ChunkGenerator {}
