/*
 * Draws a horizontal bar from a left cap, a stretched body and a mirrored right cap, each
 * stretched to the widget height. It can also overlay centered text that shrinks to fit. The size
 * comes from the constructor, and buildContent reads it back through getWidth and getHeight.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Displays a blue information bar based on the supplied
 * width/height and text.
 */
public class BlueLabelInfo extends base.BaseWidget
{

    private final String text;

    /**
     * Construct.
     */
    public BlueLabelInfo(float width, float height, String text)
    {
        this.text = text;
        setSize(width, height);
    }

    @Override
    protected void buildContent()
    {
        Actor leftCap = new Image(Assets.region("blue-label-info/blue-label-corner", "texture/misc/misc"));
        leftCap.setHeight(getHeight());
        // Align.left puts the cap's left edge at x 0 and centers it vertically.
        leftCap.setPosition(0, getHeight() / 2.0f, Align.left);
        addActor(leftCap);

        Actor body = new Image(Assets.region("blue-label-info/blue-label-body", "texture/misc/misc"));
        // Fills the gap between the two caps: a 200 wide bar with 12 wide caps gets a 176 wide
        // body.
        body.setSize(getWidth() - leftCap.getWidth() * 2, getHeight());
        body.setX(leftCap.getWidth());
        addActor(body);

        Actor rightCap = new Image(Assets.flipped("blue-label-info/blue-label-corner", "texture/misc/misc",
                true, false));
        rightCap.setHeight(getHeight());
        rightCap.setPosition(getWidth(), getHeight() / 2.0f, Align.right);
        addActor(rightCap);

        // A null text leaves only the bar, with no label.
        if (text != null)
        {
            // text starting with "x" is shown as is, anything else is localized
            String theText = text.startsWith("x") ? text : i18n.Strings.get(text);
            ScaledLabel textLabel = new ScaledLabel(theText, new Label.LabelStyle(
                    Assets.font("font/menu/exo-bold-outline"), style.Palette.text));
            // The label is 30 narrower than the bar, leaving a 15 margin on each side. ScaledLabel
            // shrinks the font when the text is wider than that.
            textLabel.setSize(getWidth() - 30, getHeight());
            textLabel.setAlignment(Align.center);
            textLabel.setFontScale(.65f);
            // Arabic text is raised 6 above the vertical center; other languages are raised 3.
            if (i18n.Strings.language().equals("arb"))
            {
                textLabel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 6, Align.center);
            }
            else
            {
                textLabel.setPosition(getWidth() / 2.0f, getHeight() / 2.0f + 3, Align.center);
            }
            addActor(textLabel);
        }
    }

}
