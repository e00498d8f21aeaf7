package app.dialog;

import play.PlayContext;

/** A dialog that places itself again when the screen it is on changes size. */
public interface ResizeListener {

    void onResize(PlayContext context, int width, int height);
}
