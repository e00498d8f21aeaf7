/*
 * A fixed-size back button with an icon at its left edge and the translated "back" label beside
 * it, both non-touchable so the group itself takes input. build lays the children out from the
 * group's size, and a click plays a sound and then calls onBackPressed, an empty hook for
 * subclasses.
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
 * Back navigation button.
 */
public class BackButton extends LinkedGroup {

    public BackButton() {
        setSize(181.5f, 66f);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image icon = new Image(Assets.region("logo/back", "texture/game/game"));
        icon.setPosition(0f, getHeight() / 2f, Align.left);
        icon.setTouchable(Touchable.disabled);
        addChild(icon);

        ScaledLabel label = new ScaledLabel(
                Strings.get("back"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Palette.TEXT_COLOR)
        );
        label.setSize(getWidth() - icon.getWidth() - 8.25f, getHeight() / 2f);
        // Align.left fixes the label's left edge and vertical center, so with height 66 its center
        // sits at 33 + 8 = 41, or at 33 + 15.18 = 48.18 when the language is "arb".
        if (Strings.language().equals("arb")) label.setPosition(icon.getWidth() + 8.25f, getHeight() / 2f + 15.18f, Align.left);
        else label.setPosition(icon.getWidth() + 8.25f, getHeight() / 2f + 8f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.495f);
        addChild(label);

        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                // The sound is skipped when sceneLayer is null, but onBackPressed still runs.
                if (sceneLayer != null) sceneLayer.play("audio/misc/button/click-2");
                BackButton.this.onBackPressed();
            }
        });
    }

    /** Called when the button is clicked. */
    protected void onBackPressed() {
        // Intentionally empty; subclasses override.
    }
}
