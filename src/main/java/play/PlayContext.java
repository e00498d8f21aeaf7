package play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

import assets.Assets;
import base.BaseWidget;
import core.AppContext;

/**
 * A screen that is also the root group of its own stage. The stage's viewport keeps the base size
 * (e.g. 1280x720) and extends it to the window's aspect; the group takes the whole world size.
 * The screen is built when it is first laid out and built again when its size changes.
 */
public abstract class PlayContext extends Group implements Screen {

    protected final AppContext app;
    /** The stage this screen draws. */
    protected final Stage display;
    protected final int baseWidth;
    protected final int baseHeight;

    private boolean built;

    public PlayContext(AppContext app, String name, int baseWidth, int baseHeight, Batch batch) {
        this.app = app;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        setName(name);
        display = new Stage(new ExtendViewport(baseWidth, baseHeight), batch);
        display.addActor(this);
    }

    public AppContext getAppContext() {
        return app;
    }

    public Stage getDisplay() {
        return display;
    }

    /** How much wider than the base the world is; 0 at the base aspect. */
    public float getExtraWidthRatio() {
        return display.getViewport().getWorldWidth() / baseWidth - 1;
    }

    public float getExtraHeightRatio() {
        return display.getViewport().getWorldHeight() / baseHeight - 1;
    }

    /** Builds the screen's content; called with the size already set. */
    protected abstract void buildScreen();

    protected InputProcessor createInputProcessor() {
        return display;
    }

    /** Fits the stage to the window; the content is built again when the world size changed. */
    public void updateLayout(int width, int height) {
        display.getViewport().update(width, height, true);
        float w = display.getViewport().getWorldWidth();
        float h = display.getViewport().getWorldHeight();
        boolean changed = w != getWidth() || h != getHeight();
        setSize(w, h);
        if (!built || changed) {
            rebuild();
        }
    }

    /** Drops the content and builds it again. */
    public void rebuild() {
        disposeContent();
        clearChildren();
        built = true;
        buildScreen();
    }

    private void disposeContent() {
        Array<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            if (children.get(i) instanceof BaseWidget) {
                ((BaseWidget) children.get(i)).dispose();
            }
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(createInputProcessor());
        updateLayout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void render(float delta) {
        if (app != null && app.getAssets() instanceof Assets) {
            ((Assets) app.getAssets()).update();
        }
        Gdx.gl.glClearColor(0.09f, 0.16f, 0.22f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        display.act(delta);
        display.draw();
    }

    @Override
    public void resize(int width, int height) {
        updateLayout(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        disposeContent();
        display.dispose();
        display.getBatch().dispose();
    }

    /**
     * How much larger than its base size the screen may draw its content: 0 at the base aspect,
     * e.g. 0.2 when the world is 20 % larger both ways.
     */
    public float getZoom() {
        return Math.max(0, Math.min(getExtraWidthRatio(), getExtraHeightRatio()));
    }

    public float getScaleOffset() {
        return getZoom();
    }
}
