// Stand-in for Bukkit's Location; the components are named after Bukkit's getters.
package org.bukkit;

public record Location(
    World getWorld, double getX, double getY, double getZ, float getYaw, float getPitch) {
  public Location(World world, double x, double y, double z) {
    this(world, x, y, z, 0.0F, 0.0F);
  }

  @Override
  public String toString() {
    return getWorld.getName() + " " + getX + " " + getY + " " + getZ + " yaw " + getYaw;
  }
}
