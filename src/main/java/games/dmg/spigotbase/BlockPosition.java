package games.dmg.spigotbase;

/** A block's coordinates, without its world. */
record BlockPosition(int x, int y, int z) {}
