package app.layout;

import com.badlogic.gdx.Gdx;

/** Converts between pixels and density-independent units (dp, 160 per inch). */
public final class Units {

    private Units() {
    }

    /** The screen's density: 1 at 160 dots per inch (1 where it is not known). */
    public static float density() {
        if (Gdx.graphics == null || Gdx.graphics.getDensity() <= 0) return 1f;
        return Gdx.graphics.getDensity();
    }

    public static float toDp(float pixels) {
        return pixels / density();
    }

    public static float toPx(float dp) {
        return dp * density();
    }
}
