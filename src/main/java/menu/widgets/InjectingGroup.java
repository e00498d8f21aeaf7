package menu.widgets;

import audio.AudioAware;
import audio.AudioManager;
import app.game2.GameScreen;
import app.game2.ThemeAware;
import scene.ContextAware;
import scene.SceneContext;
import theme.ThemeTarget;
import com.badlogic.gdx.scenes.scene2d.Actor;
import ui.group.UpdatableGroup;

/**
 * Group that passes its context, audio and theme to children added to it.
 */
public abstract class InjectingGroup extends UpdatableGroup implements ContextAware, AudioAware, ThemeAware {

    /** Scene context forwarded to children that are ContextAware. */
    protected SceneContext context;

    /** Audio manager instance forwarded to AudioAware children. */
    protected AudioManager audio;

    /** Theme forwarded to children implementing ThemeTarget or ThemeAware. */
    protected GameScreen theme;

    /**
     * Dependencies are injected before the child is attached, so it already holds them once added.
     */
    @Override
    public void addChild(Actor actor) {
        injectDependencies(actor);
        super.addChild(actor);
    }

    /**
     * Passes the values held at add time, null included. Later setAudio, setContext or setTheme
     * calls do not reach children already added.
     */
    protected void injectDependencies(Actor actor) {
        if (actor instanceof AudioAware) {
            ((AudioAware) actor).setAudio(audio);
        }
        // An actor that is both ThemeTarget and ThemeAware gets applyTheme and setTheme.
        if (actor instanceof ThemeTarget) {
            ((ThemeTarget) actor).applyTheme(theme);
        }
        if (actor instanceof ThemeAware) {
            ((ThemeAware) actor).setTheme(theme);
        }
        if (actor instanceof ContextAware) {
            ((ContextAware) actor).setContext(context);
        }
    }

    @Override
    public void setAudio(AudioManager audio) {
        this.audio = audio;
    }

    @Override
    public void setContext(SceneContext context) {
        this.context = context;
    }

    @Override
    public void setTheme(GameScreen theme) {
        this.theme = theme;
    }
}
