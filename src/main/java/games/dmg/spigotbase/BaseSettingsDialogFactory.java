/*
 * Builds the nested dialog tree for a player's base settings. A top-level list links to the
 * general toggles, a progress-report notice, the Base IV purchase and a pocket-base sub-list,
 * which in turn holds the upgrade, mob-spawning and biome-choice dialogs. Every button only runs a
 * slash command starting with "basesettings", so any change happens wherever those commands are
 * handled. The labels, prices and lock states come from the PlayerState, PocketBaseState and
 * settings read while create runs. Shared static helpers build the common DialogBase, the buttons
 * and the title-cased names.
 */
package games.dmg.spigotbase;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.dialog.ConfirmationDialog;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.dialog.DialogBase;
import net.md_5.bungee.api.dialog.DialogListDialog;
import net.md_5.bungee.api.dialog.MultiActionDialog;
import net.md_5.bungee.api.dialog.NoticeDialog;
import net.md_5.bungee.api.dialog.action.ActionButton;
import net.md_5.bungee.api.dialog.action.RunCommandAction;
import net.md_5.bungee.api.dialog.body.PlainMessageBody;

final class BaseSettingsDialogFactory {
  /**
   * Used by every message body that base() builds, so all dialog text wraps at the same width.
   */
  private static final int DIALOG_WIDTH = 420;
  private final PluginSettings settings;

  BaseSettingsDialogFactory(PluginSettings settings) {
    this.settings = settings;
  }

  /**
   * The summary line is filled from the two states, with the biome name title-cased, for example
   * "dark_forest" shown as "Dark Forest". The trailing arguments give no exit button, two columns
   * and buttons 190 wide.
   */
  Dialog create(PlayerState owner, PocketBaseState pocket) {
    return new DialogListDialog(
        base(
            "Base Settings",
            "Base Settings",
            "Base %d/4 • Size %d/3 • Flight %d/3\nPocket Base %d • %s"
                .formatted(
                    owner.baseLevel(),
                    owner.sizeLevel(),
                    owner.flightLevel(),
                    pocket.level(),
                    humanize(pocket.biome().commandName()))),
        List.of(
            generalSettings(owner),
            progressReport(),
            baseUpgrade(owner),
            pocketSettings(owner, pocket)),
        null,
        2,
        190);
  }

  /**
   * Each toggle's command asks for the opposite of the current value, so clicking flips it; for
   * example, enabled navigation gives mode(false) and "basesettings navigation disable". Visitors
   * uses the words "blocked" and "allowed" instead of mode(). The unlock rules are base level 4
   * for visitors, 2 for navigation, flight level 1, and base level 1 with an established base for
   * border. The overlay also needs the configured placement count. The boss bar is always
   * unlocked.
   */
  private Dialog generalSettings(PlayerState owner) {
    return new MultiActionDialog(
        base(
            "Base Controls",
            "Base Controls",
            "Select a setting to change it. Locked controls remain visible and explain "
                + "their requirement in chat when selected."),
        List.of(
            toggle(
                "Visitors",
                owner.baseLevel() >= 4,
                owner.visitorsEnabled(),
                "Allowed",
                "Blocked",
                "basesettings visitors " + (owner.visitorsEnabled() ? "blocked" : "allowed")),
            toggle(
                "Navigation",
                owner.baseLevel() >= 2,
                owner.navigationEnabled(),
                "Enabled",
                "Disabled",
                "basesettings navigation " + mode(!owner.navigationEnabled())),
            toggle(
                "Flight",
                owner.flightLevel() >= 1,
                owner.flightEnabled(),
                "Enabled",
                "Disabled",
                "basesettings flight " + mode(!owner.flightEnabled())),
            toggle(
                "Border",
                owner.baseLevel() >= 1 && owner.base().isPresent(),
                owner.borderEnabled(),
                "Enabled",
                "Disabled",
                "basesettings border " + mode(!owner.borderEnabled())),
            toggle(
                "Spawnable Overlay",
                owner.baseLevel() >= 1
                    && owner.base().isPresent()
                    && owner.totalBlocksPlaced() >= settings.spawnableOverlayUnlockPlacements(),
                owner.spawnableOverlayEnabled(),
                "Enabled",
                "Disabled",
                "basesettings spawnable " + mode(!owner.spawnableOverlayEnabled())),
            toggle(
                "Progress Boss Bar",
                true,
                owner.bossBarEnabled(),
                "Enabled",
                "Disabled",
                "basesettings bossbar " + mode(!owner.bossBarEnabled()))),
        2,
        null);
  }

