package games.dmg.spigotbase;

import java.util.ArrayList;
import java.util.List;

/** The shape of a portal frame: 4 wide and 5 high around a 2x3 opening. */
final class PocketPortalGeometry {
  private PocketPortalGeometry() {}

  /** The frame's edge, corners included, from the lower corner along the portal's axis. */
  static List<BlockPosition> frameBlocks(PocketPortalLocation portal) {
    List<BlockPosition> blocks = new ArrayList<>();
    int alongX = portal.axis() == PocketPortalAxis.X ? 1 : 0;
    for (int along = 0; along < 4; along++) {
      for (int up = 0; up < 5; up++) {
        if (along % 3 == 0 || up % 4 == 0) {
          blocks.add(
              new BlockPosition(
                  portal.x() + along * alongX, portal.y() + up, portal.z() + along * (1 - alongX)));
        }
      }
    }
    return blocks;
  }
}
