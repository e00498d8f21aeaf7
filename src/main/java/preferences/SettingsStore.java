package preferences;

import com.badlogic.gdx.graphics.Color;

import prefs.Preferences2;

/**
 * The player's settings as the settings screens keep them: flags, texts and colours in the saved
 * preferences, written at once.
 */
public class SettingsStore {

    private final Preferences2 preferences;

    public SettingsStore(Preferences2 preferences) {
        this.preferences = preferences;
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        preferences.putBoolean(key, value);
        preferences.flush();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Keeps a colour as its RGBA8888 hex text. */
    public void put(String key, Color color) {
        preferences.putString(key, color.toString());
        preferences.flush();
    }

    public Color getColor(String key, Color defValue) {
        String hex = getString(key);
        return hex == null ? defValue : Color.valueOf(hex);
    }

    public void remove(String key) {
        preferences.remove(key);
        preferences.flush();
    }
}
