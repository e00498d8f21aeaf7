/*
 * Shows a finished championship's final rank and score as two centred lines over the dark backdrop
 * that TextPanel's buildContent adds first; a rank of 0 reads "-".
 */
package app.info;

import app.model.ChampionshipState;
import i18n.Strings;
import style.Palette;

/** The championship is over: the player's final rank and score. */
public class FinishedPanel extends TextPanel {

    private final ChampionshipState state;

    public FinishedPanel(float width, float height, ChampionshipState state) {
        super(width, height);
        this.state = state;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-finished"), true, Palette.primary, 1.2f, 25, 60);
        addLine(Strings.get("championship-final-rank", rankText(state.getRank()), state.getScore()), false, Palette.text, 1f, 100, 50);
    }
}
