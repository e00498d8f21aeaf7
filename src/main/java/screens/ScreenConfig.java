package screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * How Screens.show frames a menu screen: full screen (with the side nav) or not, with the title bar
 * or not, the actors the bar holds beside its title, and onClose, the bar's "reset" button
 * (frames.CardView.headerAction). A scrollable screen's content scrolls up and down.
 */
public class ScreenConfig {
    public boolean scrollable;
    public boolean fullScreen;
    public boolean showHeader;
    public Array<Actor> actions;
    public Runnable onClose;
}
