package ui;

/** How far the table is zoomed in above its normal size (0: normal; this version does not zoom); panels on the table follow it. */
public final class Zoom {

  private static final float level = 0;

  private Zoom() {
  }

  public static float getLevel() {
    return level;
  }
}
