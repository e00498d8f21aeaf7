package tints;

import com.badlogic.gdx.graphics.Color;

/** Tints of the avatar's colourable parts. */
public final class Tints {

    /** The part's own colour (no tint). */
    public static final Color DEFAULT = new Color(Color.WHITE);

    private Tints() {
    }
}
