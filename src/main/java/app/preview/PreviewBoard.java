package app.preview;

import java.util.Date;

import app.info.TextPanel;
import app.model.ChampionshipInfo;
import i18n.Strings;
import style.Palette;

/**
 * The leaderboard of a championship that has not started: when it opens, and the empty places
 * the first players will take.
 */
public class PreviewBoard extends TextPanel {

    private final ChampionshipInfo info;

    public PreviewBoard(float width, float height, ChampionshipInfo info) {
        super(width, height);
        this.info = info;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-leaderboard"), true, Palette.primary, 1.3f, 25, 70);
        addLine(Strings.get("championship-opens-at", String.format("%tR", new Date(info.getStartsAt()))), false, Palette.text, 1f, 110, 50);
        int rows = (int) ((getHeight() - 200) / 55);
        for (int i = 0; i < Math.min(rows, 10); i++) {
            addLine((i + 1) + ".  -", false, Palette.caption, 1f, 190 + i * 55, 50);
        }
    }
}
