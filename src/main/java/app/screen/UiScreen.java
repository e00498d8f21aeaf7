package app.screen;

/** A screen that lays out the layers and overlays added to it: its size and zoom. */
public interface UiScreen {

    float getWidth();

    float getHeight();

    /** How much larger than the base size the screen draws (0 = base size). */
    float getZoom();
}
