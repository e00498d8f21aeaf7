/*
 * Lays out an icon pinned to the right edge and a right-aligned translated label to its left,
 * whose text comes from the key given at construction. The width is fixed in the constructor from
 * the current language: 250 for "arb", 200 otherwise. A click plays a sound when a scene layer is
 * present, then calls the empty onTapped hook.
 */
package menu.widgets;

import i18n.Strings;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import style.Palette;
import app.ui.widget.ClickableRow;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Button with a graph icon and a translated label.
 */
public class GraphIconButton extends LinkedGroup {

    /** Label key. */
    private final String labelKey;

    public GraphIconButton(String labelKey) {
        this.labelKey = labelKey;
        if (Strings.language().equals("arb")) setSize(250f, 66f);
        else setSize(200f, 66f);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image icon = new Image(Assets.regionFiltered("logo/graph-icon", "texture/game/game", true, false));
        // Align.right puts the icon's right edge on the group's right edge, centered vertically.
        icon.setPosition(getWidth(), getHeight() / 2f, Align.right);
        icon.setTouchable(Touchable.disabled);
        addChild(icon);

        ScaledLabel label = new ScaledLabel(
                Strings.get(labelKey),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Palette.TEXT_COLOR)
        );
        label.setSize(getWidth() - icon.getWidth() - 5f, getHeight());
        // The label's right edge sits 5 left of the icon; at width 200 with an icon w wide that is
        // x = 195 - w, which equals the label's width, so the label spans from x = 0.
        if (Strings.language().equals("arb")) label.setPosition(icon.getX(Align.left) - 5f, getHeight() / 2f + 15f, Align.right);
        else label.setPosition(icon.getX(Align.left) - 5f, getHeight() / 2f + 8f, Align.right);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.right);
        label.setFontScale(0.495f);
        addChild(label);

        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.play("audio/misc/button/click-1");
                GraphIconButton.this.onTapped();
            }
        });
    }

    /** Called when the button is clicked. */
    protected void onTapped() {
        // Intentionally empty; subclasses override.
    }
}
