/*
 * A 260×70 group. buildContent stacks a rounded backdrop, the icon on the left and the label to
 * its right. Only the group's click listener takes input, so a click anywhere on the button plays
 * the click sound, when a scene layer is present, and then calls onClick, which subclasses
 * override.
 */
package app.buttons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import style.Palette;

/**
 * A button with an icon of the menu atlas and a label beside it, on a dark rounded panel; a click
 * plays the click sound and calls onClick.
 */
public class IconButton extends LinkedGroup {

    private final String icon;
    private final String label;

    public IconButton(String icon, String label) {
        this.icon = icon;
        this.label = label;
        setSize(260, 70);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Backdrop panel = new Backdrop(getWidth(), getHeight(), 0.6f, true, Align.center);
        // The child actors take no touches, so a press on any of them reaches the group's
        // listener.
        panel.setTouchable(Touchable.disabled);
        addActor(panel);

        Image image = new Image(Assets.getRegion(icon, "texture/menu/menu"));
        // The icon is a square 20 px shorter than the button: 50×50 at the default size, spanning
        // from x 15 to 65.
        image.setSize(getHeight() - 20, getHeight() - 20);
        image.setPosition(15, getHeight() / 2, Align.left);
        image.setTouchable(Touchable.disabled);
        addActor(image);

        ScaledLabel text = new ScaledLabel(label, new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"), Palette.text), 1.4f);
        // The label starts at x = height and is width − height − 20 wide: at 260×70 it spans 70 to
        // 240.
        text.setSize(getWidth() - getHeight() - 20, getHeight());
        text.setAlignment(Align.center);
        text.setPosition(getHeight(), getHeight() / 2, Align.left);
        text.setTouchable(Touchable.disabled);
        addActor(text);

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                // Without a scene layer the click stays silent, but onClick still runs.
                if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
                IconButton.this.onClick();
            }
        });
    }

    /**
     * Does nothing here, so a plain IconButton only plays the sound.
     */
    protected void onClick() {
    }
}
