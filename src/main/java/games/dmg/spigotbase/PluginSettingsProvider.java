package games.dmg.spigotbase;

/** Gives the settings in force; the plug-in class provides them. */
interface PluginSettingsProvider {
  PluginSettings current();
}
