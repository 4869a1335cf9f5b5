// Console host of the stand-in server: a main world and one player, who types each line of input.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleHost {
  public final Server server = new Server();
  public final World world = server.createWorld(new WorldCreator("world"));
  public final Player player;
  public JavaPlugin plugin;

  public ConsoleHost(String playerName, PrintStream out) {
    player = new Player(playerName, world.getSpawnLocation(), out);
  }

  /** Arguments: the data folder (default "run") and the player's name (default "Steve"). */
  public static void main(String[] args) throws Exception {
    ConsoleHost host = new ConsoleHost(args.length > 1 ? args[1] : "Steve", System.out);
    host.plugin = JavaPlugin.load(host.server, new File(args.length > 0 ? args[0] : "run"));
    System.out.println("Joined with UUID " + host.player.getUniqueId());
    Scanner in = new Scanner(System.in);
    while (in.hasNextLine()) {
      try {
        host.handle(in.nextLine().trim());
      } catch (Exception e) {
        System.out.println("Error: " + e);
      }
    }
  }

  /** "/<command line>", "give <MATERIAL> <amount>" or "portal" (used where the player stands). */
  public void handle(String line) throws ReflectiveOperationException {
    String[] words = line.split(" ");
    if (line.startsWith("/")) {
      String name = words[0].substring(1);
      plugin.getCommand(name).execute(player, name, Arrays.copyOfRange(words, 1, words.length));
    } else if (words[0].equals("give")) {
      player
          .getInventory()
          .addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
    } else if (line.equals("portal")) {
      // With no other world here, it leads nowhere unless a listener says so.
      Location here = player.getLocation();
      PlayerPortalEvent event = new PlayerPortalEvent(player, here, here);
      server.getPluginManager().callEvent(event);
      if (!event.isCancelled()) {
        player.teleport(event.getTo());
      }
    }
  }
}
