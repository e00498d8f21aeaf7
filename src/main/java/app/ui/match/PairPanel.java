/*
 * Groups two MatchSlot rows into one 215-high panel, which is the height of two 107.5 rows.
 * items[0] is stacked at the top and items[1] at the bottom, with a 180-wide column on the right
 * for a radio mark, the coloured name and a bracketed value. build lays these out, and refresh,
 * which must follow build, only rewrites that value from the ChartPoint. Clicking the right-hand
 * column toggles the mark and passes this panel's index and new state to onSelect.
 */
package app.ui.match;

import app.dialog.Backdrop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.ui.RadioButton;
import app.ui.ScaledLabel;

import app.ui.chart.ChartView;

import app.ui.linked.LinkedGroup;

import menu.widgets.LineSeparator;

import format.Formatter;

public class PairPanel extends LinkedGroup implements Refreshable {

    private final String name;
    private final Color color;
    /**
     * Must hold at least two slots; only the first two are placed and checked in hasSelection.
     */
    private final MatchSlot[] items;
    private final int index;

    private ScaledLabel label;

    public PairPanel(float width, int index, String name, Color color, MatchSlot[] items) {
        this.index = index;
        this.name = name;
        this.color = color;
        this.items = items;
        setSize(width, 215);
        setOrigin(Align.center);
    }

    @Override
    public void refresh(ChartView.ChartData.ChartPoint point) {
        this.label.setText("(" + Formatter.format(point.getValue()) + ")");
    }

    @Override
    protected void build() {
        // The backdrop's last argument is 5 when either slot is the current team's row and 2
        // otherwise.
        Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.1f, true, hasSelection() ? 5 : 2);
        backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(backdrop);

        RadioButton mark = new RadioButton(null, true);
        mark.setOrigin(Align.center);
        // The mark sits 10 into the right column and 25 above the middle, and the name label is
        // positioned from the mark's centre.
        mark.setPosition(this.getWidth() - 180 + 10, this.getHeight() / 2 + 25, Align.left);
        mark.setScale(0.7f);
        addActor(mark);

        ScaledLabel labelName = new ScaledLabel(name, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), color));
        labelName.setSize(105, 45);
        labelName.setPosition(mark.getX(Align.center) + 25, mark.getY(Align.center), Align.left);
        labelName.setAlignment(Align.left);
        labelName.setFontScale(0.6f);
        addActor(labelName);

        items[0].setPosition(0, getHeight(), Align.topLeft);
        addActor(items[0]);

        items[1].setPosition(0, 0, Align.bottomLeft);
        addActor(items[1]);

        // Horizontal divider between the two slots, running from x 5 up to the column edge at
        // width minus 180.
        LineSeparator ls = new LineSeparator(getWidth() - 180 - 5);
        ls.setPosition(5, getHeight() / 2, Align.left);
        addActor(ls);

        ls = new LineSeparator(getHeight() - 12.5f);
        ls.setPosition(getWidth() - 180, getHeight() / 2, Align.center);
        ls.setOrigin(Align.center);
        ls.setRotation(90);
        addActor(ls);

        label = new ScaledLabel("", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), color));
        label.setSize(180, 50);
        label.setPosition(getWidth() - 180, getHeight() / 2 - 25, Align.left);
        label.setAlignment(Align.center);
        label.setFontScale(0.75f);
        addActor(label);

        mark.clearListeners();

        // This invisible actor covers the 180-wide column and takes the clicks in place of the
        // mark, whose listeners were cleared, so only clicks inside the column toggle the panel's
        // mark.
        Actor actor = new Actor();
        actor.setSize(180, getHeight());
        actor.setPosition(getWidth() - 180, getHeight() / 2, Align.left);
        addActor(actor);
        actor.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mark.toggle();
                onSelect(index, mark.isSelected());
            }

        });
    }

    public boolean hasSelection() {
        for (MatchSlot item : items) {
            // Every slot gets its dependencies injected before isCurrentTeam is called on it; this
            // runs from build, before the slots are added as children.
            injectDependencies(item);
        }

        return items[0].isCurrentTeam() || items[1].isCurrentTeam();
    }

    protected void onSelect(int position, boolean selected) {
    }

}
