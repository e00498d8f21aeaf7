/*
 * Lists leaderboard rows in the order ChampionshipInfo holds them under a title, each as three
 * cells: place, name, and score with games. Only as many rows as fit below the title are built,
 * and a note takes their place when there are none.
 */
package app.leaderboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.info.TextPanel;
import app.model.ChampionshipInfo;
import app.ui.ScaledLabel;
import i18n.Strings;
import style.Palette;

/**
 * The championship's leaderboard as the server orders it (the best score first): rank, name,
 * score and games, as many rows as fit; a note while nobody has a result.
 */
public class Leaderboard extends TextPanel {

    /**
     * Also the height each cell is given.
     */
    static final float ROW_HEIGHT = 55;

    private final ChampionshipInfo info;

    public Leaderboard(float width, float height, ChampionshipInfo info) {
        super(width, height);
        this.info = info;
    }

    @Override
    protected void buildContent() {
        super.buildContent();
        addLine(Strings.get("championship-leaderboard"), true, Palette.primary, 1.3f, 25, 70);
        // Rows that fit below the 130 pixels kept for the title, capped by the leaderboard size;
        // e.g. a height of 400 gives (400 - 130) / 55 = 4.9, cast to 4 rows.
        int rows = Math.min(info.getLeaderboard().size, (int) ((getHeight() - 130) / ROW_HEIGHT));
        // Zero when the leaderboard is empty or the panel has no room for a row; the note is then
        // shown.
        if (rows == 0) {
            addLine(Strings.get("championship-no-results"), false, Palette.caption, 1f, 140, 50);
        }
        for (int i = 0; i < rows; i++) {
            ChampionshipInfo.Standing standing = info.getLeaderboard().get(i);
            // y is counted from the panel's bottom and is the top of row i, since addCell places
            // cells by their top-left corner; row 0 starts 130 below the panel's top.
            float y = getHeight() - 130 - i * ROW_HEIGHT;
            // The leader's row is drawn in the primary colour.
            Color color = i == 0 ? Palette.primary : Palette.text;
            addCell((i + 1) + ".", color, 40, 70, y, Align.left);
            addCell(standing.name, color, 120, getWidth() - 400, y, Align.left);
            // The cell is 230 wide and starts 270 from the right edge, so it ends 40 from it,
            // matching the place cell's 40 margin on the left.
            addCell(Strings.get("championship-score-games", standing.score, standing.games), color, getWidth() - 270, 230, y, Align.right);
        }
    }

    private void addCell(String text, Color color, float x, float width, float top, int align) {
        ScaledLabel cell = new ScaledLabel(text, new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), color), 0.8f);
        cell.setSize(width, ROW_HEIGHT);
        cell.setAlignment(align);
        cell.setPosition(x, top, Align.topLeft);
        addActor(cell);
    }
}
