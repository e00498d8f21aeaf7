package catalog;

import data.ProfileData;
import i18n.Strings;
import store.StoreItemDef;

/**
 * The talsaren (sound taunts) a player can throw at another seat, by number: the number is what the
 * taunt packet carries, the code names the taunt's art ("<code>/logo" in texture/talsaren/talsaren).
 * Taunt 0 is free and private: the room refuses it in public online games. Some taunts open with the
 * player's level.
 */
public final class TauntCatalog {

  private static final String[] CODES = {"feather", "tomato", "egg", "kiss", "rose", "bomb", "clap", "slipper", "water", "cake", "thunder"};
  /** The level that opens each taunt. */
  private static final int[] LEVELS = {1, 1, 1, 1, 1, 1, 1, 5, 10, 15, 20};

  private TauntCatalog() {
  }

  /** The taunts the player's grid lists, in order. */
  public static int[] getTauntIds(ProfileData profile) {
    int[] ids = new int[CODES.length];
    for (int i = 0; i < ids.length; i++) ids[i] = i;
    return ids;
  }

  public static boolean isFreeTaunt(int id) {
    return id == 0;
  }

  public static String getCodeById(int id) {
    return id >= 0 && id < CODES.length ? CODES[id] : null;
  }

  /** The taunt of a code, or null. */
  public static StoreItemDef findTaunt(String code) {
    for (int i = 0; i < CODES.length; i++) {
      if (CODES[i].equals(code)) return new StoreItemDef(i, CODES[i], i >= 8 ? "golden" : i >= 5 ? "silver" : null, LEVELS[i]);
    }
    return null;
  }

  /** The key of a taunt among the level rewards ("talsaren-<code>"). */
  public static String getTauntKey(String code) {
    return "talsaren-" + code;
  }

  /** The level whose reward the taunt is (see getTauntKey); 0 for an unknown key. */
  public static int getRewardLevel(String key) {
    for (int i = 0; i < CODES.length; i++) {
      if (getTauntKey(CODES[i]).equals(key)) return LEVELS[i];
    }
    return 0;
  }

  /** The codes of all taunts, as the taunt views name them. */
  public static String[] getNames() {
    return CODES.clone();
  }

  /** The taunt's title in the player's language ("taunt-<code>"). */
  public static String getTitle(String code) {
    return Strings.get("taunt-" + code);
  }

  /** The taunt a view is made from (see tauntdata.TauntFactory). */
  public static StoreItemDef getDefinition(String code) {
    return findTaunt(code);
  }
}
