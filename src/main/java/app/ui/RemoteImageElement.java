package app.ui;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import s3.TagParser;

/** The "remote-image" layout element: a UrlImage of "width" x "height" showing "url". */
public class RemoteImageElement implements TagParser<UrlImage> {

    @Override
    public UrlImage parse(ObjectMap<String, String> attributes, AssetReader assets) {
        String url = attributes.remove("url");
        if (url == null) throw new LayoutException("remote-image tag must contain a url");
        return new UrlImage(number(attributes, "width", 0), number(attributes, "height", 0), url);
    }

    /** A number attribute, removed from the map, or the default when absent. */
    static float number(ObjectMap<String, String> attributes, String name, float defaultValue) {
        String value = attributes.remove(name);
        return value == null ? defaultValue : Float.parseFloat(value);
    }
}
