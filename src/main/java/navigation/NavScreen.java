package navigation;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.dialog.Closable;
import core.AppContext;
import inject.AssetAware;
import theme.ThemeTarget;
import play.PlayContext;
import screen.DialogHost;

/**
 * A screen of the app's menus, reached through the Navigator. Back (the Android key, Escape on a
 * desktop) closes the topmost open popup; with none open it calls onBackPressed, which by default
 * goes back to the previous screen.
 */
public abstract class NavScreen extends PlayContext implements DialogHost {

    /**
     * Set when the texts changed (a new language) or the player signed out: the shown screen builds
     * itself again, and each other screen when it is shown next.
     */
    public static boolean dirty;
    private static int version;
    private int builtVersion = version;

    private final String titleKey;

    public NavScreen(String titleKey) {
        super(AppContext.getInstance(), titleKey, 1280, 720, new PolygonSpriteBatch());
        this.titleKey = titleKey;
    }

    public String getTitleKey() {
        return titleKey;
    }

    protected void onBackPressed() {
        app.getNavigator().back();
    }

    @Override
    protected InputProcessor createInputProcessor() {
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(display);
        multiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode != Input.Keys.BACK && keycode != Input.Keys.ESCAPE) {
                    return false;
                }
                // The topmost popup closes first, as its own close would; with none open, Back.
                for (int i = getChildren().size - 1; i >= 0; i--) {
                    if (getChildren().get(i) instanceof Closable) {
                        ((Closable) getChildren().get(i)).dismiss(true);
                        return true;
                    }
                }
                onBackPressed();
                return true;
            }
        });
        return multiplexer;
    }

    @Override
    public void render(float delta) {
        if (dirty) {
            dirty = false;
            version++;
        }
        if (builtVersion != version) {
            builtVersion = version;
            rebuild();
        }
        super.render(delta);
    }

    @Override
    public void showPopup(final Actor popup) {
        // The popup draws from this screen's assets and reaches its screen as its parent.
        if (popup instanceof ThemeTarget) ((ThemeTarget) popup).attachTo(this);
        if (popup instanceof AssetAware) ((AssetAware) popup).setAssets(app.getAssets());
        if (popup instanceof Closable && ((Closable) popup).isModal()) {
            final Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.65f);
            addActor(backdrop);
            backdrop.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (((Closable) popup).isDismissible()) {
                        ((Closable) popup).dismiss(true);
                    }
                }
            });
            // The backdrop goes when the popup has gone.
            backdrop.addAction(Actions.forever(Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (popup.getParent() == null) backdrop.remove();
                }
            })));
        }
        popup.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(popup);
    }

    @Override
    public void push(NavScreen screen) {
        app.getNavigator().push(screen);
    }

    // ---- the menu screens' hooks (screens.Screens frames their content) -------------------------

    /** The app and the screen as the host of its popups, under the names the menu screens use. */
    protected final AppContext context = app;
    protected final DialogHost host = this;

    /** Builds the screen through createContent, which by default runs buildLayout. */
    @Override
    protected void buildScreen() {
        createContent();
    }

    protected void createContent() {
        buildLayout();
    }

    protected void buildLayout() {
    }

    /** Called each time the screen is shown, after it is laid out. */
    protected void onShow() {
    }

    /** Called each time another screen replaces this one. */
    protected void onHide() {
    }

    @Override
    public void show() {
        super.show();
        onShow();
    }

    @Override
    public void hide() {
        onHide();
        super.hide();
    }

    /** The scale of the side nav's buttons: 0.5 at the base size, more on a larger screen. */
    public float getNavScale() {
        return 0.5f * (1 + getZoom());
    }

    /** True while this screen is the one shown. */
    public boolean hasParent() {
        return app != null && app.getScreen() == this;
    }
}
