package store;

import core.AppContext;

/**
 * The table design in use. The player picks it in the store; it is kept in the preferences under
 * "table_style" ("classic" until another is picked); one the player does not own is never in use.
 */
public final class TableStyles {

  public static final String DEFAULT = "classic";

  private TableStyles() {
  }

  public static String current() {
    AppContext app = AppContext.getInstance();
    try {
      return app == null || app.getProfile() == null ? DEFAULT : app.getProfile().designInUse("table_style", app.getProfile().getOwnedTables(), DEFAULT);
    } catch (IllegalStateException notOpenYet) {
      return DEFAULT;
    }
  }
}
