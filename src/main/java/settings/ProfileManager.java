package settings;

import core.AppContext;
import loading.Callback;
import profile.Profile;

/**
 * Loads a profile's assets through the application's asset service (the one in use);
 * the callback runs once the assets are loaded, unless it was cancelled by then.
 */
public final class ProfileManager {

    private ProfileManager() {
    }

    public static void load(Profile profile, Callback callback) {
        AppContext.getInstance().getAssets().load(profile, callback);
    }

    /** Puts the profile in use again, loading what it lacks; the callback may be null. */
    public static void switchTo(Profile profile, Callback callback) {
        load(profile, callback);
    }
}
