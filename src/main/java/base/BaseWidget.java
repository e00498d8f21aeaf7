package base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import assets.AssetReader;
import core.AppContext;

/**
 * Root widget base: a Group that builds its children once, the first time it reaches a stage.
 * The build runs after a parent has passed its dependencies in (see app.ui.linked.LinkedGroup),
 * so the hooks see them. Subclasses override build() or buildContent().
 */
public class BaseWidget extends Group {

    /** The running application. */
    protected AppContext app;
    /** The application's asset reader, set when the widget is built. */
    protected AssetReader Assets;
    /** The same reader under the names other widgets use. */
    protected AssetReader resources;
    protected AssetReader assets;
    /** Set once init has run; stays set. */
    protected boolean ready;
    /** Whether the widget is currently on a stage. */
    protected boolean active;

    public BaseWidget() {
        app = AppContext.getInstance();
    }

    /**
     * Loader entry: keeps the reader and runs the build hook, once.
     */
    public void init(AssetReader reader) {
        if (ready) return;
        Assets = reader;
        resources = reader;
        assets = reader;
        ready = true;
        build();
    }

    /** Whether the widget has been built. */
    public boolean isReady() {
        return ready;
    }

    /** Build hook; by default it runs buildContent(). */
    protected void build() {
        buildContent();
    }

    /** Build hook for widgets that lay out their content; by default it runs buildLayout(). */
    protected void buildContent() {
        buildLayout();
    }

    /** Build hook for widgets that lay out their parts (e.g. the schedule's cells and rows). */
    protected void buildLayout() {
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        active = stage != null;
        if (stage != null && !ready) {
            init(app != null ? app.getAssets() : null);
        }
    }

    public void addChild(Actor actor) {
        addActor(actor);
    }

    public void addContent(Actor actor) {
        addChild(actor);
    }

    /** Removes and disposes every child. */
    public void clearContent() {
        disposeChildren();
        clearChildren();
    }

    public boolean hasParent() {
        return getParent() != null;
    }

    /** Releases what the widget holds; children that are widgets are disposed too. */
    public void dispose() {
        disposeChildren();
    }

    private void disposeChildren() {
        Array<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            if (children.get(i) instanceof BaseWidget) {
                ((BaseWidget) children.get(i)).dispose();
            }
        }
    }
}
