package homepanels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import championship.EntryChampionship;
import i18n.Strings;
import style.Palette;

/**
 * The championship entry while it is open: a trophy and the time left to enter, counting down
 * each second. Without an open entry the panel says that no championship is open.
 */
public class TimedOfferPanel extends LinkedGroup {

    private final EntryChampionship entry;
    private ScaledLabel timeLeft;
    private long shownSeconds = -1;

    public TimedOfferPanel(float width, float height, EntryChampionship entry) {
        this.entry = entry;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.4f, true, Align.center));

        Image trophy = new Image(assets.getRegion("home/championship", "texture/menu/menu"));
        float side = Math.min(getHeight() - 60, 180);
        trophy.setSize(side, side);
        trophy.setPosition(30, getHeight() / 2, Align.left);
        addActor(trophy);

        float textX = side + 60;
        float textW = getWidth() - textX - 30;
        ScaledLabel title = new ScaledLabel(Strings.get("championship"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.primary), 1.1f);
        title.setSize(textW, 60);
        title.setAlignment(Align.left);
        title.setPosition(textX, getHeight() / 2 + 10, Align.bottomLeft);
        addActor(title);

        timeLeft = new ScaledLabel(entry != null ? "" : Strings.get("no-championship-open"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.text), 0.9f);
        timeLeft.setSize(textW, 50);
        timeLeft.setAlignment(Align.left);
        timeLeft.setPosition(textX, getHeight() / 2 - 10, Align.topLeft);
        addActor(timeLeft);
        updateTimeLeft();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateTimeLeft();
    }

    private void updateTimeLeft() {
        if (entry == null || timeLeft == null) {
            return;
        }
        long seconds = Math.max(0, (entry.getEntryEndsAt() - TimeUtils.millis()) / 1000);
        if (seconds == shownSeconds) {
            return;
        }
        shownSeconds = seconds;
        timeLeft.setText(Strings.get("entry-closes-in", formatTime(seconds)));
    }

    /** h:mm:ss, e.g. 3725 seconds gives "1:02:05". */
    static String formatTime(long seconds) {
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
