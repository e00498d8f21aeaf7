package nav;

/**
 * The title keys of the profile page's side-nav tabs (screens.profile.ProfilePage): 0 the
 * player's profile, 1 the stats charts, 2 the store, 3 the games played, 4 the fourth tab.
 */
public final class NavTabTitles {

    private static final String[] KEYS = {"profile", "statistics", "store", "profile-games-played", "profile-more"};

    private NavTabTitles() {
    }

    /** The tab's title key; an index out of range gives the first tab's. */
    public static String titleFor(int tab) {
        return tab >= 0 && tab < KEYS.length ? KEYS[tab] : KEYS[0];
    }
}
