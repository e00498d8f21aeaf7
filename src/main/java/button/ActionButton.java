/*
 * A confirm button: it draws a tick at the centre of the button art, and the tick's scale can be
 * set before or after the button is built.
 */
package button;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import menu.widgets.ThreeSliceButton;

/** A confirm button: a tick over the button art; its content can be scaled down to fit. */
public class ActionButton extends ThreeSliceButton {

    private Image tick;
    private float contentScale = 1;

    public ActionButton(float width, float height) {
        super(width, height, 1);
    }

    @Override
    protected void build() {
        super.build();
        tick = new Image(Assets.region("logo/correct", "texture/game/game"));
        // The tick takes no touches, so presses on it reach the button.
        tick.setTouchable(Touchable.disabled);
        tick.setOrigin(Align.center);
        tick.setScale(contentScale);
        tick.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(tick);
    }

    /**
     * The scale is stored so the next build uses it; a tick that already exists is rescaled around
     * its centre at once.
     */
    public void setContentScale(float scale) {
        contentScale = scale;
        if (tick != null) tick.setScale(scale);
    }
}
