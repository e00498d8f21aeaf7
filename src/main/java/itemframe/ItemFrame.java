/*
 * Draws an avatar item's tile as two copies of one frame region: a larger copy with a fixed tint
 * behind, as the selection edge, and a darker copy tinted by rarity on top. The setters store
 * their value and then call show. show does nothing until build has made both images, so values
 * set before the frame is shown take effect when build calls show.
 */
package itemframe;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.linked.LinkedGroup;

/** The tile behind an avatar item: tinted by the item's rarity, with a bright edge while selected. */
public class ItemFrame extends LinkedGroup {

    private Color rarityColor;
    private boolean highlighted;
    private Image body;
    private Image highlight;

    public ItemFrame(float width, float height) {
        setSize(width, height);
        setTouchable(Touchable.disabled);
    }

    @Override
    protected void build() {
        highlight = new Image(assets.getRegion("avatar-editor/item-frame", "texture/menu/menu"));
        // The edge copy reaches 6 px past each side, so only a rim of it shows around the body.
        highlight.setBounds(-6, -6, getWidth() + 12, getHeight() + 12);
        highlight.setColor(Color.valueOf("f2c14e"));
        addActor(highlight);
        body = new Image(assets.getRegion("avatar-editor/item-frame", "texture/menu/menu"));
        body.setSize(getWidth(), getHeight());
        addActor(body);
        show();
    }

    /** The rarity's colour; null (the "none" tile) draws the tile grey. */
    public void setRarityColor(Color color) {
        rarityColor = color;
        show();
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        show();
    }

    private void show() {
        if (body == null) return;
        Color base = rarityColor == null ? Color.GRAY : rarityColor;
        // Each channel maps 0..1 to 0.1..0.7, darkening the colour; grey (0.5) gives 0.4.
        body.setColor(base.r * 0.6f + 0.1f, base.g * 0.6f + 0.1f, base.b * 0.6f + 0.1f, 1);
        highlight.setVisible(highlighted);
    }
}
