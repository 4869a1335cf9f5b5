package games.dmg.spigotbase;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /basesettings: with no argument it opens the settings dialog built from the stored state. */
final class BaseSettingsCommand implements CommandExecutor {
  private final PluginSettingsProvider settings;
  private final PlayerStateStore store;

  BaseSettingsCommand(PluginSettingsProvider settings, PlayerStateStore store) {
    this.settings = settings;
    this.store = store;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    if (!(sender instanceof Player player)) {
      sender.sendMessage("Only players can use /basesettings.");
      return true;
    }
    UUID ownerId = player.getUniqueId();
    player.showDialog(
        new BaseSettingsDialogFactory(settings.current())
            .create(store.player(ownerId), store.pocket(ownerId)));
    return true;
  }
}
