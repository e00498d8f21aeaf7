package style;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import assets.AssetReader;

/** The look of a player's name: subscribers' names ("silver", "golden") take their tier's colour. */
public final class NameStyles {

    private static final Color SILVER = new Color(0xd9dde3ff);
    private static final Color GOLDEN = new Color(0xffc83dff);

    private NameStyles() {
    }

    public static Label.LabelStyle forTier(AssetReader assets, String tier) {
        Color color = "golden".equals(tier) ? GOLDEN : "silver".equals(tier) ? SILVER : Palette.text;
        return new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), color);
    }
}
