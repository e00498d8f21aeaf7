package store;

import core.AppContext;

/**
 * The table design in use. The player picks it in the store; it is kept in the preferences under
 * "table_style" ("classic" until another is picked).
 */
public final class TableStyles {

  public static final String DEFAULT = "classic";

  private TableStyles() {
  }

  public static String current() {
    AppContext app = AppContext.getInstance();
    try {
      return app == null ? DEFAULT : app.getPreferences().getString("table_style", DEFAULT);
    } catch (IllegalStateException notOpenYet) {
      return DEFAULT;
    }
  }
}
