package audio;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import core.AppContext;
import scene.SceneContext;

/** Sound effects as scene2d actions, so they can be timed inside an action sequence. */
public final class Sounds {

    private Sounds() {
    }

    /** An action that plays the sound through the app's scene context when it runs. */
    public static Action play(final AppContext app, final String sound) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                SceneContext scene = app != null ? app.getSceneContext() : null;
                if (scene != null) scene.play(sound);
            }
        });
    }
}
