package homepanels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import app.championship.ChampionshipScreen;
import app.dialog.Backdrop;
import app.home.Service;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import championship.ChampionshipWinner;
import championship.EntryChampionship;
import i18n.Strings;
import style.Palette;

/**
 * The championship entry while it is open: a trophy and the time left to enter, counting down
 * each second. Without an open entry the panel says that no championship is open. A click opens
 * the current championship (app.championship.ChampionshipScreen); while it is shown it ticks the
 * player's championship state, which loads the profile when it has none (PlayerStateCache), and
 * shows the entry and the last winner that a later profile load brings.
 */
public class TimedOfferPanel extends LinkedGroup {

    private EntryChampionship entry;
    private ScaledLabel timeLeft;
    private ScaledLabel lastWinner;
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

        lastWinner = new ScaledLabel("", new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.caption), 0.8f);
        lastWinner.setSize(textW, 40);
        lastWinner.setAlignment(Align.left);
        lastWinner.setPosition(textX, 20, Align.bottomLeft);
        addActor(lastWinner);
        showWinner(Service.getInstance().getChampionships().getWinner());

        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                app.getNavigator().push(new ChampionshipScreen(1));
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateTimeLeft();
        if (app.getProfile() == null) {
            return;
        }
        app.getProfile().getSession().update();
        if (app.getProfile().isLoggedIn()) {
            ChampionshipWinner winner = app.getProfile().getSession().getStateCache().getChampionshipWinner();
            showEntry(winner);
            showWinner(winner);
        }
    }

    /** The last championship's winner and score, when there is one. */
    private void showWinner(ChampionshipWinner winner) {
        String text = winner != null && winner.getName() != null
                ? Strings.get("championship-last-winner", winner.getName(), winner.getScore()) : "";
        if (lastWinner != null && !text.contentEquals(lastWinner.getText())) {
            lastWinner.setText(text);
        }
    }

    /** Shows the winner's entry in place of the one shown when it is another or the shown one ended. */
    private void showEntry(ChampionshipWinner winner) {
        EntryChampionship open = winner != null ? winner.getEntryChampionship() : null;
        if (open != null && open.getEntryEndsAt() <= TimeUtils.millis()) {
            open = null;
        }
        long shownEnd = entry != null ? entry.getEntryEndsAt() : 0;
        if (timeLeft == null || (open != null ? open.getEntryEndsAt() : 0) == shownEnd) {
            return;
        }
        entry = open;
        shownSeconds = -1;
        timeLeft.setText(entry != null ? "" : Strings.get("no-championship-open"));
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
