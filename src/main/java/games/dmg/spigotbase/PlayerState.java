package games.dmg.spigotbase;

import java.util.Optional;
import java.util.UUID;

/** One player's progression, which the larger program keeps, and base controls. */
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