  /**
   * A single notice whose only button runs "basesettings status".
   */
  private Dialog progressReport() {
    return new NoticeDialog(
            base(
                "Progress Report",
                "Progress Report",
                "Display the detailed progression report in chat."))
        .action(commandButton("Show in Chat", "basesettings status"));
  }

  private Dialog baseUpgrade(PlayerState owner) {
    // This is checked first, so a level-4 owner sees "already unlocked" even without an
    // established base.
    if (owner.baseLevel() >= 4) {
      return notice("Base IV", "Base IV and visitor access are already unlocked.");
    }
    // Needs both level 3 and a present base; for example, level 3 with no base still shows the
    // locked notice.
    if (owner.baseLevel() < 3 || owner.base().isEmpty()) {
      return notice(
          "Base IV — Locked",
          "Unlock and establish Base III before purchasing Base IV visitor access.");
    }
    // The price is only shown here; the command sent carries no price.
    int price = settings.visitorUnlockDiamondCost();
    return confirmation(
        "Unlock Base IV",
        "Purchase visitor access for " + price + " diamonds?",
        "basesettings upgrade");
  }

  /**
   * Shows the raw world-type and biome command names, not humanized ones, unless the level is 0.
   * The sub-list uses one column of buttons 260 wide.
   */
  private Dialog pocketSettings(PlayerState owner, PocketBaseState pocket) {
    return new DialogListDialog(
        base(
            "Pocket Base",
            "Pocket Base " + pocket.level(),
            pocket.level() == 0
                ? "Pocket Base is locked."
                : "Biome: "
                    + pocket.biome().worldType().commandName()
                    + "/"
                    + pocket.biome().commandName()
                    + "\nHostile mobs: "
                    + enabled(pocket.hostileMobSpawningEnabled())
                    + " • Passive mobs: "
                    + enabled(pocket.passiveMobSpawningEnabled())),
        List.of(
            pocketUpgrade(owner, pocket),
            pocketMobSettings(pocket),
            pocketBiomeSettings(pocket)),
        null,
        1,
        260);
  }

  private Dialog pocketUpgrade(PlayerState owner, PocketBaseState pocket) {
    // Needs base level 4 and an established base, whatever the pocket level.
    if (owner.baseLevel() < 4 || owner.base().isEmpty()) {
      return notice("Pocket Upgrade — Locked", "Establish Base IV before purchasing a Pocket Base.");
    }
    // Unlocking and upgrading send the same command; only the price and title differ. For example,
    // level 2 shows "Upgrade to Pocket Base 3" at the upgrade cost.
    int price =
        pocket.level() == 0 ? settings.pocketBaseUnlockCost() : settings.pocketBaseUpgradeCost();
    String currency = humanize(settings.pocketBaseCurrencyMaterial());
    String title =
        pocket.level() == 0
            ? "Unlock Pocket Base I"
            : "Upgrade to Pocket Base " + (pocket.level() + 1);
    return confirmation(
        title,
        "Purchase this upgrade for " + price + " " + currency + "?",
        "basesettings pocket upgrade");
  }

  private Dialog pocketMobSettings(PocketBaseState pocket) {
    // Mob controls need pocket level 1; below that only a locked notice is shown.
    if (pocket.level() < 1) {
      return notice(
          "Mob Spawning — Locked",
          "Unlock Pocket Base I to control natural mob spawning.");
    }
    return new MultiActionDialog(
        base(
            "Mob Spawning",
            "Mob Spawning",
            "Control natural spawning independently for each mob category."),
        List.of(
            toggle(
                "Hostile Mobs",
                true,
                pocket.hostileMobSpawningEnabled(),
                "Enabled",
                "Disabled",
                "basesettings pocket mobs hostile " + mode(!pocket.hostileMobSpawningEnabled())),
            toggle(
                "Passive Mobs",
                true,
                pocket.passiveMobSpawningEnabled(),
                "Enabled",
                "Disabled",
                "basesettings pocket mobs passive " + mode(!pocket.passiveMobSpawningEnabled()))),
        1,
        null);
  }

  /**
   * Gives one sub-list per PocketBaseWorldType constant, in declaration order. The cast widens the
   * stream so that toList yields List<Dialog> rather than List<DialogListDialog>.
   */
  private Dialog pocketBiomeSettings(PocketBaseState pocket) {
    if (pocket.level() < 1) {
      return notice("Change Biome — Locked", "Unlock Pocket Base I to purchase biome changes.");
    }
    List<Dialog> worldTypes =
        Arrays.stream(PocketBaseWorldType.values())
            .map(type -> pocketBiomeType(pocket, type))
            .map(Dialog.class::cast)
            .toList();
    return new DialogListDialog(
        base(
            "Change Biome",
            "Change Biome",
            "Current biome: "
                + pocket.biome().worldType().commandName()
                + "/"
                + pocket.biome().commandName()
                + "\nEach change costs "
                + settings.pocketBaseBiomeChangeCost()
                + " "
                + humanize(settings.pocketBaseBiomeCurrencyMaterial())
                + "."),
        worldTypes,
        null,
        1,
        220);
  }

