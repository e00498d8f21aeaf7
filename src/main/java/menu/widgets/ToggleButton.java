/*
 * A three-slice button that also carries an enabled flag. setEnabled dims the group to half alpha
 * when off, and rebuildListeners swaps the single click listener: an enabled button uses
 * ClickableRow feedback, while a disabled one gets a small scale pulse. Both paths end in
 * onClicked, so subclasses still hear clicks on a disabled button and can check isEnabled.
 */
package menu.widgets;

import app.ui.linked.LinkedGroup;
import app.ui.widget.ClickableRow;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * 3-slice button that can be shown as enabled or disabled.
 */
public class ToggleButton extends LinkedGroup {

    /** Style id (texture family). */
    private final int styleId;

    /** Enabled state; controls alpha and the kind of click feedback. */
    private boolean enabled = true;

    /** Constructor for ToggleButton. */
    public ToggleButton(float width, float height, int styleId) {
        this.styleId = styleId;
        setSize(width, height);
        setOrigin(Align.center);
    }

    private void rebuildListeners() {
        // Removing every listener first keeps exactly one click listener attached however often
        // the state changes; it also drops any listener added from outside.
        clearListeners();

        if (!enabled) {
            final float baseScaleX = getScaleX();
            final float baseScaleY = getScaleY();
            addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Stopping running actions first keeps rapid taps from stacking pulses: at
                    // scale 1, each tap grows the button to 1.03 over 0.05 s and returns it to 1
                    // over another 0.05 s.
                    clearActions();
                    addAction(Actions.sequence(Actions.scaleTo(baseScaleX * 1.03f, baseScaleY * 1.03f, 0.05f), Actions.scaleTo(baseScaleX, baseScaleY, 0.05f)));
                    onClicked();
                }
            });
        }

        if (enabled) {
            addListener(new ClickableRow(this, getScaleX()) {
                @Override
                protected void onClick() {
                    onClicked();
                }
            });
        }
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
        middle.setWidth(getWidth() - left.getWidth() * 2f);
        middle.setHeight(getHeight());
        middle.setTouchable(Touchable.disabled);
        addChild(middle);

        Image right = new Image(Assets.region(String.format("button/%s/edge", styleId), "texture/game/game"));
        right.setPosition(getWidth() - right.getWidth(), 0f);
        right.setHeight(getHeight());
        right.setTouchable(Touchable.disabled);
        addChild(right);

        // build ends by attaching the listener for the current flag, so a setEnabled call made
        // before build still takes effect.
        rebuildListeners();
    }

    /** Returns true if the button is enabled. */
    public boolean isEnabled() {
        return enabled;
    }

    /** Called when the button is clicked. */
    protected void onClicked() {
        // Intentionally empty; subclasses override.
    }

    /** Sets the enabled state of the button. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        setColor(1f, 1f, 1f, enabled ? 1f : 0.5f);
        rebuildListeners();
    }
}
