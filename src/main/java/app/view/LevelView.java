/*
 * Shows queued panels one at a time at its top centre: show queues a panel, at the front and after
 * dismissing the current one when immediate; act counts how long the current panel has been up
 * and, once its duration passes, fades it out and brings in the next.
 */
package app.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Queue;

/**
 * Shows panels one after another at its top: each slides in, stays for its duration and fades
 * out; a panel shown "immediately" replaces the one on view.
 */
public class LevelView extends Group {

    private final Queue<Panel> waiting = new Queue<>();
    private Panel current;
    private float shownFor;

    /**
     * The view itself takes no touches; only its panels do.
     */
    public LevelView() {
        setTouchable(Touchable.childrenOnly);
    }

    public void show(Panel panel, boolean immediate) {
        if (immediate && current != null) {
            hideCurrent();
        }
        if (immediate) waiting.addFirst(panel);
        else waiting.addLast(panel);
        // Only an idle view starts a panel here; otherwise act picks it up when the current one
        // ends.
        if (current == null) next();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (current == null) return;
        shownFor += delta;
        if (shownFor >= current.getDuration()) {
            hideCurrent();
            next();
        }
    }

    private void hideCurrent() {
        current.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
        // Cleared at once while the fade still runs, so next() can put the following panel up in
        // the same frame.
        current = null;
    }

    private void next() {
        if (waiting.size == 0) return;
        current = waiting.removeFirst();
        shownFor = 0;
        current.setPosition(getWidth() / 2, getHeight(), Align.top);
        // The fade-in starts from the current alpha, so it is zeroed first to rise from invisible.
        current.getColor().a = 0;
        current.addAction(Actions.fadeIn(0.2f));
        addActor(current);
    }
}
