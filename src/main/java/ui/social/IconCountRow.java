/*
 * Row button that shows an icon and a localized label, with an optional count in parentheses added
 * later. build lays out the icon and label in a table. setCount adds the count label on its first
 * call and only updates the text afterwards, so build must run before setCount.
 */
package ui.social;

import app.ui.ScaledLabel;
import menu.widgets.ThreeSliceButton;
import style.Palette;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import format.Formatter;
import i18n.Strings;
import base.BaseTable;

public class IconCountRow extends ThreeSliceButton {
    private final String iconPath;
    private final String labelText;
    private final float labelScale;
    private BaseTable layoutTable;
    private Label countLabel;

    public IconCountRow(float width, float height, int style,
                        String iconPath, String labelText, float labelScale) {
        super(width, height, style);
        this.iconPath = iconPath;
        this.labelText = labelText;
        this.labelScale = labelScale;
    }

    @Override
    protected void build() {
        super.build();

        Image icon = new Image(assets.getRegion(iconPath, "texture/menu/menu"));
        icon.setTouchable(Touchable.disabled);

        layoutTable = new BaseTable();
        // Resetting this here means that a setCount after a rebuild adds a fresh count label to
        // the new table instead of updating one that is no longer shown.
        countLabel = null;
        layoutTable.setSize(getWidth(), getHeight());
        layoutTable.setTouchable(Touchable.disabled);
        addActor(layoutTable);

        ScaledLabel label = new ScaledLabel(Strings.get(labelText),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.TEXT));
        label.setFontScale(labelScale);
        label.setWidth(210f);
        label.setTouchable(Touchable.disabled);

        layoutTable.add(icon).padRight(15f);
        layoutTable.add(label);
    }

    public void setCount(int count) {
        // The count is formatted by Formatter and wrapped in parentheses, so for 5 the label shows
        // the formatted 5 between "(" and ")".
        String text = "(" + Formatter.format(count) + ")";
        if (countLabel != null) {
            countLabel.setText(text);
            return;
        }
        // The count uses the medium font while the label uses the bold one. Both are scaled by
        // labelScale, and the count sits after the label in the same table row.
        Label.LabelStyle style = new Label.LabelStyle(
                assets.getFont("font/menu/exo-medium-outline"), Palette.TEXT);
        countLabel = new Label(text, style);
        countLabel.setFontScale(labelScale);
        countLabel.setTouchable(Touchable.disabled);
        layoutTable.add(countLabel);
    }
}
