package app.cards;

import core.AppContext;

/**
 * The card design in use. The player picks it in the store; it is kept in the preferences under
 * "card_style" ("classic" until another is picked); one the player does not own is never in use.
 */
public final class CardStyles {

    public static final String DEFAULT = "classic";

    private CardStyles() {
    }

    public static String current() {
        AppContext app = AppContext.getInstance();
        try {
            return app == null || app.getProfile() == null ? DEFAULT : app.getProfile().designInUse("card_style", app.getProfile().getOwnedCards(), DEFAULT);
        } catch (IllegalStateException notOpenYet) {
            return DEFAULT;
        }
    }
}
