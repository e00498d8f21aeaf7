package app.resize;

import com.badlogic.gdx.Gdx;

/**
 * A layout pass that runs once on the next frame however often it is triggered in between (e.g.
 * several resize events in a row).
 */
public abstract class ResizeAction {

    private boolean pending;

    protected abstract void apply();

    public void trigger() {
        if (pending) return;
        pending = true;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                pending = false;
                apply();
            }
        });
    }
}
