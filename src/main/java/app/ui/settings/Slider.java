/*
 * Vertical slider widget, 24 wide, that holds a value from 0 to 100 and moves a drag knob to
 * match. build stacks two end caps and a stretched body, then adds a touch area 40 wider than the
 * track whose touch and drag positions become values through setValue. A horizontal slider is the
 * same widget rotated 90 degrees. setValue notifies the listener only on an actual change, and it
 * needs build to have created the knob first.
 */
package app.ui.settings;

import base.BaseWidget;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class Slider extends BaseWidget {

    private Image dragKnob;

    private float value;

    private final boolean vertical;

    private ValueListener listener;

    public Slider(float height, boolean vertical) {
        this.vertical = vertical;
        setSize(24, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image slider = new Image(Assets.getDrawable("settings/slider/slider-edge", "texture/menu/menu"));
        slider.setHeight(12);
        slider.setPosition(getWidth() / 2, getHeight(), Align.top);
        addActor(slider);

        slider = new Image(Assets.getFlippedDrawable("settings/slider/slider-edge", "texture/menu/menu", false, true));
        slider.setHeight(12);
        slider.setPosition(getWidth() / 2, 0, Align.bottom);
        addActor(slider);

        slider = new Image(Assets.getDrawable("settings/slider/slider-body", "texture/menu/menu"));
        slider.setHeight(getHeight() - 24);
        slider.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(slider);

        dragKnob = new Image(Assets.getDrawable("settings/slider/drag-knob", "texture/menu/menu"));
        dragKnob.setPosition(getWidth() / 2, 6, Align.center);
        addActor(dragKnob);

        Actor actor = new Actor();
        actor.setSize(getWidth() + 40, getHeight());
        actor.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(actor);
        actor.addListener(new InputListener() {

            private void moveTo(float y) {
                // Touch height maps to a whole percentage: with height 200, y 55 gives 0.275 and
                // so value 27; points below or above the track clamp to 0 or 100.
                setValue(MathUtils.floor(MathUtils.clamp(y / getHeight(), 0, 1) * 100));
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                moveTo(y);
                // moveTo runs for any button, but only button 0 returns true and so receives the
                // drags that follow.
                return event.getButton() == 0;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Only the first pointer moves the knob.
                if (pointer != 0) {
                    return;
                }

                moveTo(y);
            }

        });

        if (!vertical) {
            setRotation(90);
        }
    }

    public float getValue() {
        return value;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        value = MathUtils.clamp(value, 0, 100);
        // An unchanged value returns early, so the listener never fires twice for the same value;
        // because the initial value is 0, setValue(0) leaves the knob at its built position of 6.
        if (this.value == value) {
            return;
        }

        this.value = value;
        // The knob centre runs from 7 at value 0 to height minus 13 at value 100; with height 200
        // and value 50 it is 180 * 0.5 + 7 = 97.
        dragKnob.setY((getHeight() - 20) * (this.value / 100) + 7, Align.center);

        if (this.listener != null) {
            this.listener.onValueChanged(this.value);
        }
    }

}
