package games.dmg.spigotbase;

/** The horizontal axis a portal frame runs along. */
enum PocketPortalAxis {
  X,
  Z
}
