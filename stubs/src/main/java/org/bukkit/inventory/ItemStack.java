// Stand-in for Bukkit's ItemStack: the components are named after Bukkit's getters.
package org.bukkit.inventory;

import org.bukkit.Material;

public record ItemStack(Material getType, int getAmount) {}
