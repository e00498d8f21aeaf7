package tutorial;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.dialog.Backdrop;
import app.ui.ScaledLabel;
import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import i18n.Strings;
import style.Palette;

/**
 * A control labelled with one word on a dark panel, like the home screen's panels; a click calls
 * onClick. A selected one shows its word in the highlight colour.
 */
public class TextLink extends LinkedGroup {

    private final String key;
    private final boolean selected;

    public TextLink(float width, float height, String key, boolean selected) {
        this.key = key;
        this.selected = selected;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void buildContent() {
        Backdrop panel = new Backdrop(getWidth(), getHeight(), selected ? 0.6f : 0.4f, true, Align.center);
        panel.setTouchable(Touchable.disabled);
        addActor(panel);

        ScaledLabel label = new ScaledLabel(Strings.get(key),
                new Label.LabelStyle(assets.getFont("font/menu/exo-bold-outline"), selected ? Palette.primary : Palette.text), 1.4f);
        label.setSize(getWidth() - 20, getHeight());
        label.setAlignment(Align.center);
        label.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        label.setTouchable(Touchable.disabled);
        addActor(label);

        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                if (sceneLayer != null) sceneLayer.play("audio/misc/button/click-1");
                TextLink.this.onClick();
            }
        });
    }

    /** Called when the control is clicked. */
    protected void onClick() {
    }
}
