package games.dmg.spigotbase;

import java.util.UUID;

/** One player's pocket base. Level 0 means none yet. */
record PocketBaseState(
    UUID ownerId,
    int level,
    PocketBaseBiome biome,
    boolean hostileMobSpawningEnabled,
    boolean passiveMobSpawningEnabled) {}
