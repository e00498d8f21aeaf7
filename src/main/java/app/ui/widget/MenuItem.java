/*
 * A three-slice button whose content is a row with an optional icon and a localized, scaled label.
 * The constructor only stores the text key, the icon name and the font scale, passing the sizes
 * and height2 to the parent. build runs the parent's build first and then lays a table the size of
 * the button over it.
 */
package app.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import app.ui.ScaledLabel;

import base.BaseTable;

import i18n.Strings;

import style.Palette;

public class MenuItem extends menu.widgets.ThreeSliceButton {

    private String text, iconName;
    private float fontScale;

    public MenuItem(float width, float height, int height2, String text, String iconName, float fontScale) {
        super(width, height, height2);
        this.text = text;
        this.iconName = iconName;
        this.fontScale = fontScale;
    }

    @Override
    protected void build() {
        // The parent builds first, so the content table is added after its actors and drawn over
        // them.
        super.build();

        Image icon = new Image();

        BaseTable content = new BaseTable();
        content.setSize(getWidth(), getHeight());

        // With an empty icon name the image keeps no drawable, but its 60 by 60 cell is still
        // added below, so the label's position does not change.
        if (!iconName.equals("")) {
            Drawable drawable = Assets.getDrawable(iconName, "texture/menu/menu");
            icon.setDrawable(drawable);
            icon.setTouchable(Touchable.disabled);
        }

        ScaledLabel label = new ScaledLabel(
                Strings.get(text),
                new Label.LabelStyle(Assets.getFont("font/menu/exo-medium-outline"), Palette.text)
        );

        // The label keeps inside the button: its width less the icon's cell (60 and 15) and 15 a side.
        label.setWidth(Math.min(220, getWidth() - 105));
        label.setFontScale(fontScale);
        label.setTouchable(Touchable.disabled);
        // The cell's space of 15 applies between the icon and the label.
        content.add(icon).size(60f, 60f).space(15f);
        // Arabic labels get 4 extra padding below them in their cell.
        if (Strings.language().equals("arb"))
            content.add(label).padBottom(4);
        else content.add(label);
        addActor(content);
    }
}
