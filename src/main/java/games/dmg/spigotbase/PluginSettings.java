/*
 * Holds config.yml's values in one record, built by from with each component read under a key
 * spelled like its name.
 */
package games.dmg.spigotbase;

import org.bukkit.configuration.file.YamlConfiguration;

/** The settings of config.yml, read at start. Materials are Material constant names. */
record PluginSettings(
    int pocketBaseSizePerLevel,
    int spawnableOverlayUnlockPlacements,
    int visitorUnlockDiamondCost,
    int pocketBaseUnlockCost,
    int pocketBaseUpgradeCost,
    String pocketBaseCurrencyMaterial,
    int pocketBaseBiomeChangeCost,
    String pocketBaseBiomeCurrencyMaterial,
    String pocketBasePortalFrameMaterial) {
  static PluginSettings from(YamlConfiguration config) {
    // With Bukkit's getters, a missing int key reads as 0 and a missing string key as null.
    return new PluginSettings(
        config.getInt("pocketBaseSizePerLevel"),
        config.getInt("spawnableOverlayUnlockPlacements"),
        config.getInt("visitorUnlockDiamondCost"),
        config.getInt("pocketBaseUnlockCost"),
        config.getInt("pocketBaseUpgradeCost"),
        config.getString("pocketBaseCurrencyMaterial"),
        config.getInt("pocketBaseBiomeChangeCost"),
        config.getString("pocketBaseBiomeCurrencyMaterial"),
        config.getString("pocketBasePortalFrameMaterial"));
  }
}
