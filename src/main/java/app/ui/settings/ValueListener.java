package app.ui.settings;

/** Told the new value (0 to 100) whenever a slider moves. */
public interface ValueListener {
    void onValueChanged(float value);
}
