/*
 * For an open championship, shows the round reached as a title, then rank and score, then games
 * played, each line lower and in smaller text than the one above it.
 */
package app.info;

import app.model.ChampionshipState;
import i18n.Strings;
import style.Palette;

/** The player's place while the championship is open: the round reached, rank, score and games. */
public class StatusPanel extends TextPanel {

    private final ChampionshipState state;

    public StatusPanel(float width, float height, ChampionshipState state) {
        super(width, height);
        this.state = state;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-round", state.getRound()), true, Palette.primary, 1.2f, 20, 60);
        // A rank of 0, meaning no entry, shows as "-" through rankText.
        addLine(Strings.get("championship-rank-score", rankText(state.getRank()), state.getScore()), false, Palette.text, 0.9f, 85, 45);
        addLine(Strings.get("championship-games", state.getGames()), false, Palette.caption, 0.8f, 130, 40);
    }
}
