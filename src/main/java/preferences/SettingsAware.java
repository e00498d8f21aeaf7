package preferences;

/** A screen that reads and writes the player's settings through the store it is handed. */
public interface SettingsAware {

    void setSettings(SettingsStore store);
}
