package widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import app.ui.linked.LinkedScrollPane;

/** A vertical scroll pane that can glide to its end (e.g. to a row just added). */
public class BaseScroll extends LinkedScrollPane {

    public BaseScroll(Actor actor, ScrollPaneStyle style) {
        super(actor, style);
        setScrollingDisabled(true, false);
    }

    /** Glides to the bottom at the given speed in pixels a second, in half a second at most (at once when 0 or less). */
    public void scrollToBottom(float speed) {
        final float from = getScrollY();
        final float to = getMaxY();
        if (speed <= 0 || from >= to) {
            setScrollY(to);
            return;
        }
        addAction(new TemporalAction(Math.min(.5f, (to - from) / speed)) {
            @Override
            protected void update(float percent) {
                setScrollY(from + (to - from) * percent);
            }
        });
    }
}
