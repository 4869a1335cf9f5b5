package games.dmg.spigotbase;

import java.util.Optional;
import java.util.UUID;

/**
 * One player's progression and base controls. The progression itself (levels, placed blocks,
 * the established base's centre) is kept by the larger program; this plug-in only reads it.
 */
record PlayerState(
    UUID ownerId,
    int baseLevel,
    int sizeLevel,
    int flightLevel,
    int totalBlocksPlaced,
    Optional<BlockPosition> base,
    boolean visitorsEnabled,
    boolean navigationEnabled,
    boolean flightEnabled,
    boolean borderEnabled,
    boolean spawnableOverlayEnabled,
    boolean bossBarEnabled) {}
