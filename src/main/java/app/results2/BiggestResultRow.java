/*
 * Draws one results row for a single extreme score: a grey caption on the left (biggest win or
 * biggest loss), the player's name beside it, and the signed score right-aligned at the far edge.
 */
package app.results2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import style.Palette;
import i18n.Strings;
import app.ui.ScaledLabel;

public class BiggestResultRow extends base.BaseWidget {
    private final String label;
    private final int value;
    private final boolean isWin;

    public BiggestResultRow(float width, float height, String label, int value, boolean isWin) {
        this.label = label;
        this.value = value;
        this.isWin = isWin;

        setSize(width, height);
        setOrigin(1);
    }

    @Override
    protected void build() {
        // isWin only picks the caption; the score colour further down depends on the value's sign.
        ScaledLabel leftLabel = new ScaledLabel(Strings.get(isWin ? "biggest-win" : "biggest-loss"),
            new Label.LabelStyle(assets.getFont("font/menu/exo-medium-outline"), Color.GRAY));
        leftLabel.setPosition(15, getHeight() / 2 - 2, 8);
        leftLabel.setFontScale(0.45f);
        leftLabel.setWidth(115);
        addChild(leftLabel);

        ScaledLabel winnerLabel = new ScaledLabel(label,
            new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        winnerLabel.setPosition(leftLabel.getRight() + 5, getHeight() / 2, 8);
        winnerLabel.setWidth(160);
        winnerLabel.setFontScale(0.6f);
        addChild(winnerLabel);

        // Positive values get a leading "+" and the win colour, while zero and negatives use the
        // loss colour. For example, 25 shows "+25", -40 shows "-40" and 0 shows "0".
        Color textColor = value > 0 ? Palette.WIN : Palette.LOSS;
        ScaledLabel valueLabel = new ScaledLabel(
            (value > 0 ? "+" : "") + value,
            new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), textColor));
        valueLabel.setAlignment(16);
        valueLabel.setWidth(60);
        valueLabel.setPosition(getWidth() - 15, getHeight() / 2, 16);
        valueLabel.setFontScale(0.6f);
        addChild(valueLabel);
    }

}
