package layout;

import com.badlogic.gdx.math.Vector3;

/** Sizes for content designed at a reference width. */
public final class Positions {

    private Positions() {
    }

    /**
     * Fits a box of the given size to a design laid out at the reference width: x and y are the
     * box's size in design units, z the scale that maps them back to the box. A box 425 wide at
     * reference 850 gives (850, 2 * height, 0.5).
     */
    public static Vector3 fit(float width, float height, float reference) {
        float scale = width / reference;
        return new Vector3(reference, height / scale, scale);
    }

    public static Vector3 get(float width, float height, float reference) {
        return fit(width, height, reference);
    }
}
