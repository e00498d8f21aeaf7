/*
 * Draws a pie chart from radial-fill images, one per positive slice, each rotated to start where
 * the previous one ended. Slices are added with addSlice, and build draws the slices present when
 * it runs. build first checks that the percentages sum to one. It then stacks the slice images,
 * adds spoke lines at slice starts unless one slice covers the whole circle, and puts an overlay
 * on top. Touch is disabled, so the chart never takes input.
 */
package ui.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.melbeno.lordalor.menu.profile.info.chart.RadialImage;

import base.BaseWidget;
import log.Log2;

/**
 * Pie made of slices whose percents are fractions of the whole circle and must total 1f.
 */
public class PieChart extends BaseWidget {

    /**
     * Slices are kept in insertion order, which also fixes their angular order around the pie.
     */
    private final Array<Slice> slices = new Array<>();

    public PieChart() {
        setSize(250f,250f);
        setOrigin(Align.center);
        setTouchable(Touchable.disabled);
    }

    private boolean hasFullSlice() {
        // This is an exact comparison, so only a slice of precisely 1f counts as full.
        for(Slice slice : slices)
            if (slice.percent == 1f) return true;
        return false;
    }

    private boolean sumsToOne() {
        float sum = 0f;
        for(Slice slice : slices) sum += slice.percent;
        // Compared within float rounding error, so sums like 0.1 + 0.2 + 0.7 count as 1.
        return MathUtils.isEqual(sum, 1f);
    }

    @Override
    protected void build() {
        // On a bad total nothing is added at all, not even the overlay, and the chart stays empty.
        if (!sumsToOne()) {
            Log2.error("Total percentage must add up to 1f");
            return;
        }

        Array<Image> separationLines = new Array<>();
        // The first slice starts at 24 degrees.
        float previousRotation = 24f;

        boolean hasFullSlice = hasFullSlice();

        for(Slice slice : slices) {
            // A zero or negative slice gets no image and no line, and it does not advance the
            // angle.
            if (slice.percent <= 0f) continue;

            RadialImage chartImage = new RadialImage(new TextureRegion(Assets.getTexture("texture/misc/chart/pie")));
            chartImage.setOrigin(Align.center);
            chartImage.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
            chartImage.setRotation(previousRotation);
            // The progress is the filled fraction of the circle, so 0.25 fills a quarter.
            chartImage.setProgress(slice.percent);
            chartImage.setColor(slice.color);
            addActor(chartImage);

            // A single full slice needs no separation lines
            if (!hasFullSlice) {
                Image separationLineImage = new Image(Assets.getTexture("texture/misc/chart/line"));
                separationLineImage.setPosition(getWidth() / 2f, getHeight() / 2f,Align.bottom);
                separationLineImage.setOrigin(Align.bottom);
                // The line's bottom edge is at the chart centre and it rotates about that point,
                // so it acts as a spoke at the slice's start angle.
                separationLineImage.setRotation(previousRotation);
                addActor(separationLineImage);
                separationLines.add(separationLineImage);
            }

            // For slices 0.5, 0.3 and 0.2, the starts are 24, 204 and 312 degrees.
            previousRotation += slice.percent * 360f;
        }

        // Raising the lines only after all slices exist keeps later slice images from covering
        // earlier lines.
        for(Image separationLineImage : separationLines) separationLineImage.toFront();

        // The overlay is added last, so it draws above both the slices and the lines.
        Image overlay = new Image(Assets.getTexture("texture/misc/chart/overlay"));
        overlay.setPosition(getWidth() / 2f,getHeight() / 2f,Align.center);
        addActor(overlay);
    }

    public void addSlice(float percent, Color color) {
        Slice slice = new Slice();
        slice.percent = percent;
        // The colour is copied, so later changes to the caller's Color object do not alter the
        // slice.
        slice.color = color.cpy();

        slices.add(slice);
    }

    private static class Slice {

        private float percent;
        private Color color;
    }
}
