/*
 * Shows the "game-starts-in" text followed by the minutes and seconds left until a fixed start
 * time, over a translucent backdrop, and updates it each frame. The widget removes itself once
 * less than one second remains.
 */
package app.overlay;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.dialog.Backdrop;
import app.screen.UiScreen;
import base.BaseWidget;
import i18n.Strings;
import style.Palette;

/** The time left before the game starts (a table that starts at a set time), counting down. */
public class StartCountdown extends BaseWidget {

    private final long startTime;
    private Label label;

    /** @param startTime when the game starts, in milliseconds since the epoch */
    public StartCountdown(long startTime) {
        this.startTime = startTime;
        setSize(360, 90);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.65f));
        label = new Label("", new Label.LabelStyle(assets.getFont("font/game/exo-bold-outline"), Palette.text));
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        label.setFontScale(0.7f);
        addActor(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Whole seconds left, truncated; e.g. 125400 ms gives 125, shown as "2:05".
        long left = (startTime - TimeUtils.millis()) / 1000;
        // Because of the truncation, this is true from under a second before the start, and for a
        // start time already past.
        if (left <= 0) {
            remove();
            return;
        }
        // label is null until buildContent runs. Minutes are not capped at 59, so 3725 seconds
        // shows as "62:05".
        if (label != null) label.setText(Strings.get("game-starts-in") + " " + (left / 60) + ":" + String.format("%02d", left % 60));
    }

    public void layoutIn(UiScreen screen, int width, int height) {
        // A zoom of 0.5 draws the widget at 1.5 times its 360 by 90 size.
        setScale(1 + screen.getZoom());
        setPosition(screen.getWidth() / 2, screen.getHeight() / 2 + 120, Align.center);
    }
}
