package ui.group;

import play.PlayContext;

/**
 * A widget laid out by its screen: prepare, then update, each time the screen's size is set.
 */
public interface Updatable {

    void prepare(PlayContext ctx, int screenWidth, int screenHeight);

    void update(PlayContext ctx, int screenWidth, int screenHeight);
}
