/*
 * Draws one 107.5-high row of a match chart: a radio mark and a coloured name across the top half,
 * and below it a divided strip. That strip shows a bottom/top count pair with an optional suit
 * icon, a green or red arrow, and a bracketed formatted value. build creates the child actors and
 * must run before refresh, which reads a ChartPoint and updates those same labels, icon and arrow.
 * A click anywhere on the row toggles the mark and reports the slot's index and new state to
 * onSelect, which subclasses override. The animated flag adds a backdrop and makes the dividers
 * fully opaque.
 */
package app.ui.match;

import app.dialog.Backdrop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import style.Palette;

import account.ChatService;

import app.game.CardUtil;

import app.ui.RadioButton;
import app.ui.ScaledLabel;

import app.ui.chart.ChartView;

import app.ui.linked.LinkedGroup;

import menu.widgets.LineSeparator;

import format.Formatter;

import app.schedule.CallBadge;

public class MatchSlot extends LinkedGroup implements Refreshable {

    private final String name;
    private final Color color;
    private final int index;
    /**
     * When false, no backdrop is drawn, the dividers use half alpha, and the mark is created with
     * animated false.
     */
    private final boolean animated;

    private ScaledLabel countLabel, rankLabel;
    private Image suitIcon, arrow;

    public MatchSlot(float width, int index, String name, Color color, boolean animated) {
        this.index = index;
        this.name = name;
        this.color = color;
        this.animated = animated;
        setSize(width, 107.5f);
        setOrigin(Align.center);
    }

    @Override
    public void refresh(ChartView.ChartData.ChartPoint point) {
        // The suit icon is redrawn and repositioned only for a selected point; for other points it
        // is just hidden below.
        if (point.isSelected()) {
            suitIcon.setDrawable(Assets.getDrawable("suit/" + CardUtil.suitName(point.getCount()), "texture/game/game"));
            suitIcon.pack();
            suitIcon.setOrigin(Align.center);
            suitIcon.setScale(0.45f);
            suitIcon.setPosition(getWidth() / 2 - 25, getHeight() / 4 - 2, Align.center);
        }

        suitIcon.setVisible(point.isSelected());
        // A negative top shows as 0; for example, bottom 3 and top -2 shows "3/0".
        countLabel.setText(String.format("%s/%s", point.getBottom(), Math.max(0, point.getTop())));
        countLabel.setAlignment(point.isSelected() ? Align.right : Align.center);
        // A selected point right-aligns the count and shifts it 15 left to leave room for the suit
        // icon.
        countLabel.setPosition(getWidth() / 4 - (point.isSelected() ? 15 : 0), 0, Align.bottom);
        rankLabel.setText("(" + Formatter.format(point.getValue()) + ")");
        // Win compares against the clamped top: bottom 2 and top 2 gives a green upright arrow,
        // while bottom 3 and top -2 compares 3 with 0 and gives a red arrow turned 180 degrees.
        boolean win = point.getBottom() == Math.max(0, point.getTop());
        arrow.setColor(win ? CallBadge.greenColor : CallBadge.redColor);
        arrow.setRotation(win ? 0f : 180f);
    }

    @Override
    protected void build() {
        LineSeparator ls;

        if (this.animated) {
            // The backdrop's last argument is 5 for the current team's row and 2 otherwise.
            Backdrop backdrop = new Backdrop(getWidth(), getHeight(), 0.1f, true, isCurrentTeam() ? 5 : 2);
            backdrop.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            addActor(backdrop);
        }

        RadioButton mark = new RadioButton(null, this.animated);
        mark.setOrigin(Align.center);
        mark.setPosition(3.5f, this.getHeight() / 4 * 3, Align.left);
        mark.setScale(0.7f);
        addActor(mark);

        ScaledLabel labelName = new ScaledLabel(name, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), color));
        // The width leaves 50 on the left for the mark and a 10 margin on the right.
        labelName.setSize(getWidth() - 50 - 10, getHeight() / 2);
        labelName.setPosition(50, getHeight() / 2, Align.bottomLeft);
        labelName.setAlignment(Align.left);
        labelName.setFontScale(0.6f);
        addActor(labelName);

        ls = new LineSeparator(getWidth() - 10);
        ls.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        ls.getColor().a = animated ? 1 : 0.5f;
        addActor(ls);

        // Vertical divider for the lower half, rotated 90 about its centre at a quarter of the
        // height; its length is (107.5 - 12.5) / 2 = 47.5.
        ls = new LineSeparator((getHeight() - 12.5f) / 2);
        ls.setPosition(getWidth() / 2, getHeight() / 4, Align.center);
        ls.getColor().a = !animated ? 0.5f : 1;
        ls.setOrigin(Align.center);
        ls.setRotation(90);
        addActor(ls);

        countLabel = new ScaledLabel("", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        countLabel.setSize(getWidth() / 2 - 60, getHeight() / 2);
        countLabel.setFontScale(0.5f);
        addActor(countLabel);

        // Placeholder suit for count 0 until refresh sets the real one; its x sits 5 left of where
        // refresh places it.
        suitIcon = new Image(Assets.getDrawable("suit/" + CardUtil.suitName(0), "texture/game/game"));
        suitIcon.setOrigin(Align.center);
        suitIcon.setScale(0.45f);
        suitIcon.setPosition(getWidth() / 2 - 30, getHeight() / 4 - 2, Align.center);
        addActor(suitIcon);

        rankLabel = new ScaledLabel("", new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        rankLabel.setSize(getWidth() / 2 - 50, getHeight() / 2);
        rankLabel.setPosition(getWidth() / 4 * 3 + 10, 0, Align.bottom);
        rankLabel.setAlignment(Align.center);
        rankLabel.setFontScale(0.5f);
        addActor(rankLabel);

        arrow = new Image(Assets.getDrawable("schedule/logo/arrow", "texture/game/game"));
        arrow.setPosition(getWidth() / 2 + 23, getHeight() / 4 - 2, Align.center);
        arrow.setOrigin(Align.center);
        arrow.setScale(0.55f);
        addActor(arrow);

        // The mark's own listeners are removed, so the row-wide listener below is the only thing
        // that toggles it.
        mark.clearListeners();
        this.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                mark.toggle();
                onSelect(index, mark.isSelected());
            }

        });
    }

    /**
     * True only when name is non-null and equals the chat service's team name.
     */
    public boolean isCurrentTeam() {
        ChatService chatService = app.getHud().getChat();
        return name != null && name.equals(chatService.getTeamName());
    }

    /**
     * Empty hook; subclasses receive the slot index and the mark's state after the toggle.
     */
    protected void onSelect(int position, boolean selected) {
    }

}
