/*
 * Starts the plug-in. It writes the default config if none exists, reads the settings once, opens
 * the player store, restores stored pocket worlds and wires /basesettings to a command that shares
 * the store and the world service. It also acts as the settings provider, returning the record
 * read at enable, and as the listener that sends portal use inside a pocket world back to the main
 * world.
 */
package games.dmg.spigotbase;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.java.JavaPlugin;

/** The class plugin.yml names, so public. It also listens for the pockets' return portals. */
public final class SpigotBasePlugin extends JavaPlugin
    implements PluginSettingsProvider, Listener {
  private PluginSettings settings;
  private PocketBaseWorldService pockets;

  @Override
  public void onEnable() {
    // Writes the bundled config.yml only when the data folder lacks one, so the load below finds a
    // file.
    saveDefaultConfig();
    File folder = getDataFolder();
    settings =
        PluginSettings.from(YamlConfiguration.loadConfiguration(new File(folder, "config.yml")));
    PlayerStateStore store = new PlayerStateStore(new File(folder, "players.yml"));
    pockets = new PocketBaseWorldService(getServer(), this);
    // Pocket worlds are restored before the command is registered, so no command meets an unloaded
    // pocket.
    pockets.loadExisting(store.pockets());
    // getCommand returns null, and this line throws, if plugin.yml declares no basesettings
    // command.
    getCommand("basesettings").setExecutor(new BaseSettingsCommand(this, store, pockets));
    getServer().getPluginManager().registerEvents(this, this);
  }

  @Override
  public PluginSettings current() {
    return settings;
  }

  /** A pocket's return portal leads to the main world's spawn while its frame is whole. */
  @EventHandler
  public void onPortal(PlayerPortalEvent event) {
    // Portals in worlds that belong to no owner leave the event untouched.
    pockets
        .ownerForWorld(event.getFrom().getWorld().getUID())
        .ifPresent(
            ownerId -> {
              if (pockets.returnPortalIsIntact(ownerId, pockets.returnPortal(ownerId))) {
                // getWorlds() lists the main world first.
                event.setTo(getServer().getWorlds().get(0).getSpawnLocation());
              } else {
                // Cancelling the event keeps the player where they stand.
                event.setCancelled(true);
                event.getPlayer().sendMessage("The return portal's frame is broken.");
              }
            });
  }
}
