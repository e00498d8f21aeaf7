package z3;

import com.badlogic.gdx.graphics.Color;

/**
 * Colours in layouts: a hex value ("ff8800", "#ff8800cc") or a libGDX colour name ("WHITE",
 * "gold").
 */
public final class ColorCodec {

  private ColorCodec() {
  }

  public static Color parse(String value) {
    String text = value.trim();
    if (text.startsWith("#")) text = text.substring(1);
    if (text.matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) return Color.valueOf(text);
    Color named = com.badlogic.gdx.graphics.Colors.get(text.toUpperCase());
    if (named == null) throw new IllegalArgumentException("Unknown colour: " + value);
    return new Color(named);
  }
}
