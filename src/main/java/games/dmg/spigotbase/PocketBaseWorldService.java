/*
 * Keeps one void world per owner, named after the owner's UUID, to hold the pocket base. expand
 * lays a dirt-and-grass platform square sized by PocketBasePolicy, skipping the area laid at the
 * previous level, and repaints biomes over the same new area. On the first unlock it also builds
 * the return portal frame and sets the spawn. Every public operation goes through ensureWorld,
 * which loads or creates the world and records world ID to owner in memory; ownerForWorld only
 * knows worlds touched through this instance. loadExisting reapplies the stored biome and spawn
 * flags for each state above level 0.
 */
package games.dmg.spigotbase;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Biome;

final class PocketBaseWorldService {
  /**
   * Height of the grass layer; three dirt layers sit below it, and the arrival point and portal
   * are one block above.
   */
  private static final int PLATFORM_Y = 64;
  private static final String WORLD_PREFIX = "spigot_base_pocket_";

  private final Server server;
  private final PluginSettingsProvider settings;
  private final PocketBasePolicy policy;
  private final Function<PocketBaseBiome, Biome> biomeResolver;
  /**
   * Filled only by ensureWorld and read by ownerForWorld.
   */
  private final Map<UUID, UUID> ownersByWorld = new HashMap<>();

  /**
   * The default resolver looks the biome up in the server's registry; the other constructor
   * accepts a different resolver.
   */
  PocketBaseWorldService(Server server, PluginSettingsProvider settings) {
    this(server, settings, biome -> resolveBiome(server, biome));
  }

  PocketBaseWorldService(
      Server server,
      PluginSettingsProvider settings,
      Function<PocketBaseBiome, Biome> biomeResolver) {
    this.server = server;
    this.settings = settings;
    this.policy = new PocketBasePolicy(settings);
    this.biomeResolver = biomeResolver;
  }

  void loadExisting(Map<UUID, PocketBaseState> states) {
    for (PocketBaseState state : states.values()) {
      if (state.level() > 0) {
        setBiome(state.ownerId(), state.level(), state.biome());
        setMobSpawning(
            state.ownerId(), state.hostileMobSpawningEnabled(), state.passiveMobSpawningEnabled());
      }
    }
  }

  World expand(UUID ownerId, int previousLevel, int newLevel) {
    return expand(ownerId, previousLevel, newLevel, PocketBaseBiome.THE_VOID);
  }

  World expand(UUID ownerId, int previousLevel, int newLevel, PocketBaseBiome biome) {
    World world = ensureWorld(ownerId);
    // If the policy gave a size of 32, x and z would run from -16 to 15. A previous level of 0
    // marks nothing as laid, so the whole square is filled.
    int newHalfSize = policy.size(newLevel) / 2;
    int previousHalfSize = previousLevel == 0 ? 0 : policy.size(previousLevel) / 2;

    for (int x = -newHalfSize; x < newHalfSize; x++) {
      for (int z = -newHalfSize; z < newHalfSize; z++) {
        boolean previouslyUnlocked =
            previousLevel > 0
                && x >= -previousHalfSize
                && x < previousHalfSize
                && z >= -previousHalfSize
                && z < previousHalfSize;
        if (!previouslyUnlocked) {
          for (int y = PLATFORM_Y - 3; y < PLATFORM_Y; y++) {
            // The false argument skips physics updates while the platform is placed.
            world.getBlockAt(x, y, z).setType(Material.DIRT, false);
          }
          world.getBlockAt(x, PLATFORM_Y, z).setType(Material.GRASS_BLOCK, false);
        }
      }
    }
    applyBiome(world, previousLevel, newLevel, biome);

    // Only on the first unlock; later expansions keep the existing portal and spawn.
    if (previousLevel == 0) {
      createReturnPortal(world);
      world.setSpawnLocation(0, PLATFORM_Y + 1, 5);
    }
    world.save();
    return world;
  }

  Optional<UUID> ownerForWorld(UUID worldId) {
    return Optional.ofNullable(ownersByWorld.get(worldId));
  }

  World world(UUID ownerId) {
    return ensureWorld(ownerId);
  }

  void setMobSpawning(UUID ownerId, boolean hostileEnabled, boolean passiveEnabled) {
    ensureWorld(ownerId).setSpawnFlags(hostileEnabled, passiveEnabled);
  }

  /**
   * Passing 0 as the previous level repaints the whole area of the current level, not just a new
   * ring.
   */
  void setBiome(UUID ownerId, int level, PocketBaseBiome biome) {
    World world = ensureWorld(ownerId);
    applyBiome(world, 0, level, biome);
    world.save();
  }

