/*
 * Draws a vertical bar 40 wide, filled from the bottom up in fillColor by `fraction`, with the
 * rest shown in emptyColor. It is built from rotated images: a rounded cap at each end and body
 * strips between them. A swatch in fillColor sits below the bar with bottomLabel and the filled
 * percentage. A swatch in emptyColor sits above it with topLabel and the remaining percentage. The
 * checks treat fraction as running from 0, meaning no fill, to 1 or more, meaning full.
 */
package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.ui.ScaledLabel;
import base.BaseWidget;
import style.Palette;

public class StatsBar extends BaseWidget {

    private final float fraction;
    private final Color emptyColor, fillColor;
    private final String topLabel,bottomLabel;

    public StatsBar(float height,float fraction,Color emptyColor,Color fillColor,
                    String topLabel,String bottomLabel) {
        this.fraction = fraction;
        this.emptyColor = emptyColor;
        this.fillColor = fillColor;
        this.topLabel = topLabel;
        this.bottomLabel = bottomLabel;

        setSize(40f,height);
        setOrigin(Align.center);
    }

    @Override
    protected void build() {
        Image cornerImage = new Image(Assets.getFlippedRegion
                ("stats-bar/corner","texture/misc/misc",false,true));
        // Rotated by 90 degrees, the corner image's height lies across the bar, so this scale fits
        // it to the 40 width. For example, a 20-high corner gives a scale of 2.
        float scale = getWidth() / cornerImage.getHeight();

        cornerImage.setPosition(getWidth() / 2f,0f,Align.bottom);
        // The bottom cap takes the fill colour as soon as there is any fill.
        cornerImage.setColor(fraction > 0f ? fillColor : emptyColor);
        cornerImage.setOrigin(Align.center);
        cornerImage.setScale(scale);
        cornerImage.setRotation(90);
        addActor(cornerImage);

        if (fraction > 0f) {

            Image fillImage = new Image(Assets.getFlippedRegion
                    ("stats-bar/body","texture/misc/misc",true,true));
            // Sizes are given as (length, thickness) because the strip is rotated 90 degrees. The
            // length is the bar height minus both scaled caps plus 1, times the fraction. For
            // example, height 300, corner width 10 and scale 2 give (300 − 40 + 1) × 0.5 = 130.5.
            fillImage.setSize((getHeight() - cornerImage.getWidth() * scale * 2
                    + 1f) * fraction,getWidth());
            // The left-edge origin at the top of the bottom cap makes the rotated strip grow
            // upward from the cap.
            fillImage.setPosition(getWidth() / 2f,cornerImage.getWidth() * scale,Align.left);
            fillImage.setColor(fillColor);
            fillImage.setOrigin(Align.left);
            fillImage.setRotation(90);
            addActor(fillImage);
            // Sending the strip to the back lets the caps draw over its ends.
            fillImage.toBack();

            Image separator = new Image(Assets.getRegion("stats-bar/separator","texture/misc/misc"));
            separator.setSize(getWidth(),3f);
            // The separator is centred at the top end of the fill, marking where the fill meets
            // the empty part.
            separator.setPosition(getWidth() / 2f,cornerImage.getWidth() * scale + fillImage.getWidth(),Align.center);
            addActor(separator);
        }

        // The empty strip spans the whole length between the caps. It is sent to the back after
        // the fill, so it lies underneath the fill.
        if (fraction < 1f) {
            Image emptyImage = new Image(Assets.getFlippedRegion
                    ("stats-bar/body","texture/misc/misc",true,true));
            emptyImage.setSize(getHeight() - cornerImage.getWidth() * scale * 2 + 1f,getWidth());
            emptyImage.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
            emptyImage.setColor(emptyColor);
            emptyImage.setOrigin(Align.center);
            emptyImage.setRotation(90);
            addActor(emptyImage);
            emptyImage.toBack();
        }

        cornerImage = new Image(Assets.getFlippedRegion("stats-bar/corner","texture/misc/misc",true,true));
        cornerImage.setPosition(getWidth() / 2f,getHeight(),Align.top);
        // The top cap uses the fill colour only when the bar is completely full.
        cornerImage.setColor(fraction >= 1f ? fillColor : emptyColor);
        cornerImage.setOrigin(Align.center);
        cornerImage.setScale(scale);
        cornerImage.setRotation(90);
        addActor(cornerImage);

        Image slotImage = new Image(Assets.getRegion("stats-bar/color-slot","texture/misc/misc"));
        slotImage.setColor(emptyColor);
        slotImage.setSize(30f,30f);
        // The top swatch sits 20 above the bar, paired with topLabel.
        slotImage.setPosition(getWidth() / 2f,getHeight() + 20f,Align.bottom);
        addActor(slotImage);

        ScaledLabel label = new ScaledLabel(topLabel,new Label.LabelStyle(Assets.getFont
                ("font/menu/exo-bold-outline"),Palette.TEXT));
        label.setAlignment(Align.left);
        label.setSize(120f,slotImage.getHeight());
        label.setPosition(slotImage.getX(Align.right) + 10f,slotImage.getY(Align.right),Align.left);
        label.setFontScale(0.8f);
        addActor(label);

        // The top percentage shows the unfilled share. For example, a fraction of 0.3 shows "70%".
        label = new ScaledLabel(MathUtils.round((1f - fraction) * 100f) + "%",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),Color.GRAY));
        label.setAlignment(Align.left);
        label.setSize(100f,30f);
        // The label's top-left corner is at the bar's top height, just right of the swatch.
        label.setPosition(slotImage.getX(Align.right) + 15f,getHeight(),Align.topLeft);
        label.setFontScale(0.8f);
        addActor(label);

        slotImage = new Image(Assets.getRegion("stats-bar/color-slot","texture/misc/misc"));
        slotImage.setColor(fillColor);
        slotImage.setSize(30f,30f);
        // The bottom swatch hangs 20 below the bar. It is paired with bottomLabel and the filled
        // percentage.
        slotImage.setPosition(getWidth() / 2f,-20f,Align.top);
        addActor(slotImage);

        label = new ScaledLabel(bottomLabel,new Label.LabelStyle(Assets.getFont
                ("font/menu/exo-bold-outline"),Palette.TEXT));
        label.setAlignment(Align.left);
        label.setSize(120f,slotImage.getHeight());
        label.setPosition(slotImage.getX(Align.right) + 10f,slotImage.getY(Align.right),Align.left);
        label.setFontScale(0.8f);
        addActor(label);

        label = new ScaledLabel(MathUtils.round(fraction * 100f) + "%",
                new Label.LabelStyle(Assets.getFont("font/menu/exo-bold-outline"),Color.GRAY));
        label.setAlignment(Align.left);
        label.setSize(100f,30f);
        label.setPosition(slotImage.getX(Align.right) + 15f,4f,Align.bottomLeft);
        label.setFontScale(0.8f);
        addActor(label);
    }
}
