// Stand-in for Bukkit's PlayerPortalEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Extends Event directly here, while Bukkit's version extends PlayerTeleportEvent, which
 * implements Cancellable.
 */
public class PlayerPortalEvent extends Event {
  private final Player player;
  private final Location from;
  private Location to;
  private boolean cancelled;

  public PlayerPortalEvent(Player player, Location from, Location to) {
    this.player = player;
    this.from = from;
    this.to = to;
  }

  public Player getPlayer() {
    return player;
  }

  public Location getFrom() {
    return from;
  }

  public Location getTo() {
    return to;
  }

  public void setTo(Location to) {
    this.to = to;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }
}
