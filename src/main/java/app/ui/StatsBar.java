/*
 * Draws a rounded horizontal bar split into two colored parts, with a legend above it. ratio sets
 * the width of the filled part, and secondRatio the width of the empty part that follows it; a
 * separator marks the boundary between them. Above the bar, each part gets a color swatch, a
 * localized title and its percentage, with the first group on the left and the second
 * right-aligned. Exact float comparisons against 0 and 1 choose the corner colors and widths.
 */
package app.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import base.BaseWidget;

/**
 * Stats bar
 */
public class StatsBar extends BaseWidget
{
    private float barWidth;
    private String title;
    private String subtitle;
    private float ratio;
    private float secondRatio;
    private Color fillColor;
    private Color emptyColor;

    /**
     * Construct.
     */
    public StatsBar(float width, String title, String subtitle, float ratio, float secondRatio, Color fillColor, Color emptyColor)
    {
        this.barWidth = width;
        this.title = title;
        this.subtitle = subtitle;
        this.ratio = ratio;
        this.secondRatio = secondRatio;
        this.fillColor = fillColor;
        this.emptyColor = emptyColor;
        setSize(barWidth, 55.0f);
    }

    @Override
    protected void buildContent()
    {
        Actor barCorner = new Image(Assets.region("stats-bar/corner", "texture/misc/misc"));
        Actor barCornerFlipped = new Image(Assets.flipped("stats-bar/corner", "texture/misc/misc",
                true, false));
        Actor barBody = new Image(Assets.region("stats-bar/body", "texture/misc/misc"));
        Actor barBodyEmpty = new Image(Assets.region("stats-bar/body", "texture/misc/misc"));

        // Holds the bar and most of the legend; it is as wide as the widget and as tall as the
        // body texture.
        BaseWidget bar = new BaseWidget();
        bar.setSize(barWidth, barBody.getHeight());

        // The left corner takes the empty color only when secondRatio is exactly 1; otherwise it
        // takes the fill color.
        if (secondRatio == 1.0f)
            barCorner.setColor(emptyColor);
        else
            barCorner.setColor(fillColor);

        // The fill starts where the left corner ends; the corner stays at x 0.
        barBody.setX(barCorner.getX(Align.bottomRight));
        barBody.setColor(fillColor);

        // Exact float comparisons. For 0 < ratio < 1 the fill is barWidth*ratio minus one corner:
        // 300 wide, corner 10, ratio 0.5 gives 140. At exactly 1 both corners are subtracted, and
        // at exactly 0 the body has no width, and below 0 it keeps its texture width.
        if (ratio > 0f && ratio != 1f)

            barBody.setWidth(barWidth * ratio - barCorner.getWidth());
        else if (ratio == 1f)
            barBody.setWidth(barWidth * ratio - barCorner.getWidth()*2);
        else if (ratio == 0f)
            barBody.setWidth(0f);


        // The empty part starts right after the fill: a 10 wide corner and a 140 wide fill put it
        // at 150. Its width subtracts one corner, or two when ratio is 0, so ratio 0 and
        // secondRatio 1 on a 300 bar give 280.
        barBodyEmpty.setX(barBody.getWidth() + barCorner.getWidth());
        barBodyEmpty.setColor(emptyColor);
        if (ratio == 0.0f)
            barBodyEmpty.setWidth(barWidth * secondRatio  - barCorner.getWidth() * 2);
        else
            barBodyEmpty.setWidth(barWidth * secondRatio  - barCorner.getWidth());

        // When ratio is exactly 1, the empty part is never added and the right corner takes the
        // fill color. Otherwise the empty part is added and the right corner takes the empty
        // color.
        if (ratio == 1f)
            barCornerFlipped.setColor(fillColor);
        else
        {
            bar.addActor(barBodyEmpty);
            barCornerFlipped.setColor(emptyColor);
        }

        barCornerFlipped.setX(bar.getWidth(), Align.bottomRight);

        // Added after the empty part, so the corners and the fill draw over it.
        bar.addActor(barCorner);
        bar.addActor(barBody);
        bar.addActor(barCornerFlipped);

        addActor(bar);

        Actor statBarIndex = new Image(Assets.region("stats-bar/separator", "texture/misc/misc"));
        // Placed at the same boundary where the empty part starts, and added to this widget rather
        // than to the bar. It is removed again when either ratio is exactly 0.
        statBarIndex.setX(barBody.getWidth() + barCorner.getWidth());
        addActor(statBarIndex);
        if (ratio == 0 || secondRatio == 0)
            removeActor(statBarIndex);


        Actor firstColorSlot = new Image(Assets.region("stats-bar/color-slot", "texture/misc/misc"));
        firstColorSlot.setColor(fillColor);
        firstColorSlot.setSize(20,20);
        // Placed 15 above the bar's top, which puts the legend row above the bar.
        firstColorSlot.setPosition(0, bar.getHeight() + 15);
        bar.addActor(firstColorSlot);

        Label firstTitle = new Label(i18n.Strings.get(title), new Label.LabelStyle(
                Assets.font("font/menu/exo-bold-outline"), Color.WHITE));
        firstTitle.setFontScale(.60f);
        // Arabic titles get a 60 wide box instead of 85, which moves the percentage that follows
        // them closer.
        if (i18n.Strings.language().equals("arb"))
            firstTitle.setWidth(60f);
        else
            firstTitle.setWidth(85f);
        firstTitle.setPosition(firstColorSlot.getX(Align.right) + 7 , firstColorSlot.getY(Align.right), Align.left);
        bar.addActor(firstTitle);

        // Rounded to a whole percent: a ratio of 0.456 shows (46%).
        Label labelPer = new Label("(" + Math.round(ratio * 100) + "%)", new Label.LabelStyle(
                Assets.font("font/menu/exo-medium-outline"), Color.GRAY));
        labelPer.setPosition(firstTitle.getX(Align.right), firstColorSlot.getY(Align.right) - 2, Align.left);
        labelPer.setFontScale(.55f);
        bar.addActor(labelPer);

        Label secondPer = new Label("(" + Math.round(secondRatio * 100) + "%)", new Label.LabelStyle(
                Assets.font("font/menu/exo-medium-outline"), Color.GRAY));
        secondPer.setSize(65f,20f);
        secondPer.setAlignment(Align.right);
        // Its bottom-right corner is anchored at the bar's right edge, 2 below the swatch row,
        // with right-aligned text in a 65 wide box.
        secondPer.setPosition(bar.getWidth(),bar.getHeight() + 15 - 2,Align.bottomRight);
        secondPer.setFontScale(.55f);
        bar.addActor(secondPer);

        Label secondTitle = new Label(i18n.Strings.get(subtitle), new Label.LabelStyle(
                Assets.font("font/menu/exo-bold-outline"), Color.WHITE));
        secondTitle.setFontScale(.60f);
        // The second title ends where the percentage starts. Arabic uses left-aligned text in an
        // 80 wide box raised by 4. Other languages use a 95 wide box when secondRatio is exactly 1
        // and 85 otherwise.
        if (i18n.Strings.language().equals("arb")) {
            secondTitle.setAlignment(Align.left);
            secondTitle.setWidth(80f);
            secondTitle.setPosition(secondPer.getX(Align.left), secondPer.getY(Align.left) + 4, Align.right);
        }
        else
        {
            if (secondRatio == 1f)
                secondTitle.setWidth(95f);
            else
                secondTitle.setWidth(85f);
            secondTitle.setPosition(secondPer.getX(Align.left), secondPer.getY(Align.left), Align.right);
        }
        bar.addActor(secondTitle);

        Actor secondColorSlot = new Image(Assets.region("stats-bar/color-slot", "texture/misc/misc"));
        secondColorSlot.setColor(emptyColor);
        secondColorSlot.setSize(20,20);
        // Sits 7 to the left of the second title, matching the gap after the first swatch.
        secondColorSlot.setPosition(secondTitle.getX(Align.left) - 7, secondTitle.getY(Align.left), Align.right);
        bar.addActor(secondColorSlot);
    }
}
