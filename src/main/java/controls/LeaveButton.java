/*
 * Builds a fixed-size result-screen button: an icon at the left edge, vertically centred, and a
 * label to its right. The icon and label ignore touches, so clicks reach the group's own listener,
 * which plays a click sound and then calls onClick for subclasses to override.
 */
package controls;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import style.Palette;

/**
 * The "leave" button of the result screens: an icon with the label on its right.
 */
public class LeaveButton extends LinkedGroup {

    public LeaveButton() {
        setSize(181.5f, 66f);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image icon = new Image(Assets.region("logo/leave", "texture/game/game"));
        icon.setPosition(0f, getHeight() / 2f, Align.left);
        // Touches pass through the icon to the group, where the click listener is attached.
        icon.setTouchable(Touchable.disabled);
        addChild(icon);

        ScaledLabel label = new ScaledLabel(Strings.get("leave"),
                new Label.LabelStyle(Assets.font("font/menu/exo-bold-1-arb"), Palette.TEXT_COLOR));
        // The label fills the width left after the icon and an 8.25 gap, the same gap used for its
        // x position on the next line.
        label.setSize(getWidth() - icon.getWidth() - 8.25f, getHeight() / 2f);
        label.setPosition(icon.getWidth() + 8.25f, getHeight() / 2f, Align.left);
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.left);
        label.setFontScale(0.495f);
        addChild(label);

        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                // The sound plays only when a scene layer has been set; the click is handled
                // either way.
                if (sceneLayer != null) sceneLayer.play("audio/misc/button/click-2");
                LeaveButton.this.onClick();
            }
        });
    }

    /** Called when the button is clicked. */
    protected void onClick() {
    }
}
