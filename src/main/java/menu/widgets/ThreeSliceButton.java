/*
 * Draws a resizable button from three textures in the family chosen by styleId: a left edge, a
 * stretched body and a right edge. A click becomes a call to onPressed, an empty hook that
 * subclasses override.
 */
package menu.widgets;

import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * 3-slice button (left edge, body, right edge).
 */
public class ThreeSliceButton extends LinkedGroup {

    /** Style id (texture family). */
    private final int styleId;

    /** Constructor for ThreeSliceButton. */
    public ThreeSliceButton(float width, float height, int styleId) {
        this.styleId = styleId;
        setSize(width, height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        // builds body background
        Image left = new Image(Assets.regionFiltered(String.format("button/%s/edge", styleId), "texture/game/game", true, false));
        left.setHeight(getHeight());
        left.setTouchable(Touchable.disabled);
        addChild(left);

        Image middle = new Image(Assets.region(String.format("button/%s/body", styleId), "texture/game/game"));
        middle.setPosition(left.getWidth(), 0f);
        // Both edges use the same edge texture, so the body takes the width less two edge widths:
        // a 300-wide button with 20-wide edges gets a body from x = 20 that is 260 wide, and the
        // right edge at x = 280.
        middle.setWidth(getWidth() - left.getWidth() * 2f);
        middle.setHeight(getHeight());
        middle.setTouchable(Touchable.disabled);
        addChild(middle);

        Image right = new Image(Assets.region(String.format("button/%s/edge", styleId), "texture/game/game"));
        right.setPosition(getWidth() - right.getWidth(), 0f);
        right.setHeight(getHeight());
        right.setTouchable(Touchable.disabled);
        addChild(right);

        // The scale passed here is read once, when build runs.
        addListener(new ClickableRow(this, getScaleX()) {
            @Override
            protected void onClick() {
                onPressed();
            }
        });
    }

    /** Called when the button is pressed. */
    protected void onPressed() {
        // Intentionally empty; subclasses override.
    }
}
