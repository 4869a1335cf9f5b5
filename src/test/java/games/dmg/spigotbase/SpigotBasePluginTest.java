/*
 * Drives the plug-in end to end in the stub console host. Each test writes one player's section of
 * players.yml into a temporary data folder, loads the plug-in, types lines through host.handle,
 * and checks either the chat captured in output or the pocket world's blocks, biomes, flags and
 * spawn. pocket() takes the pocket world to be the second world the server created, after the main
 * one.
 */
package games.dmg.spigotbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.ConsoleHost;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the console host, typing the player's lines. */
class SpigotBasePluginTest {
  @TempDir Path dataFolder;
  final ByteArrayOutputStream output = new ByteArrayOutputStream();
  /**
   * The stub player prints chat into output, so run can return just what one typed line produced.
   */
  final ConsoleHost host = new ConsoleHost("Steve", new PrintStream(output));

  /** Loads the plug-in with the player's section of players.yml, indented. */
  void start(String playerSection) throws Exception {
    // The section must be indented under the UUID key, which is why callers pass lines starting
    // with two spaces.
    Files.writeString(
        dataFolder.resolve("players.yml"), host.player.getUniqueId() + ":\n" + playerSection);
    // Calling start again reloads the plug-in from the rewritten file, as
    // toggleIsStoredOnlyOnceUnlocked does.
    host.plugin = JavaPlugin.load(host.server, dataFolder.toFile());
  }

  /** A Base IV owner who has bought the first pocket, with 32 diamonds and 8 emeralds left. */
  void startWithPocket() throws Exception {
    start("  baseLevel: 4\n  base: {x: 0, y: 64, z: 0}\n");
    // 48 diamonds less the 32 left afterwards means the pocket unlock costs 16 with this config.
    run("give DIAMOND 48");
    run("give EMERALD 8");
    run("/basesettings pocket upgrade");
  }

  /** Types a line as the player; returns what the player was sent. */
  String run(String line) throws Exception {
    output.reset();
    host.handle(line);
    return output.toString();
  }

  World pocket() {
    // Index 1 is the first world created after the main one.
    return host.server.getWorlds().get(1);
  }

  Material block(int x, int y, int z) {
    return pocket().getBlockAt(x, y, z).getType();
  }

  @Test
  void dialogShowsStoredLevelsAndOnlyPlayersOpenIt() throws Exception {
    start("  baseLevel: 2\n  flightLevel: 3\n");
    String dialog = run("/basesettings");
    // The \\n in the expected text is a literal backslash and n, not a line break.
    assertTrue(dialog.contains("Base 2/4 • Size 0/3 • Flight 3/3\\nPocket Base 0 • The Void"));
    StringBuilder console = new StringBuilder();
    // A method reference to StringBuilder.append serves as a non-player CommandSender.
    host.plugin.getCommand("basesettings").execute(console::append, "basesettings", new String[0]);
    assertEquals("Only players can use /basesettings.", console.toString());
  }

  @Test
  void startReappliesStoredPocketBiomeAndMobFlags() throws Exception {
    // Passive spawning is absent from the section, so it reads as off.
    start("  pocket: {level: 1, biome: DESERT, hostileMobSpawningEnabled: true}\n");
    // (-8, 64, 7) is a corner of the level-1 platform, the same block the unlock test finds as
    // grass.
    assertEquals("desert", pocket().getBiome(-8, 64, 7).getKey().key());
    assertTrue(pocket().getAllowMonsters());
    assertFalse(pocket().getAllowAnimals());
  }

  @Test
  void toggleIsStoredOnlyOnceUnlocked() throws Exception {
    start("  baseLevel: 1\n");
    assertTrue(run("/basesettings navigation enable").contains("locked: it needs Base II"));
    start("  baseLevel: 2\n");
    run("/basesettings navigation enable");
    assertTrue(run("/basesettings").contains("Navigation: Enabled"));
  }

