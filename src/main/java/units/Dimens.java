package units;

import app.layout.Units;

/** Sizes given in device pixels, brought to the layout's density-independent units. */
public final class Dimens {

    private Dimens() {
    }

    /** A length in pixels (e.g. a safe-area inset) in layout units. */
    public static float scaled(float pixels) {
        return Units.toDp(pixels);
    }
}
