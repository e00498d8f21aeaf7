package app.ui.linked;

import com.badlogic.gdx.utils.ObjectMap;

import assets.AssetReader;
import s3.TagParser;

/** The "group" layout element: a LinkedGroup of the given "width" and "height" (0 if absent). */
public class GroupElement implements TagParser<LinkedGroup> {

    @Override
    public LinkedGroup parse(ObjectMap<String, String> attributes, AssetReader assets) {
        LinkedGroup group = new LinkedGroup();
        group.setAssets(assets);
        group.setSize(size(attributes, "width"), size(attributes, "height"));
        return group;
    }

    /** A size attribute, removed from the map; 0 when absent. */
    static float size(ObjectMap<String, String> attributes, String name) {
        String value = attributes.remove(name);
        return value == null ? 0 : Float.parseFloat(value);
    }
}
