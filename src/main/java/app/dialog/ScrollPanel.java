package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;

/**
 * A layer over a scrolling panel that holds the popups opened from it (Closable actors), centred;
 * touches pass through where no popup is. While scrolling is off it takes no touches at all.
 */
public class ScrollPanel extends LinkedGroup {

    public ScrollPanel(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.childrenOnly);
    }

    public void addClosable(Closable closable) {
        Actor actor = (Actor) closable;
        actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(actor);
    }

    public void setScrollingEnabled(boolean enabled) {
        setTouchable(enabled ? Touchable.childrenOnly : Touchable.disabled);
    }
}
