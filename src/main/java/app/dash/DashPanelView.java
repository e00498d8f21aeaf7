package app.dash;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import i18n.Strings;
import menu.widgets.InjectingGroup;
import play.PlayContext;
import style.Palette;

/**
 * A note in the middle of the table while the others answer the dash question or make their
 * calls: the player is waiting for them. It goes when the first card is played.
 */
public class DashPanelView extends InjectingGroup {

    private boolean disabled;

    public DashPanelView() {
        setSize(420, 70);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
        setVisible(false);
    }

    @Override
    protected void createChildren() {
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.5f);
        addActor(backdrop);
        Label label = new Label(Strings.get("waiting-for-calls"),
                new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.text));
        label.setFontScale(0.6f);
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        addActor(label);
    }

    /** A spectator's table never shows the note. */
    public void disable() {
        disabled = true;
        hide();
    }

    public void show() {
        if (disabled) return;
        clearActions();
        getColor().a = 1;
        setVisible(true);
    }

    public void hide() {
        clearActions();
        setVisible(false);
    }

    public void fadeOut() {
        if (!isVisible()) return;
        clearActions();
        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.visible(false)));
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setScale(1 + context.getScaleOffset());
        setPosition(context.getWidth() / 2, context.getHeight() / 2 - 40, Align.center);
    }
}
