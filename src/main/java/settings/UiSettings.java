package settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import core.AppContext;
import preferences.SettingsStore;

/**
 * How the player set up the table's screen, from the saved preferences: the header hidden, the
 * round bonus shown beside the suit, the bonus scale, the side panel shown and its width. The
 * screen's left inset (a cut-out) comes from the device.
 */
public final class UiSettings {

    /** The side panel's width when it is shown. */
    public static final float PANEL_WIDTH = 250f;

    private UiSettings() {
    }

    private static boolean flag(String key, boolean defValue) {
        AppContext app = AppContext.getInstance();
        try {
            return app == null ? defValue : app.getPreferences().getBoolean(key, defValue);
        } catch (IllegalStateException notOpenYet) {
            return defValue;
        }
    }

    public static boolean isHeaderHidden() {
        return flag("hide_header", false);
    }

    public static boolean isShowBonus() {
        return flag("show_bonus", false);
    }

    /** The scale of the bonus mark (0: not drawn). */
    public static float getBonusScale() {
        AppContext app = AppContext.getInstance();
        try {
            return app == null ? 0 : app.getPreferences().getFloat("bonus_scale", 0);
        } catch (IllegalStateException notOpenYet) {
            return 0;
        }
    }

    public static boolean isPanelShown() {
        return flag("side_panel", false);
    }

    public static float getPanelWidth() {
        return isPanelShown() ? PANEL_WIDTH : 0;
    }

    /** The width of the cut-out at the screen's left edge, in pixels (0 on a desktop window). */
    public static float leftInset() {
        return Gdx.graphics == null ? 0 : Gdx.graphics.getSafeInsetLeft();
    }

    /**
     * Where the settings screen's colour sliders stand while the player has picked no colour (and
     * again after its reset): a green cloth, on the sliders' grid (R 0, G 40, B 20 of 100), so the
     * sliders give it back unchanged and the screen writes nothing until they are moved.
     */
    public static final Color DEFAULT_BACKGROUND = new Color(40 / 255f, 108 / 255f, 74 / 255f, 1);

    /**
     * The colour the table's cloth is tinted with: "background_color" as the settings screen keeps
     * it, else white (the cloth as drawn).
     */
    public static Color getBackgroundColor() {
        AppContext app = AppContext.getInstance();
        try {
            return app == null ? Color.WHITE
                    : new SettingsStore(app.getPreferences()).getColor("background_color", Color.WHITE);
        } catch (IllegalStateException notOpenYet) {
            return Color.WHITE;
        }
    }
}
