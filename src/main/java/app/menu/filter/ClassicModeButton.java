/*
 * Button that shows and changes the classic filter value. The icon's region name is built from the
 * current value. Each click advances the value and rebuilds the icon.
 */
package app.menu.filter;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbeno.lordalor.menu.multiplayer.filter.EstimationGameFilters;

import app.ui.widget.ClickableRow;
import app.ui.linked.LinkedGroup;

public class ClassicModeButton extends LinkedGroup {

    private final EstimationGameFilters filters;

    public ClassicModeButton(float width, float height, EstimationGameFilters filters) {
        this.filters = filters;

        setSize(width, height);
        setOrigin(1);
    }

    private void refreshIcon() {
        // The old icon is removed first, so each refresh leaves a single image.
        clearChildren();

        Image classic = new Image(assets.getRegion("multiplayer/filter/classic-"+filters.getClassic(), "texture/menu/menu"));

        classic.setOrigin(1);

        classic.setTouchable(Touchable.disabled);

        classic.setPosition(getWidth()/2, getHeight()/2, 1);

        classic.setScale(1.2f);

        addActor(classic);
    }

    @Override
    protected void build() {
        refreshIcon();
        addListener(new ClickableRow(this) {
            @Override
            protected void onClick() {
                ClassicModeButton.this.sceneLayer.playSound("audio/misc/button/click-1");

                // cycles through the three classic filter states
                int next = filters.getClassic()+1;
                // Example: 1 becomes 2, and 2 becomes 3, which wraps to 0; any value of 2 or more
                // wraps to 0.
                filters.setClassic(next >= 3?0:next);

                refreshIcon();
            }
        });
    }

}
