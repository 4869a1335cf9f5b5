package games.dmg.spigotbase;

import java.util.ArrayList;
import java.util.List;

/** The shape of a portal frame: 4 wide and 5 high around a 2x3 opening. */
final class PocketPortalGeometry {
  private static final int WIDTH = 4;
  private static final int HEIGHT = 5;

  private PocketPortalGeometry() {}

  /** The frame's edge, corners included, from the lower corner along the portal's axis. */
  static List<BlockPosition> frameBlocks(PocketPortalLocation portal) {
    List<BlockPosition> blocks = new ArrayList<>();
    for (int along = 0; along < WIDTH; along++) {
      for (int up = 0; up < HEIGHT; up++) {
        if (along == 0 || along == WIDTH - 1 || up == 0 || up == HEIGHT - 1) {
          blocks.add(
              portal.axis() == PocketPortalAxis.X
                  ? new BlockPosition(portal.x() + along, portal.y() + up, portal.z())
                  : new BlockPosition(portal.x(), portal.y() + up, portal.z() + along));
        }
      }
    }
    return blocks;
  }
}
