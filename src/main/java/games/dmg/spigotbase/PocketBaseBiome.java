package games.dmg.spigotbase;

import java.util.Locale;

/** The biomes a pocket base can have. Each command name is a vanilla biome key. */
enum PocketBaseBiome {
  THE_VOID(PocketBaseWorldType.OVERWORLD),
  PLAINS(PocketBaseWorldType.OVERWORLD),
  DESERT(PocketBaseWorldType.OVERWORLD),
  NETHER_WASTES(PocketBaseWorldType.NETHER),
  CRIMSON_FOREST(PocketBaseWorldType.NETHER),
  THE_END(PocketBaseWorldType.END),
  END_HIGHLANDS(PocketBaseWorldType.END);

  private final PocketBaseWorldType worldType;

  PocketBaseBiome(PocketBaseWorldType worldType) {
    this.worldType = worldType;
  }

  PocketBaseWorldType worldType() {
    return worldType;
  }

  String commandName() {
    return name().toLowerCase(Locale.ROOT);
  }
}
