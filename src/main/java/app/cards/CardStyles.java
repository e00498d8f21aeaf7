package app.cards;

import core.AppContext;

/**
 * The card design in use. The player picks it in the store; it is kept in the preferences under
 * "card_style" ("classic" until another is picked).
 */
public final class CardStyles {

    public static final String DEFAULT = "classic";

    private CardStyles() {
    }

    public static String current() {
        AppContext app = AppContext.getInstance();
        try {
            return app == null ? DEFAULT : app.getPreferences().getString("card_style", DEFAULT);
        } catch (IllegalStateException notOpenYet) {
            return DEFAULT;
        }
    }
}
