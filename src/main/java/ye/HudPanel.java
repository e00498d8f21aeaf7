package ye;

import app.device.DisplayInfo;
import base.BaseWidget;
import play.PlayContext;
import ui.group.Updatable;

/**
 * A panel of the table's HUD that places itself on each layout pass of the screen (its corner,
 * at the screen's zoom).
 */
public abstract class HudPanel extends BaseWidget implements Updatable {

    /** What the device is like (a low-end device draws less). */
    protected final DisplayInfo device = new DisplayInfo();

    /** Places the panel on the screen. */
    public abstract void layout(PlayContext context, int width, int height);

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
        layout(context, screenWidth, screenHeight);
    }
}
