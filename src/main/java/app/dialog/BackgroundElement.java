package app.dialog;

import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import s3.TagParser;

/**
 * The background element of a layout: a translucent dark panel (Backdrop) of the given "width" and
 * "height" (both required), with "alpha" (default 0.65) and "rounded" corners (default false).
 */
public class BackgroundElement implements TagParser<Backdrop> {

  @Override
  public Backdrop parse(ObjectMap<String, String> attributes, AssetReader assets) {
    String width = attributes.remove("width");
    String height = attributes.remove("height");
    String alpha = attributes.remove("alpha");
    String rounded = attributes.remove("rounded");
    if (width == null || height == null) throw new LayoutException("Background tag must contain a width and a height");
    return new Backdrop(Float.parseFloat(width), Float.parseFloat(height),
        alpha == null ? 0.65f : Float.parseFloat(alpha), Boolean.parseBoolean(rounded));
  }
}
