/*
 * A 45 by 45 toggle: an unselected image with the selected image stacked on top, shown or hidden
 * to match the selected flag. An optional localized label sits to the right. A click anywhere on
 * the widget calls toggle, which updates the flag and the image and then passes the new state to
 * the onToggle hook.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * A radio button with an optional text label.
 */
public class RadioButton extends base.BaseWidget
{

    private final String labelText;
    /**
     * Kept in a field because setSelected shows or hides it; setSelected relies on buildContent
     * having created it first.
     */
    private Image trueImage;
    private boolean selected;

    /**
     * Construct.
     */
    public RadioButton(String label, boolean selected)
    {
        setSize(45,45);
        this.labelText = label;
        this.selected = selected;
    }

    @Override
    protected void buildContent()
    {
        Image falseImage = new Image(Assets.region("radio-button/radio-false", "texture/misc/misc"));
        falseImage.setPosition(getWidth() / 2.0f, getHeight() / 2.0f, Align.center);

        trueImage = new Image(Assets.region("radio-button/radio-true", "texture/misc/misc"));
        trueImage.setPosition(getWidth() / 2.0f,getHeight() / 2.0f, Align.center);

        addActor(falseImage);
        addActor(trueImage);

        // Applies the state given to the constructor.
        trueImage.setVisible(selected);
        addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                toggle();
            }
        });

        // Null or empty label text adds no label.
        if (labelText != null && !labelText.isEmpty())
        {
            Label label = new Label(i18n.Strings.get(labelText), new Label.LabelStyle(
                    Assets.font("font/menu/exo-medium-plane"), style.Palette.text));
            label.setAlignment(Align.left);
            label.setFontScale(.9f);
            // Starts 10 to the right of the radio image and 5 above its vertical center.
            label.setPosition(falseImage.getX(Align.right) + 10, falseImage.getY(Align.right) + 5, Align.left);
            addActor(label);
        }
    }

    /**
     * @return the currently selected state.
     */
    public boolean isSelected()
    {
        return selected;
    }

    /**
     * If the state of this button changes, it will call this.
     */
    protected void onToggle(boolean newState)
    {
    }

    /**
     * Sets the button state directly.
     *
     * @param isSelected the new state.
     */
    public void setSelected(boolean isSelected)
    {
        this.selected = isSelected;
        // Changes the image without calling onToggle, so only clicks and toggle notify subclasses.
        trueImage.setVisible(isSelected);
    }

    /**
     * Toggles the selection state.
     */
    public void toggle()
    {
        setSelected(!selected);
        // Runs after the state has changed, so it receives the new value.
        onToggle(selected);
    }

}
