/*
 * Shows a reward as an icon at the right edge, with a right-aligned "+amount" label to its left,
 * in coin or XP colours depending on the coins flag. build places both actors using the fixed 350
 * by 100 size set in the constructor.
 */
package app.ui;

import base.BaseWidget;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import style.Palette;
import format.Formatter;

public class UiPrize extends BaseWidget {

    private final boolean coins;
    private final int amount;

    public UiPrize(boolean coins, int amount) {
        this.coins = coins;
        this.amount = amount;

        setSize(350, 100);
    }

    @Override
    protected void build() {
        Actor icon = new Image(assets.texture(coins ? "logo/coins/coins" : "logo/xp", "texture/menu/menu"));
        icon.setOrigin(Align.center);
        icon.setScale(coins ? 0.6f : 0.45f);
        // The icon's right edge is at width + 10, so it overhangs the widget by 10 units.
        icon.setPosition(getWidth() + 10, getHeight() / 2f + 0, Align.right);
        addActor(icon);

        ScaledLabel amountLabel = new ScaledLabel("+" + Formatter.format(amount), new Label.LabelStyle(assets.font("font/menu/exo-bold-outline"), coins ? Palette.COIN_COLOR : Palette.XP_COLOR));
        amountLabel.setAlignment(Align.right);
        amountLabel.setFontScale(1.25f);
        amountLabel.setSize(270, 50);
        // The label's right edge is at 350 - 90 = 260, which leaves room for the icon.
        amountLabel.setPosition(getWidth() - 90, getHeight() / 2f + .5f + 0, Align.right);
        addActor(amountLabel);
    }
}
