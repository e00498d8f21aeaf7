package popups;

import app.dialog.Closable;
import app.game2.GameScreen;
import audio.AudioManager;
import game.session.GameSession;
import menu.widgets.InjectingGroup;
import scene.SceneContext;

/**
 * A dialog of the table (the call picker, the dash question): it is handed the table screen, the
 * game session and the scene's sounds when it opens. A popup may close on the back key or on a
 * touch outside it; close(true) plays its closing animation.
 */
public abstract class Popup extends InjectingGroup implements Closable {

    /** The table screen (turn timer, layout). */
    protected GameScreen screen;
    /** The game session the popup answers to. */
    protected GameSession game;
    /** The scene's sounds. */
    protected SceneContext audio;

    /** Whether the back key closes the popup. */
    public abstract boolean closesOnBack();

    /** Whether a touch outside the popup closes it. */
    public abstract boolean closesOnTouchOutside();

    /** Closes the popup, with its animation when animated. */
    public abstract void close(boolean animated);

    @Override
    public void setAudio(AudioManager session) {
        super.setAudio(session);
        game = session instanceof GameSession ? (GameSession) session : null;
    }

    @Override
    public void setTheme(GameScreen screen) {
        super.setTheme(screen);
        this.screen = screen;
    }

    @Override
    public void setSceneLayer(SceneContext context) {
        super.setSceneLayer(context);
        audio = context;
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean isDismissible() {
        return closesOnTouchOutside();
    }

    @Override
    public void dismiss(boolean animated) {
        close(animated);
    }
}
