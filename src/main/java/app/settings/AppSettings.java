package app.settings;

/** Switches of the app that other parts may turn (e.g. a small device that hides the chart). */
public final class AppSettings {

    /** When set, the table keeps its score chart hidden. */
    public static boolean hideScoreChart;

    private AppSettings() {
    }
}
