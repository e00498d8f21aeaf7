/*
 * Toggle icon for one game-mode filter entry. With lengthMode, modes 1–3 pick length filters;
 * without it, modes 1–2 pick type filters. The icon is fully opaque when its filter is selected
 * and 40% opaque otherwise. A click flips that flag in the shared filters, refreshes the icon and
 * then calls onToggle.
 */
package app.menu.filter;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ui.widget.ClickableRow;
import app.ui.linked.LinkedGroup;

@SuppressWarnings("PointlessBooleanExpression")
public class BolaTypeButton extends LinkedGroup {

    private Image icon;

    private final int mode;
    private final boolean lengthMode;
    private final EstimationGameFilters filters;

    public BolaTypeButton(float width, float height, EstimationGameFilters filters, int mode, boolean length) {
        this.filters = filters;

        this.mode = mode;
        this.lengthMode = length;

        setSize(width, height);
        setOrigin(1);
    }

    private void refreshSelected() {
        // lengthMode decides which of the two selection sets this button reads and writes.
        boolean selected = lengthMode?filters.isLengthSelected(mode):filters.isTypeSelected(mode);
        icon.getColor().a = selected?1.0f:0.4f;
    }

    private String getBolaTypeName() {
        // Length modes 1, 2, 3 map to full, mini and micro; type modes 1 and 2 map to single and
        // couple. Mode 3 gives micro-bola either way, and any other mode throws, so build fails
        // for it.
        switch (mode) {
            case 1:
            {
                return lengthMode?"full-bola":"single-bola";
            }

            case 2:
            {
                return lengthMode?"mini-bola":"couple-bola";
            }

            case 3:
            {
                return "micro-bola";
            }

            default:
            {
                throw new IllegalArgumentException("Invalid mode "+mode);
            }
        }
    }

    @Override
    protected void build() {
        icon = new Image(assets.getRegion("bola-types/"+getBolaTypeName(), "texture/menu/menu"));

        icon.setOrigin(1);

        icon.setTouchable(Touchable.disabled);

        icon.setPosition(getWidth()/2, getHeight()/2, 1);

        addActor(icon);

        // Must come after the icon is created, since refreshSelected sets the icon's alpha.
        refreshSelected();

        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                BolaTypeButton.this.sceneLayer.playSound("audio/misc/button/click-1");

                if (lengthMode) {
                    filters.setLengthSelected(mode, !filters.isLengthSelected(mode));
                }

                if (!lengthMode) {
                    filters.setTypeSelected(mode, !filters.isTypeSelected(mode));
                }

                refreshSelected();

                onToggle();
            }
        });
    }

    /**
     * The base version throws, so every instance has to override it; GameModeFilterPanel's buttons
     * do.
     */
    protected void onToggle() {
        throw new NullPointerException();
    }

}
