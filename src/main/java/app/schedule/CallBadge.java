/*
 * Draws one player's result in a schedule row: a colored arrow, the point value and an optional
 * logo, centered at 17.5%, 50% and 82.5% of the cell width. All three are built in buildLayout
 * after the base cell's own layout, and they shift up 40 when isParentFlagged() is true.
 */
package app.schedule;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import style.Palette;
import app.ui.ScaledLabel;

public class CallBadge extends ScheduleCellBase {

    /**
     * Arrow tints: greenColor for up, redColor for down. The red arrow is also turned 180 degrees.
     */
    public static final Color redColor = new Color(1f, 55f/255f, 55f/255f, 1f);
    public static final Color greenColor = new Color(0f, 230f/255f, 5f/255f, 1f);

    private final boolean up;
    private final int value;
    private final String icon;

    public CallBadge(float width, float height, boolean compact, boolean up, int value, String icon) {
        super(width, height, compact);

        this.up = up;
        this.value = value;
        this.icon = icon;
    }

    @Override
    protected void buildLayout() {
        super.buildLayout();

        boolean parentFlagged = isParentFlagged();

        // Vertical shift for every piece: 40 when the parent is flagged, else 0.
        float offset = 0f;
        if (parentFlagged) offset+=40f;

        Image arrow = new Image(assets.loadAtlasTexture("schedule/logo/arrow", "texture/game/game"));
        arrow.setPosition(getWidth()*0.175f, getHeight()/2f - 4f + offset, Align.center);
        arrow.setColor(up ? greenColor : redColor);
        arrow.setOrigin(Align.center);
        arrow.setRotation(!up ? 180f : 0f);
        arrow.setScale(0.7f);
        addActor(arrow);

        ScaledLabel label = new ScaledLabel(Integer.toString(value), new Label.LabelStyle(assets.loadFont("font/menu/exo-bold-1-arb"), Palette.labelColor));
        label.setSize(getWidth() * 0.35f, getHeight());
        label.setPosition(getWidth()/2f, getHeight()/2f + offset, Align.center);
        label.setAlignment(Align.center);
        label.setFontScale(0.45f);
        addActor(label);

        // A null icon leaves the right part of the cell empty. Otherwise the name is appended to
        // schedule/logo/ to pick the atlas region.
        if (icon != null) {
            Image cellIcon = new Image(assets.loadAtlasTexture("schedule/logo/" + icon, "texture/game/game"));
            cellIcon.setPosition(getWidth()*0.825f, getHeight()/2f - 5f + offset, Align.center);
            cellIcon.setOrigin(Align.center);
            cellIcon.setScale(0.75f);
            addActor(cellIcon);
        }
    }
}
