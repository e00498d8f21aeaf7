package i18n;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * The localized texts. A text is stored once per language under "key_lang" (e.g. "play_eng",
 * "play_frn", "play_arb"); get(key) returns the one for the current language, else the English
 * one, else the key itself, so a missing text shows its key.
 */
public final class Strings {

    private static final ObjectMap<String, String> texts = new ObjectMap<String, String>();
    private static String language = "eng";

    private Strings() {
    }

    public static String get(String key) {
        String text = texts.get(key + "_" + language);
        if (text == null) {
            text = texts.get(key + "_eng");
        }
        return text != null ? text : key;
    }

    /** The text with its %s / %d places filled in. */
    public static String get(String key, Object... args) {
        return String.format(get(key), args);
    }

    /** Fills the text of the key with the arguments (see get(String, Object...)). */
    public static String format(String key, String[] args) {
        return get(key, (Object[]) args);
    }

    /** The language code: "eng", "frn" or "arb". */
    public static String language() {
        return language;
    }

    public static void setLanguage(String code) {
        language = code;
    }

    public static void put(String key, String text) {
        texts.put(key, text);
    }
}
