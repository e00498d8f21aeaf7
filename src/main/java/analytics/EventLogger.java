package analytics;

import app.storage.DefaultDataStore;
import core.AppContext;

/**
 * Logs what the player does with a feature to the analytics: "feature_use" when it is used,
 * "feature_open" when it is opened (or offered) and "feature_shown" when it is shown, each with the
 * feature's name.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String feature, AppContext context) {
        send("feature_use", feature, context);
    }

    public static void logOpen(String feature, AppContext context) {
        send("feature_open", feature, context);
    }

    public static void logShown(String feature, AppContext context) {
        send("feature_shown", feature, context);
    }

    private static void send(String event, String feature, AppContext context) {
        if (context == null || context.getAnalytics() == null) return;
        DefaultDataStore params = new DefaultDataStore();
        params.putString("feature", feature);
        context.getAnalytics().logEvent(event, params);
    }
}
