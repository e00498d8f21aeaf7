/*
 * Counts down to a championship's first round with a title line and a countdown line. act
 * refreshes it every frame, but the label text changes only when the whole seconds left change.
 */
package app.next;

import com.badlogic.gdx.utils.TimeUtils;

import app.info.TextPanel;
import app.model.ChampionshipInfo;
import app.ui.ScaledLabel;
import i18n.Strings;
import style.Palette;

/** The next championship: the time left until its first round, counting down each second. */
public class NextRoundPanel extends TextPanel {

    private final ChampionshipInfo info;
    private final float textScale;
    private ScaledLabel countdown;
    /**
     * Seconds last written to the label; -1 makes the first update always set the text.
     */
    private long shownSeconds = -1;

    public NextRoundPanel(float width, float height, ChampionshipInfo info, float textScale) {
        super(width, height);
        this.info = info;
        this.textScale = textScale;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-starts-in"), true, Palette.primary, textScale, 25, 60);
        countdown = addLine("", false, Palette.text, textScale, 95, 60);
        updateCountdown();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateCountdown();
    }

    private void updateCountdown() {
        // act can run before buildContent creates the label.
        if (countdown == null) return;
        // Start time minus now, in whole seconds, floored at 0; with no rounds getStartsAt is 0,
        // so it shows 0:00:00.
        long seconds = Math.max(0, (info.getStartsAt() - TimeUtils.millis()) / 1000);
        if (seconds == shownSeconds) return;
        shownSeconds = seconds;
        countdown.setText(formatTime(seconds));
    }
}
