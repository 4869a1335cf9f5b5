// Stand-in for Bukkit's PlayerInventory: a count per material, with no slots or stack limit.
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
    return new HashMap<>();
  }

  /** Returns what was missing, by argument index. */
  public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
    HashMap<Integer, ItemStack> missing = new HashMap<>();
    for (int index = 0; index < items.length; index++) {
      Material type = items[index].getType();
      int left = counts.getOrDefault(type, 0) - items[index].getAmount();
      counts.put(type, Math.max(left, 0));
      if (left < 0) {
        missing.put(index, new ItemStack(type, -left));
      }
    }
    return missing;
  }
}
