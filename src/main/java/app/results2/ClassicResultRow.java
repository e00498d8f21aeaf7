/*
 * Draws the rounds won/lost row: a grey caption at the left, then two small tables side by side.
 * One holds the win title, the win count and an arrow icon; the other holds the loss title, the
 * loss count and the same arrow flipped vertically. Both tables sit at fixed x offsets, so the
 * content ends at x 370 whatever width the row is given.
 */
package app.results2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import style.Palette;
import i18n.Strings;
import app.ui.ScaledLabel;

public class ClassicResultRow extends base.BaseWidget {
    private final int winCount;
    private final int lossCount;

    public ClassicResultRow(float width, float height, int winCount, int lossCount) {
        this.winCount = winCount;
        this.lossCount = lossCount;

        setSize(width, height);
        setOrigin(1);
    }

    @Override
    protected void build() {
        ScaledLabel leftLabel = new ScaledLabel(Strings.get("rounds-win-lose"),
            new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Color.GRAY));
        leftLabel.setWidth(120);
        leftLabel.setFontScale(0.45f);
        // Alignment 8 is libGDX left alignment, which pins the caption's left edge 15 units in and
        // centres it vertically on y.
        leftLabel.setPosition(15, getHeight() / 2, 8);
        addChild(leftLabel);

        // Wins
        Image winIndicator = new Image(assets.getRegion("schedule/logo/arrow", "texture/game/game"));
        // Origin 1 is the centre, so the 0.65 scale shrinks the arrow around its middle.
        winIndicator.setOrigin(1);
        winIndicator.setScale(0.65f);
        winIndicator.setColor(Palette.WIN);
        addChild(winIndicator);

        ScaledLabel winLabel = new ScaledLabel(Strings.get("classic-win-title"),
            new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT));
        winLabel.setFontScale(0.45f);
        addChild(winLabel);

        ScaledLabel winCountLabel = new ScaledLabel(winCount + "",
            new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.WIN));
        winCountLabel.setFontScale(0.6f);
        addChild(winCountLabel);

        base.BaseTable winTable = new base.BaseTable();
        winTable.setSize(130, getHeight());
        // The win table is fixed at x 125 and is 130 wide, so its right edge is at 255.
        winTable.setX(125);
        addChild(winTable);

        // Cells go title, count, arrow in one row; the two paddings leave 10 units between title
        // and count.
        winTable.addCell(winLabel).padRight(5);
        winTable.addCell(winCountLabel).padLeft(5);
        winTable.addCell(winIndicator);

        // Losses
        Image lossIndicator = new Image(
            assets.getFlippedRegion("schedule/logo/arrow", "texture/game/game", false, true));
        lossIndicator.setOrigin(1);
        lossIndicator.setScale(0.65f);
        lossIndicator.setColor(Palette.LOSS);
        addChild(lossIndicator);

        ScaledLabel lossLabel = new ScaledLabel(Strings.get("classic-loss-title"),
            new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT));
        lossLabel.setFontScale(0.45f);
        addChild(lossLabel);

        ScaledLabel lossCountLabel = new ScaledLabel(lossCount + "",
            new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Color.RED));
        lossCountLabel.setFontScale(0.6f);
        addChild(lossCountLabel);

        base.BaseTable lossTable = new base.BaseTable();
        lossTable.setSize(110, getHeight());
        // Placed 5 units after the win table's right edge, at x 260, and 110 wide, so it ends at
        // 370.
        lossTable.setX(winTable.getRight() + 5);
        addChild(lossTable);

        lossTable.addCell(lossLabel).padRight(5);
        lossTable.addCell(lossCountLabel).padLeft(5);
        lossTable.addCell(lossIndicator);
    }

}
