/*
 * Draws one schedule cell over the base's faint background, showing the called number and an
 * optional suit icon, or the dash-call logo when the number is negative or the suit is
 * "dash-call". All contents shift up by 40 when the enclosing result panel is expanded.
 */
package app.schedule;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import app.ui.ScaledLabel;
import style.Palette;

/**
 * Cell showing a called number with an optional suit icon, or the dash-call logo instead.
 */
public class ScheduleCell extends ScheduleCellBase {

    private final int number;
    private final String suit;

    public ScheduleCell(float width, float height, int number, String suit) {
        // Passes false for revealed, so the base always draws the faint background for this cell.
        super(width, height, false);
        this.number = number;
        this.suit = suit;
    }

    @Override
    protected void buildLayout() {
        // Runs first so the background sits beneath the label and icons added after it.
        super.buildLayout();

        //  Shift items for flipped cell
        float flippedOffset = isParentFlagged() ? 40f : 0f;

        //  Add the called number
        if (number >- 1 && (suit == null || !suit.equals("dash-call"))) {
            //  Create label
            ScaledLabel label = new ScaledLabel(Integer.toString(number), new Label.LabelStyle(assets.font("font/menu/exo-medium-plane"), Palette.TEXT));
            label.setSize(30f, getHeight());
            label.setPosition(10f, (getHeight() / 2f + 3f) + flippedOffset, Align.left);
            label.setAlignment(Align.left);
            label.setFontScale(0.9f);
            addChild(label);

            // A null suit shows the number alone.
            if (suit != null) {
                // The region name is built from the suit string, so each suit value needs a
                // matching region in the game atlas.
                Actor suitIcon = new Image(assets.region("schedule/suit/" + suit, "texture/game/game"));
                suitIcon.setPosition(getWidth() * 0.7f, getHeight() / 2f - 2f + flippedOffset, Align.center);
                suitIcon.setOrigin(Align.center);
                suitIcon.setScale(0.55f);
                addChild(suitIcon);
            }

        }
        else {
            // Reached for any negative number, such as -1, or for the "dash-call" suit whatever
            // the number.
            Actor logo = new Image(assets.region("schedule/logo/dash-call", "texture/game/game"));
            logo.setPosition(getWidth() / 2f, (getHeight() / 2f) - 2f + flippedOffset, Align.center);
            logo.setOrigin(Align.center);
            logo.setScale(0.75f);
            addChild(logo);
        }
    }
}
