/*
 * Draws a centred row of four pips and lights each pip whose index is at most the rarity. Rarity 0
 * lights one pip, 3 lights all four, and a negative rarity lights none.
 */
package itemframe;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.ui.linked.LinkedGroup;

/** A row of pips under an item's tile, one lit for each step of its rarity (0 to 3). */
public class RarityBar extends LinkedGroup {

    private static final int PIPS = 4;

    private int rarity;

    public RarityBar(float width) {
        setSize(width, width);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void build() {
        show();
    }

    public void setRarity(int rarity) {
        this.rarity = rarity;
        // Before build there are no assets, so the value is only stored until build shows it.
        if (assets != null && isReady()) show();
    }

    private void show() {
        // Every redraw clears the row and makes all four pips again.
        clearChildren();
        float pip = getWidth() / 12;
        for (int i = 0; i < PIPS; i++) {
            Image image = new Image(assets.getRegion("avatar-editor/pip", "texture/menu/menu"));
            image.setSize(pip, pip);
            // The spacing is 1.5 pips; at width 120 the pips are 10 wide and sit -22.5, -7.5, 7.5
            // and 22.5 from the centre.
            image.setPosition(getWidth() / 2 + (i - (PIPS - 1) / 2f) * pip * 1.5f, pip, Align.center);
            image.setColor(i <= rarity ? Color.valueOf("f2c14e") : new Color(1, 1, 1, 0.3f));
            addActor(image);
        }
    }
}
