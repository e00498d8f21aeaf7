/*
 * Draws a fixed-size, untouchable ribbon with the localized "practice" caption over a backdrop;
 * prepare scales it by the table's scale offset and update keeps it centred at the top edge of the
 * table.
 */
package app.practice;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import base.BaseWidget;
import i18n.Strings;
import play.PlayContext;
import style.Palette;
import ui.group.Updatable;

/** The "practice" ribbon at the top of a practice table: the game does not count. */
public class PracticeBanner extends BaseWidget implements Updatable {

    public PracticeBanner() {
        // With the origin at the top centre, the scale set in prepare grows the ribbon down and
        // sideways about that point, so its top stays where update puts it.
        setSize(300, 50);
        setOrigin(Align.top);
        // Taps pass through the ribbon to the table beneath.
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.5f));
        Label label = new Label(Strings.get("practice"), new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.accent));
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        label.setFontScale(0.6f);
        addActor(label);
    }

    @Override
    public void prepare(PlayContext context, int screenWidth, int screenHeight) {
        setScale(1 + context.getScaleOffset());
    }

    @Override
    public void update(PlayContext context, int screenWidth, int screenHeight) {
        // Placed again on each update so it follows a resized table; a 1280 x 720 table puts its
        // top centre at (640, 715).
        setPosition(context.getWidth() / 2, context.getHeight() - 5, Align.top);
    }
}
