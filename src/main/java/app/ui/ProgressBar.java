/*
 * Draws a 46 high track with a fill over it, then a table holding the formatted value next to a
 * coin image. The fill width is the bar width times value over 6000. buildContent adds three
 * layers in order (track, fill, then the value table), so each draws over the one before.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import base.BaseTable;
import base.BaseWidget;

/**
 * Progress bar filled relative to a maximum of 6000, with the value shown next to a coin.
 */
public class ProgressBar extends BaseWidget
{
    private final int value;

    /**
     * Construct.
     */
    public ProgressBar(float width, int value)
    {
        this.value = value;
        setSize(width, 46f);
    }

    @Override
    protected void buildContent()
    {
        // The track spans the full width. Both of its edges use one atlas region, with the right
        // one mirrored horizontally.
        BaseWidget widget = new BaseWidget();
        widget.setSize(getWidth(),46f);
        Actor leftEdge = new Image(Assets.region("progress-bar/edge", "texture/misc/misc"));
        widget.addActor(leftEdge);

        Actor rightEdge = new Image(Assets.flipped("progress-bar/edge", "texture/misc/misc", true, false));
        rightEdge.setX(getWidth() , Align.bottomRight);
        widget.addActor(rightEdge);

        Actor barBody = new Image(Assets.region("progress-bar/body", "texture/misc/misc"));
        barBody.setX(leftEdge.getWidth());
        barBody.setScaleX(getWidth() - leftEdge.getWidth() * 2);
        widget.addActor(barBody);
        addActor(widget);

        BaseWidget widget1 = new BaseWidget();
        // A linear share of the width: 600 wide with value 3000 gives 300.
        float fillWidth = getWidth() / 6000f * value;
        widget1.setSize(fillWidth,46f);

        // A fill narrower than 92 is forced to 20, so small values show a fixed stub: 600 wide
        // with value 600 gives 60, which becomes 20. Otherwise, a value of 6000 or more gets the
        // full width.
        if (widget1.getWidth() < 92f)
            widget1.setWidth(20);
        else if (value >= 6000)
            widget1.setWidth( (getWidth() / 6000f * 6000f));

        Actor leftEdge1 = new Image(Assets.region("progress-bar/bar-edge", "texture/misc/misc"));
        widget1.addActor(leftEdge1);

        Actor bar_body = new Image(Assets.region("progress-bar/bar-body", "texture/misc/misc"));
        bar_body.setX(leftEdge1.getWidth());
        bar_body.setScaleX(widget1.getWidth() - leftEdge1.getWidth() * 2);
        widget1.addActor(bar_body);

        Actor rightEdge1 = new Image(Assets.flipped("progress-bar/bar-edge", "texture/misc/misc",
                true, false));
        // Align.right puts the mirrored edge's right side at the fill's right end.
        rightEdge1.setX(widget1.getWidth() , Align.right);
        widget1.addActor(rightEdge1);
        addActor(widget1);


        BaseTable baseTable = new BaseTable();
        baseTable.setSize(220,65f);
        // Above 1700 the value table is right-aligned, ending 30 past the fill's right end.
        // Otherwise it starts at the fill's left edge. In both cases the table's top is anchored
        // at the fill's bottom, so the table sits below the bar.
        if (value > 1700){
            baseTable.setPosition(widget1.getX(Align.right) + 30,widget1.getY(),Align.topRight);
            baseTable.align(Align.right);
        }
        else{
            baseTable.setPosition(widget1.getX(Align.left),widget1.getY(),Align.topLeft);
            baseTable.align(Align.left);
        }

        addActor(baseTable);

        Label label = new Label(format.Formatter.format(value), new Label.LabelStyle(Assets.font("font/menu/exo-bold-outline-big"), style.Palette.text));
        label.setAlignment(Align.right);
        label.setFontScale(.85f);
        baseTable.add(label).padRight(5);

        Actor rpCoin = new Image(Assets.region("rp-coin/rp-coin-small", "texture/menu/menu"));
        rpCoin.setScale(.65f);
        // The coin cell is fixed at 90 by 94 with 20 of padding below, regardless of the image's
        // scale.
        baseTable.add(rpCoin).size(90,94).padBottom(20);

    }
}
