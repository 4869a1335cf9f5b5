package games.dmg.spigotbase;

import java.util.Locale;

/** The dimension a pocket biome belongs to, which groups the biomes in the dialog. */
enum PocketBaseWorldType {
  OVERWORLD,
  NETHER,
  END;

  String commandName() {
    return name().toLowerCase(Locale.ROOT);
  }
}
