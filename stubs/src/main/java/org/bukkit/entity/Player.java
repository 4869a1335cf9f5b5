// Stand-in for Bukkit's Player: prints chat lines, dialogs (as JSON) and teleports.
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.chat.VersionedComponentSerializer;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
  private final UUID id;
  private final PrintStream out;
  private final PlayerInventory inventory = new PlayerInventory();
  private Location location;

  /** The UUID is the one an offline-mode server gives this name. */
  public Player(String name, Location location, PrintStream out) {
    this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    this.location = location;
    this.out = out;
  }

  public UUID getUniqueId() {
    return id;
  }

  public Location getLocation() {
    return location;
  }

  public PlayerInventory getInventory() {
    return inventory;
  }

  @Override
  public void sendMessage(String message) {
    out.println("[chat] " + message);
  }

  public void showDialog(Dialog dialog) {
    out.println(
        "[dialog] "
            + VersionedComponentSerializer.getDefault().getDialogSerializer().toString(dialog));
  }

  /**
   * Always returns true and fires no event in this stub, while Bukkit's teleport fires a
   * PlayerTeleportEvent and returns false when it is cancelled.
   */
  public boolean teleport(Location to) {
    location = to;
    out.println("[teleport] " + to);
    return true;
  }
}