  Location arrival(UUID ownerId) {
    // Stands at the block centre and faces yaw 180, toward the portal at z 0 from spawn z 5.
    return new Location(ensureWorld(ownerId), 0.5, PLATFORM_Y + 1.0, 5.5, 180.0F, 0.0F);
  }

  /**
   * Must match the position used in createReturnPortal, or the intact check would inspect the
   * wrong blocks.
   */
  PocketPortalLocation returnPortal(UUID ownerId) {
    World world = ensureWorld(ownerId);
    return new PocketPortalLocation(
        world.getUID(), world.getName(), -2, PLATFORM_Y + 1, 0, PocketPortalAxis.X);
  }

  boolean returnPortalIsIntact(UUID ownerId, PocketPortalLocation portal) {
    World world = ensureWorld(ownerId);
    if (!portal.worldId().equals(world.getUID())) {
      return false;
    }

    // Compared against the currently configured material, so changing that setting makes existing
    // frames count as broken. Material.valueOf throws on an unknown name.
    Material frame = Material.valueOf(settings.current().pocketBasePortalFrameMaterial());
    return PocketPortalGeometry.frameBlocks(portal).stream()
        .allMatch(
            position ->
                world.getBlockAt(position.x(), position.y(), position.z()).getType() == frame);
  }

  private World ensureWorld(UUID ownerId) {
    String name = worldName(ownerId);
    // getWorld returns null for a world that is not loaded; createWorld then loads it from disk or
    // generates it.
    World world = server.getWorld(name);
    boolean created = world == null;
    if (created) {
      WorldCreator creator =
          new WorldCreator(name)
              .environment(World.Environment.NORMAL)
              .generator(new VoidPocketChunkGenerator())
              .generateStructures(false);
      world = server.createWorld(creator);
    }
    if (world == null) {
      throw new IllegalStateException("Could not create Pocket Base world " + name);
    }
    if (created) {
      // Spawning is switched off whenever the world had to be loaded, so loadExisting calls
      // setBiome first and setMobSpawning after it to restore the stored flags.
      world.setSpawnFlags(false, false);
    }
    ownersByWorld.put(world.getUID(), ownerId);
    return world;
  }

  private void applyBiome(
      World world, int previousLevel, int newLevel, PocketBaseBiome selectedBiome) {
    int newHalfSize = policy.size(newLevel) / 2;
    int previousHalfSize = previousLevel == 0 ? 0 : policy.size(previousLevel) / 2;
    // Resolved once per call, not once per cell.
    Biome biome = biomeResolver.apply(selectedBiome);
    // Biomes are stored per 4x4x4 cell, so one sample per cell is enough.
    for (int x = -newHalfSize; x < newHalfSize; x += 4) {
      for (int z = -newHalfSize; z < newHalfSize; z += 4) {
        boolean previouslyUnlocked =
            previousLevel > 0
                && x >= -previousHalfSize
                && x < previousHalfSize
                && z >= -previousHalfSize
                && z < previousHalfSize;
        if (!previouslyUnlocked) {
          // Covers the world's full height in steps of four.
          for (int y = world.getMinHeight(); y < world.getMaxHeight(); y += 4) {
            world.setBiome(x, y, z, biome);
          }
        }
      }
    }
  }

  private static Biome resolveBiome(Server server, PocketBaseBiome selectedBiome) {
    Registry<Biome> biomeRegistry = server.getRegistry(Biome.class);
    if (biomeRegistry == null) {
      throw new IllegalStateException("Biome registry is unavailable");
    }
    // getOrThrow throws if the command name is not a vanilla biome key.
    return biomeRegistry.getOrThrow(NamespacedKey.minecraft(selectedBiome.commandName()));
  }

  private void createReturnPortal(World world) {
    PocketPortalLocation portal = new PocketPortalLocation(
        world.getUID(), world.getName(), -2, PLATFORM_Y + 1, 0, PocketPortalAxis.X);
    Material frame = Material.valueOf(settings.current().pocketBasePortalFrameMaterial());
    for (BlockPosition position : PocketPortalGeometry.frameBlocks(portal)) {
      world.getBlockAt(position.x(), position.y(), position.z()).setType(frame, false);
    }
  }

  private static String worldName(UUID ownerId) {
    // Dashes are stripped, giving the prefix followed by 32 hex characters.
    return WORLD_PREFIX + ownerId.toString().replace("-", "");
  }
}
