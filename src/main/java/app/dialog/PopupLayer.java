package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.screen.UiScreen;

/**
 * A Hud over the table at the screen's scale. When a modal dialog opens, the layer dims the table
 * behind it (unless made without the dimming) and a touch on the dimmed part closes a
 * dismissible dialog.
 */
public class PopupLayer extends Hud {

    private final Skin skin;
    private final float scale;
    private final boolean dims;

    public PopupLayer(Skin skin, float scale) {
        this(skin, scale, true);
    }

    public PopupLayer(Skin skin, float scale, boolean dims) {
        this.skin = skin;
        this.scale = scale;
        this.dims = dims;
        setSize(1280, 720);
        setOrigin(Align.center);
    }

    public Skin getSkin() {
        return skin;
    }

    @Override
    public void open(final Closable dialog) {
        if (dims && dialog.isModal()) {
            final Backdrop backdrop = new Backdrop(getWidth() * 3, getHeight() * 3, 0.65f);
            backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(backdrop);
            backdrop.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (dialog.isDismissible()) dialog.dismiss(true);
                }
            });
            backdrop.addAction(Actions.forever(Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (((Actor) dialog).getParent() == null) backdrop.remove();
                }
            })));
        }
        super.open(dialog);
        ((Actor) dialog).setScale(scale);
    }

    /** Centres the layer on the screen at the screen's zoom. */
    public void layoutIn(UiScreen screen, int width, int height) {
        setScale(1 + screen.getZoom());
        setPosition(screen.getWidth() / 2, screen.getHeight() / 2, Align.center);
    }
}
