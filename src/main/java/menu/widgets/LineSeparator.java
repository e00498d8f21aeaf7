/*
 * A non-touchable horizontal rule one unit high, drawn by one line image stretched to the widget's
 * size.
 */
package menu.widgets;

import base.BaseWidget;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Horizontal line separator.
 */
public class LineSeparator extends BaseWidget {

    /** Constructor for LineSeparator. */
    public LineSeparator(float width) {
        setSize(width, 1f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void build() {
        Image line = new Image(Assets.regionFiltered("profile-side-info-panel/line-small", "texture/misc/misc", true, false));
        line.setSize(getWidth(), getHeight());
        // Since the image matches the widget's size, centering it on the midpoint places it at
        // 0,0, covering the widget exactly.
        line.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addChild(line);
    }
}
