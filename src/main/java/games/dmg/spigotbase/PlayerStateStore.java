/*
 * Holds all player and pocket state in one YamlConfiguration loaded from players.yml when the
 * store is built. player and pocket build fresh records from it on each call, so they see every
 * earlier set at once; set changes one key and rewrites the whole file. pockets reads the pocket
 * part of every top-level section, which the plug-in uses at start to restore stored pocket
 * worlds.
 */
package games.dmg.spigotbase;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps players.yml, a section per player UUID. A control's key is its subcommand + "Enabled", the
 * others are the records' component names. A missing key reads as 0 or off.
 */
final class PlayerStateStore {
  private final File file;
  private final YamlConfiguration data;

  PlayerStateStore(File file) {
    this.file = file;
    this.data = YamlConfiguration.loadConfiguration(file);
  }

  PlayerState player(UUID ownerId) {
    String path = ownerId + ".";
    // Present only when a base key exists; a missing coordinate under it reads as 0.
    Optional<BlockPosition> base =
        data.contains(path + "base")
            ? Optional.of(
                new BlockPosition(
                    data.getInt(path + "base.x"),
                    data.getInt(path + "base.y"),
                    data.getInt(path + "base.z")))
            : Optional.empty();
    return new PlayerState(
        ownerId,
        data.getInt(path + "baseLevel"),
        data.getInt(path + "sizeLevel"),
        data.getInt(path + "flightLevel"),
        data.getInt(path + "totalBlocksPlaced"),
        base,
        data.getBoolean(path + "visitorsEnabled"),
        data.getBoolean(path + "navigationEnabled"),
        data.getBoolean(path + "flightEnabled"),
        data.getBoolean(path + "borderEnabled"),
        data.getBoolean(path + "spawnableEnabled"),
        data.getBoolean(path + "bossbarEnabled"));
  }

  PocketBaseState pocket(UUID ownerId) {
    String path = ownerId + ".pocket.";
    // A missing biome reads as THE_VOID, and a stored name that is not a constant makes valueOf
    // throw.
    String biome = data.getString(path + "biome");
    return new PocketBaseState(
        ownerId,
        data.getInt(path + "level"),
        biome == null ? PocketBaseBiome.THE_VOID : PocketBaseBiome.valueOf(biome),
        data.getBoolean(path + "hostileMobSpawningEnabled"),
        data.getBoolean(path + "passiveMobSpawningEnabled"));
  }

  Map<UUID, PocketBaseState> pockets() {
    Map<UUID, PocketBaseState> pockets = new HashMap<>();
    // Every top-level key is taken as an owner UUID, and UUID.fromString throws on any other key;
    // owners without a pocket section come back at level 0.
    for (String key : data.getKeys(false)) {
      UUID ownerId = UUID.fromString(key);
      pockets.put(ownerId, pocket(ownerId));
    }
    return pockets;
  }

  /** Sets one key of a player's section, such as "pocket.level", and saves the file. */
  void set(UUID ownerId, String key, Object value) {
    // A dotted key such as "pocket.level" nests under the owner's section and creates any sections
    // it lacks.
    data.set(ownerId + "." + key, value);
    try {
      data.save(file);
    } catch (IOException e) {
      // The value stays changed in memory, but the calling command stops with this unchecked
      // exception.
      throw new UncheckedIOException(e);
    }
  }
}
