/*
 * A label that recomputes its font scale after every change to the text, size, width or requested
 * scale, so the text never gets wider than the label.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Automatically scales the text so that it fits into the width.
 */
public class ScaledLabel extends Label
{

    /**
     * The scale callers asked for; the font scale actually applied can be smaller.
     */
    private float scale;

    /**
     * Construct.
     */
    public ScaledLabel(CharSequence text, LabelStyle labelStyle)
    {
        this(text, labelStyle, 1);
    }

    /**
     * Construct.
     */
    public ScaledLabel(CharSequence text, LabelStyle labelStyle, float scale)
    {
        super(text, labelStyle);
        this.scale = scale;
        fitScale();
    }

    @Override
    public void setFontScale(float fontScale)
    {
        scale = fontScale;
        fitScale();
    }

    @Override
    public void setText(CharSequence text)
    {
        super.setText(text);
        fitScale();
    }

    /**
     * Measures the text at font scale 1 and multiplies by the requested scale. If that is wider
     * than the label, it shrinks by the ratio: 200 preferred at scale 0.65 is 130, so a 100 wide
     * label applies 0.5. The result is capped at the requested scale and floored at 0.01. Empty
     * text keeps the current font scale.
     */
    public void fitScale()
    {
        if (getText().isEmpty())
        {
            return;
        }

        super.setFontScale(1);
        float preferredWidth = getPrefWidth() * scale;
        super.setFontScale(Math.max(Math.min(1,  getWidth() / preferredWidth) * scale, 0.01f));
    }

    @Override
    public void setSize(float width, float height)
    {
        super.setSize(width, height);
        fitScale();
    }

    @Override
    public void setWidth(float width)
    {
        super.setWidth(width);
        fitScale();
    }

}
