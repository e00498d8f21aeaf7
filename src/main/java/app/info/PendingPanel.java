package app.info;

import app.model.ChampionshipState;
import i18n.Strings;
import style.Palette;

/** The player has entered and waits for the next round: their rank and score so far. */
public class PendingPanel extends TextPanel {

    private final ChampionshipState state;

    public PendingPanel(float width, float height, ChampionshipState state) {
        super(width, height);
        this.state = state;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-waiting"), true, Palette.CAUTION, 1.2f, 25, 60);
        addLine(Strings.get("championship-rank-score", rankText(state.getRank()), state.getScore()), false, Palette.text, 1f, 100, 50);
    }
}
