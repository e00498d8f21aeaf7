package ui.store;

import i18n.Strings;

/**
 * The store's categories by number: 1 coin packs, 2 card designs, 3 table designs, 4
 * subscriptions, 5 ad removal, 0 restoring earlier purchases. The icon is
 * "store/category-icons/<icon name>" in the menu atlas; the title is the icon name's text.
 */
public final class CategoryInfo {

  public static final int RESTORE = 0;
  public static final int COINS = 1;
  public static final int CARDS = 2;
  public static final int TABLES = 3;
  public static final int SUBSCRIPTIONS = 4;
  public static final int NO_ADS = 5;

  private static final String[] ICONS = {"store-restore", "store-coins", "store-cards", "store-tables", "store-subscriptions", "store-no-ads"};

  private CategoryInfo() {
  }

  public static String iconName(int category) {
    return ICONS[category];
  }

  public static String title(int category) {
    return Strings.get(ICONS[category]);
  }
}
