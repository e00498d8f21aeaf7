/*
 * Builds a Background from a layout element's attributes, taking width and height as floats and
 * theme as an int that defaults to 1; each attribute it reads is removed from the map.
 */
package app.dialog;

import com.badlogic.gdx.utils.ObjectMap;

import app.ui.Background;
import assets.AssetReader;
import s3.TagParser;

/** The "background" layout element: a Background panel of "width" x "height" in "theme" (1). */
public class BackgroundElement implements TagParser<Background> {

    @Override
    public Background parse(ObjectMap<String, String> attributes, AssetReader assets) {
        return new Background(number(attributes, "width"), number(attributes, "height"),
                attributes.containsKey("theme") ? Integer.parseInt(attributes.remove("theme")) : 1);
    }

    private static float number(ObjectMap<String, String> attributes, String name) {
        String value = attributes.remove(name);
        // A missing attribute gives 0, so an absent "width" makes a zero-width panel; a
        // non-numeric value throws NumberFormatException.
        return value == null ? 0 : Float.parseFloat(value);
    }
}
