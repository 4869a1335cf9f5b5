// Stand-in for Bukkit's Registry.
package org.bukkit;

public interface Registry<T> {
  T get(NamespacedKey key);

  default T getOrThrow(NamespacedKey key) {
    T value = get(key);
    if (value == null) {
      throw new IllegalArgumentException("No registry entry for " + key);
    }
    return value;
  }
}
