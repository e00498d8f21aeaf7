package menu.widgets;

import core.AppContext;
import i18n.Strings;
import base.BaseTable;
import app.ui.ScaledLabel;
import style.Palette;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Basic menu button composed of edges, body, and optional icon/text.
 */
public class LabeledButton extends ThreeSliceButton {

    /** Button label text key; a leading '@' marks literal text. */
    private final String text;

    /** Texture name for an optional icon. */
    private final String iconName;

    /** Scale applied to the icon on buttons. */
    private final float iconScale;

    /** Scale applied to the label text on buttons. */
    private final float fontScale;

    /** Constructor for LabeledButton. */
    public LabeledButton(float width, float height, int styleId, String text, String iconName, float iconScale, float fontScale) {
        super(width, height, styleId);
        this.iconScale = iconScale;
        this.fontScale = fontScale;
        this.text = text;
        this.iconName = iconName;
    }

    @Override
    protected void build() {
        // The slices are built first, so the content row draws above them.
        super.build();

        // whether label text is empty
        boolean isTextEmpty = text == null || text.isEmpty();

        // content row for icon and label
        BaseTable content = new BaseTable();
        // The row ignores touch, so clicks reach the button's listener.
        content.setTouchable(Touchable.disabled);
        content.setSize(getWidth(), getHeight());
        addChild(content);

        // resolves label text; '@' prefix means literal text
        String textContent = "";
        // replace strips every '@', not only the leading one: "@a@b" shows "ab". Null or empty
        // text leaves the label as "".
        if (text != null && text.startsWith("@")) textContent = this.text.replace("@", "");
        else if (!isTextEmpty) textContent = Strings.get(this.text);

        // builds label
        Label label = new ScaledLabel(
                textContent,
                new Label.LabelStyle(Assets.font("font/game/exo-bold-outline"), Palette.TEXT_COLOR)
        );
        label.setAlignment(Align.center);
        label.setOrigin(Align.left);
        label.setFontScale(fontScale);
        label.setTouchable(Touchable.disabled);

        // shrinks label width when isWide() and no icon is present
        if (AppContext.isWide() && iconName == null) label.setWidth(getWidth() - 20f);
        // without an icon, a label wider than the button less 15 a side is scaled down to fit it
        else if (iconName == null) label.setWidth(getWidth() - 30f);

        // builds icon if provided
        if (iconName != null) {
            Image icon = new Image(Assets.region(iconName, "texture/game/game"));
            icon.setOrigin(Align.center);
            icon.setScale(iconScale);
            icon.setTouchable(Touchable.disabled);
            // An icon-only button gets no top padding. With text present, the icon is padded 12 on
            // top.
            content.addCell(icon).padTop(isTextEmpty ? 0f : 12f);
        }

        // adds label to content row
        if (Strings.language().equals("arb")) content.addCell(label).padLeft(15f);
        else content.addCell(label).padLeft(4f);
    }
}