  @Test
  void statusReportsLevelsAndPocket() throws Exception {
    start("  baseLevel: 3\n  totalBlocksPlaced: 42\n");
    String status = run("/basesettings status");
    // 500 is spawnableOverlayUnlockPlacements in the default config.
    assertTrue(status.contains("Base 3/4 • Size 0/3 • Flight 0/3 • Blocks placed 42/500"));
    assertTrue(status.contains("Pocket Base 0 • overworld/the_void"));
  }

  @Test
  void baseUpgradeTakesDiamondsOrNothing() throws Exception {
    start("  baseLevel: 3\n  base: {x: 0, y: 64, z: 0}\n");
    // One diamond short of the 32 the upgrade costs, so pay takes nothing.
    run("give DIAMOND 31");
    assertTrue(run("/basesettings upgrade").contains("You need 32 DIAMOND"));
    run("give DIAMOND 1");
    run("/basesettings upgrade");
    // The second upgrade meets the level-4 check, which shows the first one stored the level.
    assertTrue(run("/basesettings upgrade").contains("already unlocked"));
  }

  @Test
  void pocketUnlockBuildsPlatformPortalAndSpawnThenUpgradesFillOnlyTheNewRing() throws Exception {
    startWithPocket();
    assertEquals(Material.GRASS_BLOCK, block(-8, 64, 7));
    assertEquals(Material.DIRT, block(7, 61, -8));
    // These blocks fit a frame whose lower corner is (-2, 65, 0) along X, the block the last test
    // breaks: (1, 69, 0) is its far top corner and (0, 66, 0) lies in the opening.
    assertEquals(Material.OBSIDIAN, block(1, 69, 0));
    assertEquals(Material.AIR, block(0, 66, 0));
    // Arrival in the last test is this spawn block's centre, facing yaw 180.
    assertEquals(new Location(pocket(), 0, 65, 5, 0, 0), pocket().getSpawnLocation());
    // Clearing a block inside the level-1 area shows the upgrade leaves the old platform as it is.
    pocket().getBlockAt(0, 64, 0).setType(Material.AIR, false);
    run("/basesettings pocket upgrade");
    assertEquals(Material.AIR, block(0, 64, 0));
    // (-16, 64, 15) lies in the ring that level 2 adds.
    assertEquals(Material.GRASS_BLOCK, block(-16, 64, 15));
  }

  @Test
  void mobTogglesReachTheWorld() throws Exception {
    startWithPocket();
    run("/basesettings pocket mobs passive enable");
    // Hostile spawning was never enabled, so it stays off while passive turns on.
    assertFalse(pocket().getAllowMonsters());
    assertTrue(pocket().getAllowAnimals());
  }

  @Test
  void biomeChangeChargesAndRepaints() throws Exception {
    startWithPocket();
    // A biome of another world type is refused before payment, so the 8 emeralds remain for the
    // next change.
    assertTrue(run("/basesettings pocket type nether desert").contains("no nether biome desert"));
    run("/basesettings pocket type nether crimson_forest");
    assertEquals("crimson_forest", pocket().getBiome(7, -64, -8).getKey().key());
    // The previous change spent all 8 emeralds.
    assertTrue(run("/basesettings pocket type end the_end").contains("You need 8 EMERALD"));
  }

  @Test
  void visitThenReturnThroughAWholeFrameOnly() throws Exception {
    startWithPocket();
    run("/basesettings pocket visit");
    assertEquals(new Location(pocket(), 0.5, 65, 5.5, 180, 0), host.player.getLocation());
    // Breaking one frame corner makes the portal refuse the trip; "[chat] " is how the stub player
    // prints chat.
    pocket().getBlockAt(-2, 65, 0).setType(Material.AIR, false);
    assertEquals("[chat] The return portal's frame is broken.\n", run("portal"));
    pocket().getBlockAt(-2, 65, 0).setType(Material.OBSIDIAN, false);
    run("portal");
    // With the frame whole again, the portal leads to the main world's spawn.
    assertEquals(host.world.getSpawnLocation(), host.player.getLocation());
  }
}
