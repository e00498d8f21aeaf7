/*
 * Builds three centred lines for a championship: its number as a title, whether a round is live,
 * and the number of leaderboard rows as the count of players who have entered.
 */
package app.info;

import app.model.ChampionshipInfo;
import i18n.Strings;
import style.Palette;

/** The championship's title (its number), whether a round is live, and how many have entered. */
public class InfoPanel extends TextPanel {

    private final ChampionshipInfo info;

    public InfoPanel(float width, float height, ChampionshipInfo info) {
        super(width, height);
        this.info = info;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-number", info.getNumber()), true, Palette.primary, 1.3f, 20, 70);
        // Both the text key and the colour follow isLive, so a live round shows in the positive
        // colour and any other state in the caption colour.
        addLine(Strings.get(info.isLive() ? "championship-round-live" : "championship-no-round-live"), false,
                info.isLive() ? Palette.positive : Palette.caption, 0.9f, 95, 45);
        addLine(Strings.get("championship-players", info.getLeaderboard().size), false, Palette.text, 0.9f, 140, 45);
    }
}
