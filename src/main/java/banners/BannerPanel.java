/*
 * Lays out a ribbon image stretched to the panel's given size, with the translated banner text
 * centred over it.
 */
package banners;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import i18n.Strings;
import style.Palette;

/** The ribbon under the promos, with the game's motto. */
public class BannerPanel extends LinkedGroup {

    public BannerPanel(float width, float height) {
        setSize(width, height);
        // A centred origin makes any scaling of the panel happen about its middle.
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Image ribbon = new Image(assets.getRegion("home/banner", "texture/menu/menu"));
        ribbon.setSize(getWidth(), getHeight());
        addActor(ribbon);

        ScaledLabel text = new ScaledLabel(Strings.get("home-banner"),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1f);
        // The text area is 60 narrower than the ribbon, 30 on each side, so the text stays off its
        // ends.
        text.setSize(getWidth() - 60, getHeight());
        text.setAlignment(Align.center);
        text.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(text);
    }
}
