package games.dmg.spigotbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.ConsoleHost;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Biome;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in in the stand-in server as the console host does, with one player. */
class SpigotBasePluginTest {
  @TempDir Path dataFolder;
  final Server server = new Server();
  final World world = server.createWorld(new WorldCreator("world"));
  final ByteArrayOutputStream output = new ByteArrayOutputStream();
  final Player player = new Player("Steve", world.getSpawnLocation(), new PrintStream(output));
  JavaPlugin plugin;

  /** Writes the player's section of players.yml, indented by the caller, then loads the plug-in. */
  void start(String playerSection) throws Exception {
    Files.writeString(
        dataFolder.resolve("players.yml"), player.getUniqueId() + ":\n" + playerSection);
    plugin = JavaPlugin.load(server, dataFolder.toFile());
  }

  /** Runs a command line as the player and returns what the player was sent. */
  String run(String line) {
    output.reset();
    ConsoleHost.dispatch(plugin, player, line);
    return output.toString();
  }

  World pocket() {
    return server.getWorld(
        "spigot_base_pocket_" + player.getUniqueId().toString().replace("-", ""));
  }

  Biome biome(String key) {
    return server.getRegistry(Biome.class).getOrThrow(NamespacedKey.minecraft(key));
  }

  @Test
  void dialogShowsStoredLevelsAndOnlyPlayersOpenIt() throws Exception {
    start("  baseLevel: 2\n  flightLevel: 3\n");
    JsonObject dialog =
        JsonParser.parseString(run("basesettings").replace("[dialog] ", "")).getAsJsonObject();
    assertEquals(4, dialog.getAsJsonArray("dialogs").size());
    assertTrue(dialog.toString().contains("Base 2/4 • Size 0/3 • Flight 3/3\\nPocket Base 0"));

    List<String> console = new ArrayList<>();
    ConsoleHost.dispatch(plugin, console::add, "basesettings");
    assertEquals(List.of("Only players can use /basesettings."), console);
  }

  @Test
  void startReappliesStoredPocketBiomeAndMobFlags() throws Exception {
    start("  pocket: {level: 1, biome: DESERT, hostileMobSpawningEnabled: true}\n");
    assertEquals(biome("desert"), pocket().getBiome(-8, 64, 7));
    assertNull(pocket().getBiome(8, 64, 0));
    assertTrue(pocket().getAllowMonsters());
    assertFalse(pocket().getAllowAnimals());
  }
}
