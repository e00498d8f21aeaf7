package util;

import com.badlogic.gdx.utils.Align;

/**
 * Alignment names in layouts ("center", "top", "bottomLeft", …) to libGDX Align bits and back.
 */
public final class AlignmentCodec {

  private static final String[] NAMES = {
      "center", "top", "bottom", "left", "right", "topLeft", "topRight", "bottomLeft", "bottomRight"};
  private static final int[] VALUES = {
      Align.center, Align.top, Align.bottom, Align.left, Align.right, Align.topLeft, Align.topRight,
      Align.bottomLeft, Align.bottomRight};

  private AlignmentCodec() {
  }

  /** The Align bits of the name (case ignored); an unknown name is an error. */
  public static int parse(String name) {
    for (int i = 0; i < NAMES.length; i++) {
      if (NAMES[i].equalsIgnoreCase(name.trim())) return VALUES[i];
    }
    throw new IllegalArgumentException("Unknown alignment: " + name);
  }

  /** The name of the Align bits; bits that make no known alignment are an error. */
  public static String format(int align) {
    for (int i = 0; i < VALUES.length; i++) {
      if (VALUES[i] == align) return NAMES[i];
    }
    throw new IllegalArgumentException("Unknown alignment: " + align);
  }
}
