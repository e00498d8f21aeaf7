/*
 * Fills the group with the decor region taken through getFlippedRegion, scaled to fit and pinned
 * to the right, and ignores all touches.
 */
package homepanels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.linked.LinkedGroup;

/** The right ornament of the home screen's lower row: the left one mirrored. */
public class RightDecor extends LinkedGroup {

    public RightDecor(float width, float height) {
        setSize(width, height);
        // With touch disabled, taps fall through to the actors beneath the ornament.
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void buildContent() {
        Image image = new Image(assets.getFlippedRegion("home/decor", "texture/menu/menu", true, false));
        image.setScaling(Scaling.fit);
        // Right alignment puts any spare width on the left, the reverse of the left ornament's
        // placement.
        image.setAlign(Align.right);
        image.setSize(getWidth(), getHeight());
        addActor(image);
    }
}
