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
import game.session.GameSession;
import game.session.TurnTimer;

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
            if (theme != null) ((ThemeTarget) actor).attachTo(theme);
        }
        if (actor instanceof ThemeAware) {
            ((ThemeAware) actor).setTheme(theme);
        }
        if (actor instanceof ContextAware) {
            ((ContextAware) actor).setSceneLayer(context);
        }
    }

    @Override
    public void setAudio(AudioManager audio) {
        this.audio = audio;
        this.timerController = audio instanceof GameSession ? ((GameSession) audio).getTurnTimer() : null;
    }

    @Override
    public void setSceneLayer(SceneContext context) {
        this.context = context;
        this.soundPlayer = context;
    }

    @Override
    public void setTheme(GameScreen theme) {
        this.theme = theme;
    }

    /** The session's turn timer (the local seat's countdown), when the session is a game's. */
    protected TurnTimer timerController;

    /** The scene's sounds, under the name the seat widgets use. */
    protected SceneContext soundPlayer;

    /** Children added with addActor get the dependencies too. */
    @Override
    public void addActor(Actor actor) {
        injectDependencies(actor);
        super.addActor(actor);
    }

    /** The build hook of the groups that make their children here. */
    @Override
    protected void buildContent() {
        createChildren();
    }

    protected void createChildren() {
    }
}
