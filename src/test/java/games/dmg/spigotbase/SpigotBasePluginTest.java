package games.dmg.spigotbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.ConsoleHost;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the console host, typing the player's lines. */
class SpigotBasePluginTest {
  @TempDir Path dataFolder;
  final ByteArrayOutputStream output = new ByteArrayOutputStream();
  final ConsoleHost host = new ConsoleHost("Steve", new PrintStream(output));

  /** Loads the plug-in with the player's section of players.yml, indented. */
  void start(String playerSection) throws Exception {
    Files.writeString(
        dataFolder.resolve("players.yml"), host.player.getUniqueId() + ":\n" + playerSection);
    host.plugin = JavaPlugin.load(host.server, dataFolder.toFile());
  }

  /** Types a line as the player; returns what the player was sent. */
  String run(String line) throws Exception {
    output.reset();
    host.handle(line);
    return output.toString();
  }

  World pocket() {
    return host.server.getWorlds().get(1);
  }

  @Test
  void dialogShowsStoredLevelsAndOnlyPlayersOpenIt() throws Exception {
    start("  baseLevel: 2\n  flightLevel: 3\n");
    String dialog = run("/basesettings");
    assertTrue(dialog.contains("Base 2/4 • Size 0/3 • Flight 3/3\\nPocket Base 0 • The Void"));
    StringBuilder console = new StringBuilder();
    host.plugin.getCommand("basesettings").execute(console::append, "basesettings", new String[0]);
    assertEquals("Only players can use /basesettings.", console.toString());
  }

  @Test
  void startReappliesStoredPocketBiomeAndMobFlags() throws Exception {
    start("  pocket: {level: 1, biome: DESERT, hostileMobSpawningEnabled: true}\n");
    assertEquals("desert", pocket().getBiome(-8, 64, 7).getKey().key());
    assertTrue(pocket().getAllowMonsters());
    assertFalse(pocket().getAllowAnimals());
  }
}
