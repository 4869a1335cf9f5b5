package games.dmg.spigotbase;

import java.util.UUID;

/** A portal frame's lower corner, in a world named by both its UUID and its name. */
record PocketPortalLocation(
    UUID worldId, String worldName, int x, int y, int z, PocketPortalAxis axis) {}
