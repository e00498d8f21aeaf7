package catalog;

import data.ProfileData;
import store.StoreItemDef;

/**
 * The memes a player can show on their own seat, by number (what the meme packet carries). The code
 * names the meme's art ("<code>/logo" in texture/talsaren/talsaren); golden and silver memes are for
 * subscribers (their unlock level is the subscription's: 1 silver, 2 golden). Each meme belongs to a
 * store category (its offer).
 */
public final class MemeCatalog {

  private static final String[] CODES = {"meme-cry", "meme-angry", "meme-cool", "meme-facepalm", "meme-think", "meme-shake", "meme-dance", "meme-sleep", "meme-win"};
  private static final String[] TIERS = {null, null, null, null, null, "silver", null, "silver", "golden"};
  /** Memes that react to a loss, to a round, to a win. */
  private static final int[] CATEGORIES = {0, 0, 2, 0, 1, 1, 2, 1, 2};

  private MemeCatalog() {
  }

  public static int[] getIds(ProfileData profile) {
    int[] ids = new int[CODES.length];
    for (int i = 0; i < ids.length; i++) ids[i] = i;
    return ids;
  }

  public static String getCode(int id) {
    return id >= 0 && id < CODES.length ? CODES[id] : null;
  }

  /** The meme's number of a code, or -1. */
  public static int find(String code) {
    for (int i = 0; i < CODES.length; i++) {
      if (CODES[i].equals(code)) return i;
    }
    return -1;
  }

  public static StoreItemDef getItem(String code) {
    int id = find(code);
    if (id < 0) return null;
    String tier = TIERS[id];
    return new StoreItemDef(id, code, tier, tier == null ? 0 : tier.equals("golden") ? 2 : 1);
  }

  /** The store category of a meme (by number). */
  public static int getCategoryId(int id) {
    return id >= 0 && id < CATEGORIES.length ? CATEGORIES[id] : 0;
  }
}
