package app.layout;

import app.screen.UiScreen;

/** A screen that lays itself out again when the window changes. */
public interface Resizable extends UiScreen {

    void updateLayout(int width, int height);

    void onResize(boolean propagate);
}
