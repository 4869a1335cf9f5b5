package games.dmg.spigotbase;

/** The pocket base rules that come from the settings. */
final class PocketBasePolicy {
  private final PluginSettingsProvider settings;

  PocketBasePolicy(PluginSettingsProvider settings) {
    this.settings = settings;
  }

  /** The side of the square platform at a level. */
  int size(int level) {
    return level * settings.current().pocketBaseSizePerLevel();
  }
}
