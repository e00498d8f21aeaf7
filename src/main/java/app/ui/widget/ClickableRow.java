package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that presses its actor in: the actor shrinks to 95 % of its scale while pressed
 * and springs back on release to the scale it had when the listener was made (or the one given).
 * A click (left button) calls onClick().
 */
public class ClickableRow extends ClickListener {

    private final Actor actor;
    private final float scale;

    public ClickableRow(Actor actor) {
        this(actor, actor.getScaleX());
    }

    public ClickableRow(Actor actor, float scale) {
        this.actor = actor;
        this.scale = scale;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (!super.touchDown(event, x, y, pointer, button)) {
            return false;
        }
        actor.clearActions();
        actor.addAction(Actions.scaleTo(scale * 0.95f, scale * 0.95f, 0.05f));
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        actor.clearActions();
        actor.addAction(Actions.scaleTo(scale, scale, 0.08f));
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getButton() == 0) {
            onClick();
        }
    }

    /** Called when the actor is clicked. */
    protected void onClick() {
    }
}
