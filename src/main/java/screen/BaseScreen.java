package screen;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game2.GameScreen;
import base.BaseWidget;
import game.session.GameSession;
import inject.AssetAware;
import play.PlayContext;
import scene.ContextAware;
import theme.ThemeTarget;

/**
 * Overlay shown on top of a game screen (the end-of-game screens). layoutIn takes the screen's
 * session and context, builds the layout once through initLayout and places the overlay with
 * resize.
 */
public abstract class BaseScreen extends BaseWidget {

    /** The session of the game the overlay belongs to. */
    protected GameSession game;
    /** The screen the overlay is shown on. */
    protected PlayContext context;

    /** Builds the overlay's children; runs once, after game and context are set. */
    protected abstract void initLayout();

    /** Places the overlay for a screen of the given size. */
    public abstract void resize(PlayContext context, int width, int height);

    public void layoutIn(GameScreen screen, int width, int height) {
        context = screen;
        if (screen.getSession() instanceof GameSession) {
            game = (GameSession) screen.getSession();
        }
        init(app != null ? app.getAssets() : null);
        resize(context, width, height);
    }

    /** Children get the overlay's assets, screen and scene layer, as in a LinkedGroup. */
    @Override
    public void addActor(Actor actor) {
        if (actor instanceof AssetAware) ((AssetAware) actor).setAssets(assets);
        if (actor instanceof ThemeTarget && context != null) ((ThemeTarget) actor).attachTo(context);
        if (actor instanceof ContextAware && app != null) ((ContextAware) actor).setSceneLayer(app.getSceneContext());
        super.addActor(actor);
    }

    @Override
    protected void build() {
        initLayout();
    }
}
