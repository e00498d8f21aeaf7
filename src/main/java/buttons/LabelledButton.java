package buttons;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import assets.AssetReader;
import base.BaseWidget;
import menu.widgets.ThreeSliceButton;
import style.Palette;

/**
 * A menu button with an icon (from the menu atlas) and a text beside it, both in a group named
 * "content" that subclasses may add to; a press calls onClick. resetFilter-style rebuilds clear the
 * button and call reloadAssets.
 */
public class LabelledButton extends ThreeSliceButton {

    private final String icon;
    private final String text;
    /** Whether the button shows as pressed in; subclasses set it. */
    protected boolean checked;

    public LabelledButton(float width, float height, String icon, String text) {
        super(width, height, 1);
        this.icon = icon;
        this.text = text;
    }

    @Override
    protected void build() {
        super.build();
        BaseWidget content = new BaseWidget();
        content.setName("content");
        content.setSize(getWidth(), getHeight());
        content.setTouchable(Touchable.disabled);
        addActor(content);
        float side = getHeight() * 0.7f;
        Image image = new Image(assets.getRegion(icon, "texture/menu/menu"));
        image.setSize(side, side);
        image.setPosition(getHeight() * 0.2f, getHeight() / 2, Align.left);
        content.addActor(image);
        Label label = new Label(text, new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), Palette.text));
        label.setAlignment(Align.center);
        label.setSize(getWidth() - side - getHeight() * 0.4f, getHeight());
        label.setPosition(image.getX(Align.right), 0);
        content.addActor(label);
        if (checked) getColor().a = 0.8f;
    }

    @Override
    protected void onPressed() {
        if (sceneLayer != null) sceneLayer.playSound("audio/misc/button/click-1");
        onClick();
    }

    protected void onClick() {
    }

    /** Builds the button again from the reader (after clear()). */
    public void reloadAssets(AssetReader reader) {
        ready = false;
        init(reader);
    }
}
