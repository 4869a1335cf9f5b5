// Stand-in for Bukkit's PlayerInventory: a count per material.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class PlayerInventory {
  private final Map<Material, Integer> counts = new EnumMap<>(Material.class);

  public boolean containsAtLeast(ItemStack item, int amount) {
    return counts.getOrDefault(item.getType(), 0) >= amount;
  }

  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    for (ItemStack item : items) {
      counts.merge(item.getType(), item.getAmount(), Integer::sum);
    }
    // Always empty here because this stub has no capacity limit, while Bukkit returns the stacks
    // that did not fit.
    return new HashMap<>();
  }

  /** Returns what was missing. */
  public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
    HashMap<Integer, ItemStack> missing = new HashMap<>();
    for (int index = 0; index < items.length; index++) {
      ItemStack item = items[index];
      int left = counts.merge(item.getType(), -item.getAmount(), Integer::sum);
      if (left < 0) {
        counts.put(item.getType(), 0);
        missing.put(index, new ItemStack(item.getType(), -left));
      }
    }
    return missing;
  }
}
