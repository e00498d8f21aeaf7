package app.device;

import com.badlogic.gdx.Gdx;

/** What the device's screen is like: a tablet (large, not so wide) or a phone, and its notch. */
public final class DisplayInfo {

    public DisplayInfo() {
    }

    /** A device with two processor cores or fewer, which draws the lighter version of a view. */
    public boolean isLowEnd() {
        return Runtime.getRuntime().availableProcessors() <= 2;
    }

    /** A screen of 7 inches or more across with an aspect under 16:10. */
    public static boolean isTablet() {
        if (Gdx.graphics == null || Gdx.graphics.getPpiX() <= 0) return false;
        float w = Gdx.graphics.getWidth() / Gdx.graphics.getPpiX();
        float h = Gdx.graphics.getHeight() / Gdx.graphics.getPpiY();
        double inches = Math.sqrt(w * w + h * h);
        float aspect = Math.max(w, h) / Math.max(0.01f, Math.min(w, h));
        return inches >= 7 && aspect < 1.6f;
    }

    /** Whether the screen has a cut-out at its edge (none on a desktop window). */
    public static boolean hasNotch() {
        return Gdx.graphics != null && Gdx.graphics.getSafeInsetLeft() + Gdx.graphics.getSafeInsetRight() > 0;
    }

    /**
     * A height of the 1280x720 base layout as the window shows it: the same on a 16:9 or wider
     * window, taller on a squarer one (the world grows in height to keep the base width).
     */
    public static float scaledHeight(float baseHeight) {
        if (Gdx.graphics == null || Gdx.graphics.getWidth() <= 0) return baseHeight;
        float ratio = (16f / 9f) * Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
        return baseHeight * Math.max(1f, ratio);
    }
}
