package app.display;

import com.badlogic.gdx.Gdx;

/** The screen's cut-outs (a notch): how much of the top edge is covered, in world units. */
public final class SafeArea {

    private SafeArea() {
    }

    /** The top inset at a world scale (world units per pixel). */
    public static float topInset(float scale) {
        return Gdx.graphics == null ? 0 : Gdx.graphics.getSafeInsetTop() * scale;
    }
}
