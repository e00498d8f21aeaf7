package news;

import core.AppContext;

/**
 * What in the store is new to the player: a store category is new until the player has opened it
 * once (kept in the preferences as "store_seen_<key>").
 */
public final class StoreNews {

  private StoreNews() {
  }

  public static boolean isNew(String key) {
    return !AppContext.getInstance().getPreferences().getBoolean("store_seen_" + key, false);
  }

  public static void markSeen(String key) {
    AppContext.getInstance().getPreferences().putBoolean("store_seen_" + key, true);
    AppContext.getInstance().getPreferences().flush();
  }

  /** Whether the entry of the kind (e.g. "avatars", "hair_2") is news to the player: not yet seen. */
  public static boolean exists(String kind, String id) {
    return isNew(kind + "_" + id);
  }
}
