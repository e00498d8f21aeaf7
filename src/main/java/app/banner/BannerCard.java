/*
 * Draws a panel with a trophy at its left, a title line, and one column per championship round
 * showing its start and end times. A round whose window holds the current clock time is drawn in
 * the positive colour.
 */
package app.banner;

import java.util.Date;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.info.TextPanel;
import app.model.ChampionshipInfo;
import i18n.Strings;
import style.Palette;

/** The championship's banner: the trophy and its rounds' times, the live one lit. */
public class BannerCard extends TextPanel {

    private final ChampionshipInfo info;

    public BannerCard(float width, float height, ChampionshipInfo info) {
        super(width, height);
        this.info = info;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        // The trophy is a square 50 px smaller than the panel's height, with its left edge 40 px
        // in and its centre on the panel's middle.
        Image trophy = new Image(Assets.getRegion("home/championship", "texture/menu/menu"));
        trophy.setSize(getHeight() - 50, getHeight() - 50);
        trophy.setPosition(40, getHeight() / 2, Align.left);
        addActor(trophy);

        addLine(Strings.get("championship-banner"), true, Palette.primary, 1.3f, 30, 70);
        long now = System.currentTimeMillis();
        // Shares the width left after 300 px among the rounds. For example, 900 px and 3 rounds
        // give 200 px each; with no rounds the max keeps the divisor at 1.
        float width = (getWidth() - 300) / Math.max(1, info.getRounds().size);
        for (int i = 0; i < info.getRounds().size; i++) {
            ChampionshipInfo.Round round = info.getRounds().get(i);
            // The start is inclusive and the end exclusive, so at most one of back-to-back rounds
            // is live.
            boolean live = now >= round.startsAt && now < round.endsAt;
            // Rounds are numbered from 1, and %tR formats each time as 24-hour hours:minutes in
            // the default time zone.
            String text = Strings.get("championship-round-time", i + 1,
                    String.format("%tR", new Date(round.startsAt)), String.format("%tR", new Date(round.endsAt)));
            app.ui.ScaledLabel label = addLine(text, live, live ? Palette.positive : Palette.text, 1.2f, 130, 60);
            label.setWidth(width - 20);
            // Columns start 260 px from the left, clear of the trophy.
            label.setX(260 + i * width);
        }
    }
}
