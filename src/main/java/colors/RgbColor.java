package colors;

import com.badlogic.gdx.graphics.Color;

/** A colour given as 0–255 red, green and blue components (opaque unless an alpha is given). */
public class RgbColor extends Color {

    public RgbColor(float red, float green, float blue) {
        this(red, green, blue, 255f);
    }

    public RgbColor(float red, float green, float blue, float alpha) {
        super(red / 255f, green / 255f, blue / 255f, alpha / 255f);
    }
}
