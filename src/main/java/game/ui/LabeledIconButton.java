/*
 * Builds a button on a ThreeSliceButton whose content is an icon followed by a translated label,
 * laid out in one row by a table that build() creates. build() reads the label key, icon key and
 * color stored by the constructor. setEnabled dims the whole button to half alpha and stops it
 * from taking touches.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import base.BaseTable;
import menu.widgets.ThreeSliceButton;
import i18n.Strings;

/**
 * Settings button with an icon followed by a short text label. Used for
 * "restart round" and "leave" in {@link SettingsPanel}.
 */
public class LabeledIconButton extends ThreeSliceButton {

    private final String labelKey;
    private final String iconKey;

    /**
     * Copied in build() so the label holds its own Color instance and changes to it do not reach
     * the caller's color.
     */
    private final Color labelColor;

    public LabeledIconButton(float width, float height, int align, String labelKey, String iconKey, Color labelColor) {
        super(width, height, align);
        this.labelKey = labelKey;
        this.iconKey = iconKey;
        this.labelColor = labelColor;
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        super.build();

        // Row table laying out the icon followed by the label
        BaseTable table = new BaseTable();
        // The table, icon and label all ignore touches, so taps fall through to the button itself.
        table.setTouchable(Touchable.disabled);
        table.setSize(getWidth() - 10, getHeight());
        addActor(table);

        Label label = new Label(Strings.get(labelKey), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline"), labelColor.cpy()));
        label.setTouchable(Touchable.disabled);
        // The label starts at the button's full width, but the table lays it out again once the
        // label is added to the row.
        label.setSize(getWidth(), 70);
        label.setAlignment(Align.center);
        label.setFontScale(0.7f);
        addActor(label);

        Actor icon = new Image(Assets.texture(iconKey, "texture/game/game"));
        icon.setTouchable(Touchable.disabled);
        icon.setOrigin(Align.center);
        icon.setScale(0.85f);
        addActor(icon);

        // Adding the icon and label to the table moves them out of the button and into the table,
        // because a scene2d actor has only one parent.
        table.add(icon).padRight(7);
        if (Strings.language().equals("arb")) {
        	// Arabic
        	table.add(label).padBottom(5);
        } else {
        	table.add(label);
        }
    }

    public void setEnabled(boolean enabled) {
        setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
        getColor().a = enabled ? 1 : 0.5f;
    }
}
