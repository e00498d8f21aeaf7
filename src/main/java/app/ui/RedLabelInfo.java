/*
 * Draws the same capped bar layout as the blue info bar, but from red regions, and always adds a
 * centered label that shrinks to fit. The text is used as given, without a translation lookup.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Displays a red information bar based on the supplied
 * width/height and text.
 */
public class RedLabelInfo extends base.BaseWidget
{

    private final String text;

    /**
     * Construct.
     */
    public RedLabelInfo(float width, float height, String text)
    {
        this.text = text;
        setSize(width, height);
    }

    @Override
    protected void buildContent()
    {
        // The left cap sits at x 0, stretched to the full height and centered vertically. The body
        // starts at its right edge and spans the width minus two cap widths.
        Actor leftCap = new Image(Assets.region("red-label-info/red-label-corner", "texture/misc/misc"));
        leftCap.setHeight(getHeight());
        leftCap.setPosition(0, getHeight() / 2.0f, Align.left);
        addActor(leftCap);

        Actor body = new Image(Assets.region("red-label-info/red-label-body", "texture/misc/misc"));
        body.setSize(getWidth() - leftCap.getWidth() * 2, getHeight());
        body.setX(leftCap.getWidth());
        addActor(body);

        Actor rightCap = new Image(Assets.flipped("red-label-info/red-label-corner", "texture/misc/misc",
                true, false));
        rightCap.setHeight(getHeight());
        rightCap.setPosition(getWidth(), getHeight() / 2.0f, Align.right);
        addActor(rightCap);

        ScaledLabel textLabel = new ScaledLabel(text, new Label.LabelStyle(
                Assets.font("font/menu/exo-bold-outline"), style.Palette.text));
        // The name lets the label be found with findActor("textLabel").
        textLabel.setName("textLabel");
        // 30 narrower than the bar, so the text keeps a 15 margin on each side before ScaledLabel
        // shrinks it.
        textLabel.setSize(getWidth() - 30, getHeight());
        textLabel.setAlignment(Align.center);
        textLabel.setFontScale(.65f);

        // Arabic text sits 6 above the vertical center; other languages sit 3 above.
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
