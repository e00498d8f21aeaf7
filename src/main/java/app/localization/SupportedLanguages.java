package app.localization;

/** The languages the app has texts for: English, French and Arabic. */
public final class SupportedLanguages {

    public static final String[] CODES = {"eng", "frn", "arb"};

    private SupportedLanguages() {
    }

    public static boolean isSupported(String code) {
        for (String c : CODES) {
            if (c.equals(code)) return true;
        }
        return false;
    }
}
