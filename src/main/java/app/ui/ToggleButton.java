package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * Toggle button is a widget capable of switching back and forth between two
 * images, one for on and one for off. It fires off the onToggled method
 * when its state changes
 */
public class ToggleButton extends base.BaseWidget
{
    private final float buttonWidth;
    private final float buttonHeight;
    private final int index;
    private final String onKey;
    private final String offKey;
    private Image onImage;
    private Image offImage;
    private boolean state;

    /**
     * Construct.
     *
     * @param onKey name for the on image
     * @param offKey name for the off image
     */
    public ToggleButton(float buttonWidth, float buttonHeight, int index, String onKey, String offKey, boolean state)
    {
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        this.index = index;
        this.onKey = onKey;
        this.offKey = offKey;
        this.state = state;
        setSize(buttonWidth, buttonHeight);
    }

    private void buildToggle()
    {
        // The base button is added first, so the on/off images draw over it.
        menu.widgets.ThreeSliceButton base = new menu.widgets.ThreeSliceButton(buttonWidth, buttonHeight, index);
        onImage = new Image(Assets.region("settings/toggle-buttons-stats/" + onKey, "texture/menu/menu"));
        onImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        // Untouchable images let clicks reach the widget's own listener.
        onImage.setTouchable(Touchable.disabled);

        offImage = new Image(Assets.region("settings/toggle-buttons-stats/" + offKey, "texture/menu/menu"));
        offImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);
        offImage.setTouchable(Touchable.disabled);
        // Exactly one image is visible, chosen by the starting state.
        onImage.setVisible(state);
        offImage.setVisible(!state);

        addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // Flips the state, swaps the images, then reports the new state.
                state = !state;
                onImage.setVisible(state);
                offImage.setVisible(!state);
                onToggled(state);
            }
        });

        addActor(base);
        addActor(onImage);
        addActor(offImage);
    }

    @Override
    protected void buildContent()
    {
        buildToggle();
    }

    protected void onToggled(boolean state)
    {
        // This base version throws a NullPointerException on the first click, so each instance
        // must come from a subclass that overrides onToggled.
        throw null;
    }

}
