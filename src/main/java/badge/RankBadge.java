/*
 * Draws a fixed 190 by 90 group: a translucent backdrop filling it and, centred on top, the
 * multiplier text prefixed with "x" in the accent colour.
 */
package badge;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import style.Palette;

/** A small badge with the rank points multiplier of the player's rank, e.g. "x1.5". */
public class RankBadge extends LinkedGroup {

    private final String multiplier;

    public RankBadge(String multiplier) {
        this.multiplier = multiplier;
        setSize(190, 90);
        // The centred origin makes any scaling or rotation of the badge turn about its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        addActor(new Backdrop(getWidth(), getHeight(), 0.85f, true, Align.center));
        ScaledLabel label = new ScaledLabel("x" + multiplier,
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.accent), 1f);
        // The label is 20 narrower than the badge, leaving 10 on each side.
        label.setSize(getWidth() - 20, getHeight());
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(label);
    }
}
