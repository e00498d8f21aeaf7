package menu.widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Binary ON/OFF switch button that toggles between two states.
 */
public class SwitchButton extends ThreeSliceButton {

    /** Icon key for ON state. */
    private final String onTexture;

    /** Icon key for OFF state. */
    private final String offTexture;

    /** Current toggle state. */
    private boolean on;

    /** Icon image for ON state. */
    private Image onIcon;

    /** Icon image for OFF state. */
    private Image offIcon;

    /** Constructor for SwitchButton. */
    public SwitchButton(float width, float height, int styleId, String onTexture, String offTexture, boolean initial) {
        super(width, height, styleId);
        this.onTexture = onTexture;
        this.offTexture = offTexture;
        this.on = initial;
        setSize(width, height);
    }

    /**
     * Builds the three slices, then stacks both icons at the center, with exactly one of them
     * visible.
     */
    private void buildIcons() {
        super.build();

        // On icon
        onIcon = new Image(Assets.region(onTexture, "texture/game/game"));
        onIcon.setOrigin(Align.center);
        onIcon.setScale(0.8f);
        onIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        onIcon.setTouchable(Touchable.disabled);

        // Off icon
        offIcon = new Image(Assets.region(offTexture, "texture/game/game"));
        offIcon.setOrigin(Align.center);
        offIcon.setScale(0.8f);
        offIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        offIcon.setTouchable(Touchable.disabled);

        // Initial visibility
        onIcon.setVisible(on);
        offIcon.setVisible(!on);

        // The icons are added after the slices, so they draw above them.
        addChild(onIcon);
        addChild(offIcon);
    }

    @Override
    protected void build() {
        buildIcons();
    }

    @Override
    protected void onPressed() {
        // Valid only after build has created the icons. State and visibility change before
        // onToggled, so the subclass sees the new value.
        on = !on;
        onIcon.setVisible(on);
        offIcon.setVisible(!on);
        onToggled(on);
    }

    protected void onToggled(boolean on) {
        // Intentionally empty; subclasses override.
    }
}