  /**
   * Keeps only the biomes whose world type matches. A type with no biomes gets an empty list.
   */
  private DialogListDialog pocketBiomeType(PocketBaseState pocket, PocketBaseWorldType worldType) {
    List<Dialog> biomes =
        Arrays.stream(PocketBaseBiome.values())
            .filter(biome -> biome.worldType() == worldType)
            .map(biome -> biomeConfirmation(pocket, biome))
            .toList();
    return new DialogListDialog(
        base(
            humanize(worldType.commandName()),
            humanize(worldType.commandName()) + " Biomes",
            "Choose a biome subtype. The active biome is marked as selected."),
        biomes,
        null,
        2,
        190);
  }

  private Dialog biomeConfirmation(PocketBaseState pocket, PocketBaseBiome biome) {
    // The current biome is tagged " — Selected" and given a notice instead of a confirmation, so
    // it cannot be bought again.
    String title =
        humanize(biome.commandName()) + (pocket.biome() == biome ? " — Selected" : "");
    if (pocket.biome() == biome) {
      return notice(title, "This is your Pocket Base's current biome.");
    }
    // The command names both the world type and the biome, for example "basesettings pocket type
    // <world> <biome>".
    return confirmation(
        title,
        "Change the Pocket Base biome for "
            + settings.pocketBaseBiomeChangeCost()
            + " "
            + humanize(settings.pocketBaseBiomeCurrencyMaterial())
            + "?",
        "basesettings pocket type "
            + biome.worldType().commandName()
            + " "
            + biome.commandName());
  }

  /**
   * Only the yes button is set, and it runs the command; the title doubles as the external title.
   */
  private static Dialog confirmation(String title, String message, String command) {
    return new ConfirmationDialog(base(title, title, message))
        .yes(commandButton("Confirm", command));
  }

  private static Dialog notice(String title, String message) {
    return new NoticeDialog(base(title, title, message));
  }

  private static ActionButton toggle(
      String name,
      boolean unlocked,
      boolean active,
      String activeLabel,
      String inactiveLabel,
      String command) {
    // Locked takes precedence over the active state, so a locked toggle shows "Locked" whatever
    // its stored value. It still carries the command, and only the label and tooltip change.
    String state = unlocked ? active ? activeLabel : inactiveLabel : "Locked";
    String tooltip =
        unlocked ? "Click to change this setting." : "This setting has not been unlocked yet.";
    return new ActionButton(
        text(name + ": " + state),
        text(tooltip),
        190,
        new RunCommandAction("/" + command));
  }

  /**
   * Adds the leading slash, so the command strings elsewhere are written without it.
   */
  private static ActionButton commandButton(String label, String command) {
    return new ActionButton(text(label), new RunCommandAction("/" + command));
  }

  /**
   * Each dialog can be closed with Escape, does not pause the game and closes after any action, so
   * a reopened menu is rebuilt from fresh state.
   */
  private static DialogBase base(String title, String externalTitle, String message) {
    return new DialogBase(text(title))
        .externalTitle(text(externalTitle))
        .body(List.of(new PlainMessageBody(text(message), DIALOG_WIDTH)))
        .canCloseWithEscape(true)
        .pause(false)
        .afterAction(DialogBase.AfterAction.CLOSE);
  }

  private static BaseComponent text(String value) {
    return new TextComponent(value);
  }

  private static String mode(boolean active) {
    return active ? "enable" : "disable";
  }

  private static String enabled(boolean active) {
    return active ? "enabled" : "disabled";
  }

  /**
   * Lowercases with Locale.ROOT so casing does not vary with the server locale, then turns
   * underscores into spaces. For example, "DIAMOND_BLOCK" becomes "diamond block" and then
   * "Diamond Block".
   */
  private static String humanize(String value) {
    String normalized = value.toLowerCase(Locale.ROOT).replace('_', ' ');
    StringBuilder result = new StringBuilder(normalized.length());
    boolean capitalize = true;
    for (int index = 0; index < normalized.length(); index++) {
      char character = normalized.charAt(index);
      result.append(capitalize ? Character.toUpperCase(character) : character);
      // The flag follows the current character, so the first character and each one after a space
      // are capitalised.
      capitalize = character == ' ';
    }
    return result.toString();
  }
}
