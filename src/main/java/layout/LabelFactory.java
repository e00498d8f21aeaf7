/*
 * Builds a label from a layout tag's attributes. Each attribute it reads is taken out of the map
 * with remove, so the map keeps only the attributes this factory does not read.
 */
package layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.melbeno.core.ui.layout.exception.LayoutException;

import assets.AssetReader;
import i18n.Strings;
import s3.TagParser;
import util.AlignmentCodec;
import z3.ColorCodec;

/**
 * The label element: "text" (a leading "@" names a localized text), "font" (required),
 * "fontColor", "fontScale", "labelAlign" and "wrap".
 */
public class LabelFactory implements TagParser<Label> {

  public Label create(ObjectMap<String, String> attributes, AssetReader assets) {
    String font = attributes.remove("font");
    // A missing font fails here, before any asset is looked up.
    if (font == null) throw new LayoutException("Label tag must contain a font");
    String text = attributes.remove("text");
    String color = attributes.remove("fontColor");
    String scale = attributes.remove("fontScale");
    String align = attributes.remove("labelAlign");
    String wrap = attributes.remove("wrap");

    // Without fontColor the text is white.
    Label.LabelStyle style = new Label.LabelStyle(assets.getFont(font), color == null ? Color.WHITE : ColorCodec.parse(color));
    // "@play" shows Strings.get("play"); without text the label is empty.
    Label label = new Label(text == null ? "" : text.startsWith("@") ? Strings.get(text.substring(1)) : text, style);
    // A fontScale that is not a number throws NumberFormatException.
    if (scale != null) label.setFontScale(Float.parseFloat(scale));
    if (align != null) label.setAlignment(AlignmentCodec.parse(align));
    // A missing wrap parses as false; only "true", in any case, turns wrapping on.
    label.setWrap(Boolean.parseBoolean(wrap));
    return label;
  }

  @Override
  public Label parse(ObjectMap<String, String> attributes, AssetReader assets) {
    return create(attributes, assets);
  }
}
