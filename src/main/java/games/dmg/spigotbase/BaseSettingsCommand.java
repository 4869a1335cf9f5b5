/*
 * Handles /basesettings for players. With no arguments it shows the settings dialog; otherwise the
 * arguments, joined by spaces, are matched against each subcommand in turn. A branch checks unlock
 * rules against the PlayerState and PocketBaseState read at the start, charges items through pay,
 * changes the pocket world through PocketBaseWorldService, then writes the new value with
 * PlayerStateStore.set. Both states are read once before any branch runs, so a branch sees the
 * values from before its own change. The method returns true on every path.
 */
package games.dmg.spigotbase;

import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /basesettings: alone it opens the settings dialog, and its subcommands are what the dialog's
 * buttons run. Each acts on the sender's own stored state and answers in chat.
 */
final class BaseSettingsCommand implements CommandExecutor {
  /**
   * Sent when no branch matches, such as "status now", because the branches compare the whole
   * joined line.
   */
  private static final String USAGE = "Unknown setting: use the buttons of /basesettings.";

  private final PluginSettingsProvider settings;
  private final PlayerStateStore store;
  private final PocketBaseWorldService pockets;

  BaseSettingsCommand(
      PluginSettingsProvider settings, PlayerStateStore store, PocketBaseWorldService pockets) {
    this.settings = settings;
    this.store = store;
    this.pockets = pockets;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Other senders get a message, and returning true still marks the command as handled, so
    // Bukkit sends no usage text.
    if (!(sender instanceof Player player)) {
      sender.sendMessage("Only players can use /basesettings.");
      return true;
    }
    UUID ownerId = player.getUniqueId();
    // Missing keys in players.yml read as 0 or off, so a player with no section is level 0, with
    // no base and no pocket.
    PlayerState owner = store.player(ownerId);
    PocketBaseState pocket = store.pocket(ownerId);
    PluginSettings current = settings.current();
    // The block count the spawnable overlay needs, shown as the second number of "Blocks placed",
    // e.g. 42/500 when it is 500.
    int placements = current.spawnableOverlayUnlockPlacements();
    boolean base = owner.baseLevel() >= 1 && owner.base().isPresent();
    String line = String.join(" ", args);
    // Checked first because later branches read args[0], which an empty array lacks.
    if (args.length == 0) {
      player.showDialog(new BaseSettingsDialogFactory(current).create(owner, pocket));
    } else if (line.equals("status")) {
      player.sendMessage(
          """
          Base %d/4 • Size %d/3 • Flight %d/3 • Blocks placed %d/%d • Base at %s
          Pocket Base %d • %s/%s • Hostile mobs %b • Passive mobs %b
          Visitors %b • Navigation %b • Flight %b • Border %b • Spawnable %b • Boss bar %b"""
              .formatted(
                  owner.baseLevel(),
                  owner.sizeLevel(),
                  owner.flightLevel(),
                  owner.totalBlocksPlaced(),
                  placements,
                  owner.base().map(Object::toString).orElse("none"),
                  pocket.level(),
                  pocket.biome().worldType().commandName(),
                  pocket.biome().commandName(),
                  pocket.hostileMobSpawningEnabled(),
                  pocket.passiveMobSpawningEnabled(),
                  owner.visitorsEnabled(),
                  owner.navigationEnabled(),
                  owner.flightEnabled(),
                  owner.borderEnabled(),
                  owner.spawnableOverlayEnabled(),
                  owner.bossBarEnabled()));
    } else if (line.equals("upgrade")) {
      // The rules and price of the dialog's Base IV sub-dialog.
      if (owner.baseLevel() >= 4) {
        player.sendMessage("Base IV is already unlocked.");
      } else if (owner.baseLevel() < 3 || owner.base().isEmpty()) {
        player.sendMessage("Unlock and establish Base III first.");
      } else if (pay(player, "DIAMOND", current.visitorUnlockDiamondCost())) {
        // Level 4 is stored only after pay has removed the price. For example, with a cost of 32
        // and 31 diamonds, pay replies "You need 32 DIAMOND" and nothing changes.
        store.set(ownerId, "baseLevel", 4);
        player.sendMessage("Base IV unlocked.");
      }
    } else if (line.matches(
        "visitors (allowed|blocked)"
            + "|(navigation|flight|border|spawnable|bossbar) (enable|disable)")) {
      // The dialog's unlock rules are checked again, because its locked toggles still run their
      // command. A locked toggle stores nothing.
      String requirement =
          switch (args[0]) {
            // The regex limits args[0] to the six control words and args[1] to their values. A
            // null result means unlocked, and bossbar has no case, so it falls to default and
            // needs no unlock.
            case "visitors" -> owner.baseLevel() >= 4 ? null : "Base IV";
            case "navigation" -> owner.baseLevel() >= 2 ? null : "Base II";
            case "flight" -> owner.flightLevel() >= 1 ? null : "Flight I";
            case "border" -> base ? null : "an established Base I";
            case "spawnable" ->
                base && owner.totalBlocksPlaced() >= placements
                    ? null
                    : "an established Base I and " + placements + " placed blocks";
            default -> null;
          };
      if (requirement == null) {
        // The key is the word plus "Enabled": "bossbar disable" stores bossbarEnabled=false and
        // "visitors allowed" stores visitorsEnabled=true, the same keys PlayerStateStore.player
        // reads.
        store.set(ownerId, args[0] + "Enabled", args[1].matches("allowed|enable"));
        player.sendMessage("Saved: " + line + ".");
      } else {
        player.sendMessage("This control is locked: it needs " + requirement + ".");
      }
    } else if (line.equals("pocket upgrade")) {
      // This is the level before the purchase: 0 selects the unlock cost, and any higher level
      // selects the upgrade cost.
      int level = pocket.level();
      if (owner.baseLevel() < 4 || owner.base().isEmpty()) {
        player.sendMessage("Establish Base IV before purchasing a Pocket Base.");
      } else if (pay(
          player,
          current.pocketBaseCurrencyMaterial(),
          level == 0 ? current.pocketBaseUnlockCost() : current.pocketBaseUpgradeCost())) {
        // A new pocket is the_void; an upgrade paints the new ring with the stored biome.
        if (level == 0) {
          pockets.expand(ownerId, 0, 1);
        } else {
          pockets.expand(ownerId, level, level + 1, pocket.biome());
        }
        // Written after the world is expanded; for example, stored level 1 becomes 2 and the chat
        // says "Pocket Base 2 unlocked."
        store.set(ownerId, "pocket.level", level + 1);
        player.sendMessage("Pocket Base " + (level + 1) + " unlocked.");
      }
    } else if (args[0].equals("pocket") && pocket.level() == 0) {
      // This guard sits after "pocket upgrade", so the first pocket can still be bought. It sits
      // before the other pocket branches, so any "pocket ..." line, even an unknown one, gets this
      // reply while the level is 0.
      player.sendMessage("Unlock Pocket Base I first.");
    } else if (line.equals("pocket visit")) {
      player.teleport(pockets.arrival(ownerId));
      player.sendMessage("Welcome to your Pocket Base.");
    } else if (line.matches("pocket mobs (hostile|passive) (enable|disable)")) {
      boolean hostile = args[2].equals("hostile");
      boolean enabled = args[3].equals("enable");
      // Both flags go to the service, so the one not named keeps its stored value. "pocket mobs
      // passive enable" with hostile off passes (false, true).
      pockets.setMobSpawning(
          ownerId,
          hostile ? enabled : pocket.hostileMobSpawningEnabled(),
          hostile ? pocket.passiveMobSpawningEnabled() : enabled);
      // The key is "pocket.hostileMobSpawningEnabled" or "pocket.passiveMobSpawningEnabled", the
      // paths PlayerStateStore.pocket reads.
      store.set(ownerId, "pocket." + args[2] + "MobSpawningEnabled", enabled);
      player.sendMessage("Saved: " + line + ".");
    } else if (line.matches("pocket type \\w+ \\w+")) {
      // Both names must match one constant, so "nether desert" finds nothing because DESERT has
      // the overworld type; the \w+ pattern only ensures two words follow "type".
      PocketBaseBiome biome =
          Arrays.stream(PocketBaseBiome.values())
              .filter(candidate -> candidate.worldType().commandName().equals(args[2]))
              .filter(candidate -> candidate.commandName().equals(args[3]))
              .findFirst()
              .orElse(null);
      if (biome == null) {
        player.sendMessage("There is no " + args[2] + " biome " + args[3] + ".");
      } else if (pay(
          player, current.pocketBaseBiomeCurrencyMaterial(), current.pocketBaseBiomeChangeCost())) {
        // Repaints at the current level. The enum name, such as CRIMSON_FOREST, is stored because
        // PlayerStateStore.pocket reads it back with valueOf.
        pockets.setBiome(ownerId, pocket.level(), biome);
        store.set(ownerId, "pocket.biome", biome.name());
        player.sendMessage("Saved: " + line + ".");
      }
    } else {
      player.sendMessage(USAGE);
    }
    return true;
  }

  /** Takes the price from the inventory, or takes nothing and says what is needed. */
  private static boolean pay(Player player, String currency, int price) {
    // Material.valueOf throws IllegalArgumentException when the configured currency is not a
    // Material constant name.
    ItemStack cost = new ItemStack(Material.valueOf(currency), price);
    // containsAtLeast sums matching items over all stacks, so a price of 8 held as two stacks of 4
    // passes, and removeItem runs only when the whole price is there.
    if (!player.getInventory().containsAtLeast(cost, price)) {
      player.sendMessage("You need " + price + " " + currency + ".");
      return false;
    }
    player.getInventory().removeItem(cost);
    return true;
  }
}
