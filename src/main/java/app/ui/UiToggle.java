/*
 * A switch drawn as a background and a knob. The knob slides between the left and right edges and
 * changes colour, and optionally texture, with the checked state. build creates the actors and
 * applies the constructor's state without animation; after that, left clicks, setChecked and
 * toggle move the knob. setChecked uses knob, so it can only run after build.
 */
package app.ui;

import base.BaseWidget;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import assets.AssetReader;

/**
 * Toggle button which animates and sets alignment. Can be checked/unchecked.
 */
public class UiToggle extends BaseWidget {

    protected Image knob;
    protected String offTexture;
    protected String onTexture;
    protected Color offColor;
    /**
     * Chained assignment: offColor and onColor both start as the same Color.WHITE object. Until
     * setOnColor is called, the two states share one colour.
     */
    protected Color onColor = offColor = Color.WHITE;
    protected boolean checked;

    public UiToggle(boolean checked) {
        setSize(105, 55);
        setOrigin(Align.center);

        this.checked = checked;
    }

    private void updateTexture() {
        // With neither texture set, the knob keeps the one created in build. If only one is set,
        // the other state falls back to the default circle.
        if (onTexture == null && offTexture == null)
            return;

        String texture = checked ? onTexture : offTexture;
        knob.setDrawable(assets.texture(texture == null ? "ui/toggle/circle-1" : texture, "texture/menu/menu"));
        knob.pack();
    }

    @Override
    protected void build() {
        Actor background = new Image(assets.texture("ui/toggle/background", "texture/menu/menu"));
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        background.setTouchable(Touchable.disabled);
        addActor(background);

        knob = new Image(assets.texture("ui/toggle/circle-1", "texture/menu/menu"));
        knob.setPosition(0, getHeight() / 2f, Align.left);
        knob.setTouchable(Touchable.disabled);
        addActor(knob);

        setChecked(checked, false);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only button 0 toggles; other buttons are ignored.
                if (event.getButton() != 0)
                    return;
                toggle(true);
            }
        });
    }

    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;

        // Drops any slide still running so the new target wins. With animated false the duration
        // is 0, and the actions finish on the next act.
        knob.clearActions();
        updateTexture();

        knob.addAction(Actions.color(this.checked ? onColor : offColor, animated ? 0.1f : 0));
        // Checked puts the knob's right edge at width - 3 = 102; unchecked puts its left edge at
        // 3.
        knob.addAction(Actions.moveToAligned(this.checked ? getWidth() - 3f : 3f, getHeight() / 2f, this.checked ? Align.right : Align.left, animated ? 0.1f : 0));
    }

    @Override
    public void init(AssetReader assets) {
        // A second init after the widget is ready does nothing.
        if (ready) return;

        super.init(assets);
    }

    public void setOnTexture(String onTexture) {
        this.onTexture = onTexture;
    }

    public void setOnColor(Color onColor) {
        this.onColor = onColor;
    }

    public void toggle(boolean animated) {
        setChecked(!checked, animated);
    }
}
