package i6;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import i18n.Strings;
import style.Palette;

/**
 * Header of the round stats panel: the mode's title on top, its subtitle below it and a line of
 * details under that, all centred; each is given as a text key.
 */
public class StatsHeader extends base.BaseWidget {
    private final String title;
    private final String subtitle;
    private final String details;

    public StatsHeader(float width, float height, String title, String subtitle, String details) {
        this.title = title;
        this.subtitle = subtitle;
        this.details = details;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        float line = getHeight() / 3f;
        addLine(title, "font/menu/exo-bold-outline", Palette.TEXT, 0.7f, getHeight() - line / 2f);
        addLine(subtitle, "font/menu/exo-bold-outline", Palette.HIGHLIGHT, 0.5f, getHeight() / 2f);
        addLine(details, "font/menu/exo-medium-outline", Color.GRAY, 0.45f, line / 2f);
    }

    private void addLine(String text, String font, Color color, float scale, float y) {
        ScaledLabel label = new ScaledLabel(text == null ? "" : Strings.get(text),
                new Label.LabelStyle(assets.getFont(font), color));
        label.setSize(getWidth() - 20f, getHeight() / 3f);
        label.setAlignment(Align.center);
        label.setFontScale(scale);
        label.setPosition(getWidth() / 2f, y, Align.center);
        addChild(label);
    }
}
