/*
 * Lays out two rows in the panel's content area, coins on top and rank points below, each with a
 * left-aligned title. The coin figure counts up from 0 to the amount. The rank-point text takes
 * its sign, its multiplier suffix and its colour from the values given.
 */
package reward;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import dialog.CountingLabel;
import dialog.DialogPanel;
import format.Formatter;
import i18n.Strings;
import style.Palette;

/**
 * The rewards of a finished game: the coins won (counted up, with the double-coins mark) and the
 * rank points won with their multiplier.
 */
public class RewardPanel extends DialogPanel {

    private final int rp;
    private final float rpMultiplier;
    private final int coins;
    private final boolean doubleCoins;

    public RewardPanel(float width, int rp, float rpMultiplier, int coins, boolean doubleCoins) {
        super(width, 120, true);
        this.rp = rp;
        this.rpMultiplier = rpMultiplier;
        this.coins = coins;
        this.doubleCoins = doubleCoins;
    }

    @Override
    protected void buildContent() {
        // Each row is half the content height, so row centres fall at 1.5 and 0.5 row heights (75%
        // and 25% of the height).
        float rowHeight = content.getHeight() / 2f;

        addTitle(Strings.get("coins"), rowHeight * 1.5f);
        CountingLabel coinLabel = new CountingLabel("0",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-1-arb"), Palette.HIGHLIGHT));
        coinLabel.setSize(120, rowHeight);
        coinLabel.setFontScale(0.35f);
        coinLabel.setAlignment(Align.right);
        coinLabel.setPosition(content.getWidth() - 50, rowHeight * 1.5f, Align.right);
        content.addActor(coinLabel);
        // The count's length is the amount over 500, clamped to 0.25 to 2: 300 coins gives 0.6, 50
        // gives 0.25 and 2000 gives 2. The absolute value gives a loss the same length as an equal
        // gain.
        coinLabel.animateCount(0, coins, MathUtils.clamp(Math.abs(coins) / 500f, 0.25f, 2f));

        Image coinIcon = new Image(Assets.getRegion("logo/coin" + (doubleCoins ? "-double" : ""),
                "texture/game/game"));
        coinIcon.setSize(32, 32);
        // The icon is centred 25 px from the right edge, just right of the number, whose right
        // edge is 50 px in.
        coinIcon.setPosition(content.getWidth() - 25, rowHeight * 1.5f, Align.center);
        content.addActor(coinIcon);

        addTitle(Strings.get("rank-points"), rowHeight / 2f);
        // Only a positive value gets a "+", so zero shows without a sign.
        String rpText = (rp > 0 ? "+" : "") + Formatter.format((long) rp);
        // The multiplier is shown only above 1, after two spaces and an "x"; a multiplier of
        // exactly 1 adds nothing.
        if (rpMultiplier > 1f) rpText += "  x" + Formatter.format(rpMultiplier);
        ScaledLabel rpLabel = new ScaledLabel(rpText,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), rp < 0 ? Palette.LOSS : Palette.WIN));
        rpLabel.setSize(160, rowHeight);
        rpLabel.setFontScale(0.55f);
        rpLabel.setAlignment(Align.right);
        rpLabel.setPosition(content.getWidth() - 10, rowHeight / 2f, Align.right);
        content.addActor(rpLabel);
    }

    /**
     * Each title spans half the content width and a row's height, anchored 10 px from the left at
     * the row centre y.
     */
    private void addTitle(String text, float y) {
        ScaledLabel title = new ScaledLabel(text,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT));
        title.setSize(content.getWidth() / 2f, content.getHeight() / 2f);
        title.setFontScale(0.5f);
        title.setAlignment(Align.left);
        title.setPosition(10, y, Align.left);
        content.addActor(title);
    }
}
