package games.dmg.spigotbase;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** The class plugin.yml names, so public. */
public final class SpigotBasePlugin extends JavaPlugin implements PluginSettingsProvider {
  private PluginSettings settings;

  @Override
  public void onEnable() {
    saveDefaultConfig();
    File folder = getDataFolder();
    settings =
        PluginSettings.from(YamlConfiguration.loadConfiguration(new File(folder, "config.yml")));
    PlayerStateStore store = new PlayerStateStore(new File(folder, "players.yml"));
    PocketBaseWorldService pockets = new PocketBaseWorldService(getServer(), this);
    pockets.loadExisting(store.pockets());
    getCommand("basesettings").setExecutor(new BaseSettingsCommand(this, store));
  }

  @Override
  public PluginSettings current() {
    return settings;
  }
}
