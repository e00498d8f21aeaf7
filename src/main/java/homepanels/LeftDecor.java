/*
 * Fills the group with the home decor image, scaled to fit and pinned to the left, and ignores all
 * touches.
 */
package homepanels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import app.ui.linked.LinkedGroup;

/** The card-fan ornament on the left of the home screen's lower row. */
public class LeftDecor extends LinkedGroup {

    public LeftDecor(float width, float height) {
        setSize(width, height);
        // With touch disabled, taps fall through to the actors beneath the ornament.
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void buildContent() {
        Image image = new Image(assets.getRegion("home/decor", "texture/menu/menu"));
        // Fit keeps the aspect ratio; with left alignment any spare width stays on the right.
        image.setScaling(Scaling.fit);
        image.setAlign(Align.left);
        image.setSize(getWidth(), getHeight());
        addActor(image);
    }
}
