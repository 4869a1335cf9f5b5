// Console host of the stand-in server: makes a main world, loads the plug-in, joins one player and
// reads that player's input, one line at a time.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleHost {
  private ConsoleHost() {}

  /** Arguments: the data folder (default "run") and the player's name (default "Steve"). */
  public static void main(String[] args) throws Exception {
    Server server = new Server();
    World world = server.createWorld(new WorldCreator("world"));
    JavaPlugin plugin = JavaPlugin.load(server, new File(args.length > 0 ? args[0] : "run"));
    Player player =
        new Player(args.length > 1 ? args[1] : "Steve", world.getSpawnLocation(), System.out);
    System.out.println(player.getName() + " joined with UUID " + player.getUniqueId());
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine()) {
      String line = in.nextLine().trim();
      String[] words = line.split(" ");
      try {
        if (line.startsWith("/")) {
          dispatch(plugin, player, line.substring(1));
        } else if (words[0].equals("give")) {
          player
              .getInventory()
              .addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
        } else if (line.equals("portal")) {
          usePortal(server, player);
        }
      } catch (Exception e) {
        System.out.println("Error: " + e);
      }
    }
  }

  /** Runs a command line, without its slash, as a client's command does. */
  public static void dispatch(JavaPlugin plugin, CommandSender sender, String line) {
    String[] words = line.split(" ");
    plugin
        .getCommand(words[0])
        .execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }

  /** The player uses a portal where they stand; the stand-in has no destination of its own. */
  public static void usePortal(Server server, Player player) throws ReflectiveOperationException {
    PlayerPortalEvent event = new PlayerPortalEvent(player, player.getLocation(), null);
    server.getPluginManager().callEvent(event);
    if (!event.isCancelled() && event.getTo() != null) {
      player.teleport(event.getTo());
    }
  }
}
