package dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.game2.GameScreen;
import audio.AudioManager;
import base.BaseWidget;
import estimation.app.EstimationGame;

/**
 * A panel of the result screens: a fixed size, an optional backdrop and a content group inset by
 * the border. It reads the game session of the game screen it is shown on.
 */
public class DialogPanel extends BaseWidget {

    /** Border between the panel's edge and its content. */
    private static final float SIDE_WIDTH = 10f;

    private final boolean backdrop;
    protected Group content;

    public DialogPanel(float width, float height) {
        this(width, height, false);
    }

    public DialogPanel(float width, float height, boolean backdrop) {
        this.backdrop = backdrop;
        setSize(width, height);
    }

    public static float sideWidth() {
        return SIDE_WIDTH;
    }

    public static float getBorderWidth() {
        return SIDE_WIDTH;
    }

    @Override
    protected void build() {
        if (backdrop) {
            Backdrop b = new Backdrop(getWidth(), getHeight(), 0.5f);
            b.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addChild(b);
        }
        content = new Group();
        content.setSize(getWidth() - 2 * SIDE_WIDTH, getHeight() - 2 * SIDE_WIDTH);
        content.setPosition(SIDE_WIDTH, SIDE_WIDTH);
        addChild(content);
        buildContent();
    }

    /** The session of the game screen this panel is on, or null when it is on none. */
    @SuppressWarnings("unchecked")
    public <T extends AudioManager> T getModel() {
        for (Group g = getParent(); g != null; g = g.getParent()) {
            if (g instanceof GameScreen) return (T) ((GameScreen) g).getSession();
        }
        return null;
    }

    public AudioManager getAudioManager() {
        return getModel();
    }

    public EstimationGame getGame() {
        AudioManager session = getModel();
        return session != null ? session.getGame() : null;
    }
}
