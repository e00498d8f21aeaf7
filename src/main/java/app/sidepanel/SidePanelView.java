package app.sidepanel;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import i18n.Strings;
import menu.widgets.InjectingGroup;
import play.PlayContext;
import settings.UiSettings;
import style.Palette;

/**
 * The panel on the table's left edge while the table waits for its players (when the player
 * keeps it shown): the mode of the game being set up. It slides out when the first round starts.
 */
public class SidePanelView extends InjectingGroup {

    public SidePanelView() {
        setSize(UiSettings.PANEL_WIDTH, 400);
        setOrigin(Align.left);
        setVisible(false);
    }

    @Override
    protected void createChildren() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.5f));
        Label title = new Label(Strings.get("game-mode"), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.accent));
        title.setFontScale(0.55f);
        title.setAlignment(Align.center);
        title.setSize(getWidth(), 40);
        title.setPosition(0, getHeight() - 50);
        addActor(title);
    }

    public void show() {
        clearActions();
        setVisible(true);
        addAction(Actions.moveBy(getWidth(), 0, 0.2f));
    }

    public void dismiss(boolean animated) {
        clearActions();
        if (animated) addAction(Actions.sequence(Actions.moveBy(-getWidth(), 0, 0.2f), Actions.removeActor()));
        else remove();
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        if (!isVisible()) setPosition(-getWidth(), context.getHeight() / 2, Align.left);
    }
}
