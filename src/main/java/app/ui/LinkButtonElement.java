package app.ui;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import s3.TagParser;

/**
 * The "link-button" layout element: a LinkButton of "width" x "height" that opens "url", with
 * its "image" icon, "text" label, icon "scale" (1) and "browser" (true: the in-app browser).
 */
public class LinkButtonElement implements TagParser<LinkButton> {

    @Override
    public LinkButton parse(ObjectMap<String, String> attributes, AssetReader assets) {
        String url = attributes.remove("url");
        if (url == null) throw new LayoutException("link-button tag must contain a url");
        String image = attributes.remove("image");
        String text = attributes.remove("text");
        boolean browser = !"false".equals(attributes.remove("browser"));
        return new LinkButton(RemoteImageElement.number(attributes, "width", 0),
                RemoteImageElement.number(attributes, "height", 0), url, image == null ? "" : image,
                text == null ? "" : text, RemoteImageElement.number(attributes, "scale", 1), browser);
    }
}
