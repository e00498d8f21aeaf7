/*
 * Draws a line chart from ChartData. setData rebuilds everything: it fixes the vertical range and
 * the point spacing that toScreenPoint uses, adds the axes, and turns each list of points into a
 * series of segments. When enabled, it also adds a selector whose invisible hover columns move a
 * marker and pass that column's points to a ChartListener. setListener and setSeriesVisible act on
 * what the last setData built, so they belong after it. ChartData gathers per-player points and
 * optional team sums from rounds, along with the extremes that set the range.
 */
package app.ui.chart;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

import game.session.Round;
import game.session.SucceededRound;
import assets.AssetReader;
import app.ui.ScaledLabel;
import style.Palette;
import app.ui.chart.ChartView.ChartData.ChartPoint;
import format.Formatter;

public class ChartView extends Group {

    private final ArrayList<ChartSeries> series = new ArrayList<>();
    /**
     * Horizontal inset of every point, and also the vertical margin added above max and below min.
     */
    private final float padding = 30;
    private float columnWidth = 0;
    /**
     * The value range mapped onto the view's height, set by setData.
     */
    private int plotMax = 0, plotMin = 0;
    private ChartSelector selector;
    private boolean selectorEnabled = true;

    public ChartView(float w, float h) {
        this(w, h, false);
    }

    public ChartView(float w, float h, boolean debug) {
        setSize(w, h);
        setOrigin(Align.center);
        setTransform(debug);
    }

    private Vector2 toScreenPoint(float x, float y) {
        float h = getHeight();
        float range = plotMax - plotMin;
        // plotMax - plotMin is at least 60, because getMax is never below getMin and setData
        // widens each end by padding, so this never divides by zero. Example: height 215, max 100
        // and min -20 give a range of 180. Value 0 then maps to y = 50 * 215/180 ≈ 59.7, and value
        // 130 maps to 215.
        float scale = h / range;
        return new Vector2(x + padding, y * scale + -(plotMin * scale));
    }

    public ChartSeries addSeries(Vector2[] points, Color color, AssetReader assets) {
        ChartSeries series = new ChartSeries();

        // n points give n - 1 segments, each drawn from the previous point. A single point gives
        // an empty series, and the first point never gets a dot.
        for (int i = 0; i < points.length; i++) {
            if (i == 0) continue;
            ChartSegment segment = new ChartSegment(points[i - 1], points[i], color, assets);
            series.addSegment(segment);
        }

        addActor(series);
        return series;
    }

    public void setData(ChartData data, AssetReader assets) {
        // Removes the previous axes, series and selector so that repeated calls don't stack.
        clearChildren();
        series.clear();

        plotMax = data.getMax() + (int) padding;
        plotMin = data.getMin() - (int) padding;

        // Spreads points so the first is at 0 and the last at the full width. Example: width 480
        // with 5 points per list gives 120. A single point per list uses the full width.
        columnWidth = getWidth() / Math.max(data.getColumnCount() - 1, 1);

        // The axes receive the screen y of value 0 for their horizontal line.
        ChartAxes axes = new ChartAxes(getWidth(), getHeight(), toScreenPoint(0, 0).y, data, assets);
        addActor(axes);

        // Series i comes from list i, which also picks its colour and is the index
        // setSeriesVisible uses.
        for (int i = 0; i < data.getSeriesCount(); i++) {
            ArrayList<Vector2> points = toScreenPoints(data.getColumn(i));
            series.add(addSeries(points.toArray(new Vector2[points.size()]), ChartData.colorFor(i), assets));
        }

        if (selectorEnabled) {
            // The selector gets the same columnWidth and padding, so each of its columns lines up
            // with its points.
            selector = new ChartSelector(data, getWidth(), getHeight(), columnWidth, padding, assets);
            addActor(selector);
        }
    }

    public ArrayList<Vector2> toScreenPoints(ArrayList<ChartPoint> values) {
        ArrayList<Vector2> r = new ArrayList<>();

        // Point i sits at x = padding + i * columnWidth; with columnWidth 120 that is 30, 150,
        // 270, and so on.
        for (int i = 0; i < values.size(); i++)
            r.add(toScreenPoint(i * columnWidth, values.get(i).value));

        return r;
    }

    public void setListener(ChartListener listener) {
        // Without a selector (disabled, or setData not yet run) the listener is dropped.
        if (selector != null)
            selector.setListener(listener);
    }

    public void setSelectorEnabled(boolean selectorEnabled) {
        this.selectorEnabled = selectorEnabled;

        // Disabling removes the current selector at once; enabling only takes effect at the next
        // setData.
        if (!selectorEnabled && selector != null) {
            selector.remove();
            selector = null;
        }
    }

    public void setSeriesVisible(int index, boolean visible) {
        // index must be below the series count from the last setData, or ArrayList throws
        // IndexOutOfBoundsException.
        series.get(index).setVisible(visible);
    }

    public static interface ChartListener {
        public void accept(ArrayList<ChartPoint> values);
    }

    public static class ChartData {

        public static final Color YELLOW=new Color(0.9529412f,0.73333335f,0.20392157f,1.0f);
        public static final Color RED=new Color(0.8627451f,0.0f,0.0f,1.0f);
        public static final Color GRAY=new Color(0.8039216f,0.8039216f,0.8039216f,1.0f);
        public static final Color BLUE=new Color(0.31764707f,0.38039216f,0.77254903f,1.0f);
        /** The two teams' colours (the same as the schedule's). */
        public static final Color GREEN = new Color(18f / 255f, 148f / 255f, 0f / 255f, 1f);
        public static final Color ORANGE = new Color(245f / 255f, 87f / 255f, 20f / 255f, 1f);
        private final ArrayList<ArrayList<ChartPoint>> columns = new ArrayList<>();
        /**
         * Sentinels that the first added value replaces. The leading zero points never count
         * toward max or min. With no added value, getMax and getMin return 0.
         */
        private int max = -999999999;
        private int min = 999999999;

        public ChartData(Array<Round> rounds, boolean totals) {
            // Lists 0 to 3 follow indices 0 to 3 of each round's points. Rounds that aren't
            // SucceededRound add nothing, so all four lists stay the same length.
            for (int i = 0; i < 4; i++) addColumn();
            for (Round round : rounds) {
                if (!(round instanceof SucceededRound)) continue;

                for (int i = 0; i < 4; i++)
                    addPoint(i, (SucceededRound) round);
            }

            if (totals) {
                addColumn();
                addColumn();

                for (Round round : rounds) {
                    if (!(round instanceof SucceededRound)) continue;

                    SucceededRound succeeded = (SucceededRound) round;

                    // These are the sums of indices 0 and 2 and of 1 and 3. Example: points {10,
                    // 20, 5, 0} add 15 to list 4 and 20 to list 5.
                    int their = succeeded.getPoints()[0] + succeeded.getPoints()[2];
                    int us = succeeded.getPoints()[1] + succeeded.getPoints()[3];

                    addValue(4, their);
                    addValue(5, us);
                }
            }
        }

        public static Color colorFor(int column) {
            if (column == 0) return YELLOW;
            if (column == 1) return RED;
            if (column == 2) return GRAY;
            if (column == 3) return BLUE;
            if (column == 4) return GREEN;
            if (column == 5) return ORANGE;

            // Lists past index 5 share the palette default.
            return Palette.DEFAULT;
        }

        public void addColumn() {
            columns.add(new ArrayList<ChartPoint>());

            ArrayList<ChartPoint> column = columns.get(columns.size() - 1);

            // Each list starts with a default point of value 0 that is visible, unlike the points
            // added later.
            column.add(new ChartPoint());
        }

        /**
         * selected marks the list matching the round's caller index. count holds the round's called
         * suit (the caller's suit icon on the match slot), the same value in every list.
         */
        public void addPoint(int column, SucceededRound round) {
            ChartPoint point = new ChartPoint();
            point.visible = false;
            point.index = column;
            // value, top and bottom read the round's points, calls and tricks at the same index as
            // the list.
            point.value = round.getPoints()[column];
            point.top = round.getCalls()[column];
            point.bottom = round.getTricks()[column];
            point.selected = round.getCallerIndex() == column;
            point.count = round.getCallColor();
            columns.get(column).add(point);

            if (point.value > max) max = point.value;
            if (point.value < min) min = point.value;
        }

        public void addValue(int column, int value) {
            ChartPoint point = new ChartPoint();
            point.visible = false;
            point.index = column;
            point.value = value;
            // Unlike addPoint, only value and index are set; the other fields keep their defaults.
            columns.get(column).add(point);

            if (value > max) max = value;
            if (value < min) min = value;
        }

        public ArrayList<ChartPoint> getColumn(int column) {
            return columns.get(column);
        }

        public int getColumnCount() {
            // Returns the size of the longest list, counting its leading point. Example: three
            // succeeded rounds give 4.
            int m = 0;

            for (ArrayList<ChartPoint> column : columns)
                if (column.size() > m) m = column.size();

            return m;
        }

        public int getMax() {
            return max < min ? 0 : max;
        }

        public int getMin() {
            return max < min ? 0 : min;
        }

        public int getSeriesCount() {
            return columns.size();
        }

        public static class ChartPoint {

            /**
             * visible is true by default only for the leading point; addPoint and addValue set it
             * to false.
             */
            private boolean visible = true, selected;
            private int index, value, count, top, bottom;

            public int getTop() {
                return top;
            }

            public int getCount() {
                return count;
            }

            public int getBottom() {
                return bottom;
            }

            public int getValue() {
                return value;
            }

            public boolean isSelected() {
                return selected;
            }

            public boolean isVisible() {
                return visible;
            }
        }
    }

    public static class ChartAxes extends Group {

        public ChartAxes(float w, float h, float zero, ChartData data, AssetReader assets) {
            setSize(w, h);
            setTransform(false);

            // zero arrives as the screen y of value 0. The horizontal axis and the "0" label are
            // drawn at this y lowered by 1.2, then raised by 5.
            zero -= 1.2f;

            BitmapFont font = assets.font("font/menu/exo-bold-outline");

            Label.LabelStyle labelStyle = new Label.LabelStyle(font, Palette.DEFAULT);

            Image left1 = new Image(assets.texture("graph/line-3", "texture/misc/misc"));
            // The vertical axis has three parts: a cap at the top, a middle piece stretched
            // between the caps, and a flipped cap turned 180 degrees at the bottom.
            left1.setY(h - left1.getHeight());
            addActor(left1);

            Image left2 = new Image(assets.texture("graph/line-2", "texture/misc/misc"));
            left2.setHeight(h - left1.getHeight() * 2);
            left2.setPosition(0, left1.getHeight());
            addActor(left2);

            Image left3 = new Image(assets.flippedTexture("graph/line-3", "texture/misc/misc", true, false));
            left3.setOrigin(Align.center);
            left3.setRotation(180);
            addActor(left3);

            Image bottom1 = new Image(assets.texture("graph/line-3", "texture/misc/misc"));
            // Horizontal axis pieces are rotated -90 about their bottom so that their length runs
            // along x; this cap sits at the right end.
            bottom1.setPosition(w - bottom1.getHeight(), zero + 5);
            bottom1.setOrigin(Align.bottom);
            bottom1.setRotation(-90);
            addActor(bottom1);

            Image bottom3 = new Image(assets.texture("graph/line-1", "texture/misc/misc"));
            bottom3.setPosition(-30, zero + 5);
            bottom3.setOrigin(Align.bottom);
            bottom3.setRotation(-90);
            addActor(bottom3);

            Image bottom2 = new Image(assets.texture("graph/line-2", "texture/misc/misc"));
            // The length is w minus the cap's height, so the line meets the right cap.
            bottom2.setHeight(w - bottom1.getHeight());
            bottom2.setPosition(0, zero + 5);
            bottom2.setOrigin(Align.bottom);
            bottom2.setRotation(-90);
            addActor(bottom2);

            Label zeroText = new Label("0", labelStyle);
            zeroText.setFontScale(0.7f);
            zeroText.setSize(30, 50);
            zeroText.setPosition(0, zero + 5, Align.right);
            zeroText.setAlignment(Align.center);
            addActor(zeroText);

            // The labels show the data's max and min, not plotMax and plotMin. They sit just above
            // the top and just below the bottom, which lie 30 beyond those values.
            ScaledLabel maxLabel = new ScaledLabel(Formatter.format(data.getMax()), labelStyle);
            maxLabel.setFontScale(0.7f);
            maxLabel.setSize(100, 50);
            maxLabel.setPosition(28, h + 10, Align.bottom);
            maxLabel.setAlignment(Align.center);
            addActor(maxLabel);

            ScaledLabel minLabel = new ScaledLabel(Formatter.format(data.getMin()), labelStyle);
            minLabel.setFontScale(0.7f);
            minLabel.setSize(100, 50);
            minLabel.setPosition(28, -10, Align.top);
            minLabel.setAlignment(Align.center);
            addActor(minLabel);
        }


    }

    public static class ChartSeries extends Group {

        public void addSegment(ChartSegment segment) {
            // Turning transform off lets children draw without a matrix change; it is set on each
            // add.
            setTransform(false);

            addActor(segment);
        }
    }

    public static class ChartSegment extends Group {

        public ChartSegment(Vector2 p1, Vector2 p2, Color color, AssetReader assets) {
            setTransform(false);

            // The line is a stretched pixel of this length, rotated by the angle from p1 to p2.
            float length = Vector2.dst(p1.x, p1.y, p2.x, p2.y);
            float angle = p2.cpy().sub(p1).angleDeg();

            Image line = new Image(assets.texture("graph/pixel", "texture/misc/misc"));
            line.setSize(length, 5.5f);
            // The pivot is the left middle, (p1.x, p1.y + 2.75), where 2.75 is half the 5.5
            // thickness.
            line.setOrigin(Align.left);
            line.setPosition(p1.x, p1.y);
            line.setRotation(angle);
            // A new colour with alpha 0.9 leaves the ChartData colour constants unchanged.
            line.setColor(new Color(color.r, color.g, color.b, 0.9f));
            addActor(line);

            Image point = new Image(assets.texture("graph/dot", "texture/misc/misc"));
            point.setSize(8.25f, 8.25f);
            // The dot is centred at p2 raised by 2.75, so it sits on the line's centre.
            point.setPosition(p2.x, p2.y + 2.75f, Align.center);
            point.setColor(new Color(color.r, color.g, color.b, 0.9f));
            addActor(point);
        }
    }

    private static class ChartMarker extends Group {

        public ChartMarker(float height, AssetReader assets) {
            setSize(44, height);
            setTransform(false);

            // Only the children receive hits, not the marker's own bounds.
            setTouchable(Touchable.childrenOnly);

            Image line = new Image(assets.texture("graph/line-2", "texture/misc/misc"));
            // With height h + 50 from the selector, the line is h + 28 tall and starts 11 above
            // the marker's bottom.
            line.setHeight(height - 68 + 6 + 40);
            line.setWidth(40);
            line.setPosition(1, 11);
            addActor(line);

            Image top = new Image(assets.flippedTexture("graph/triangle", "texture/misc/misc", false, true));
            top.setX(-1.5f);
            top.setY(-16.5f);
            addActor(top);

            Image bottom = new Image(assets.flippedTexture("graph/triangle", "texture/misc/misc", false, false));
            bottom.setX(-1.5f);
            bottom.setY(height - bottom.getHeight() + 20 - 3.5f);
            addActor(bottom);
        }
    }

    public static class ChartSelector extends Group {

        private final ChartMarker marker;
        private ChartColumn selected;
        private ChartListener listener;

        public ChartSelector(ChartData data, float w, float h, float cw, float padding, AssetReader assets) {
            setSize(w, h);
            setTransform(false);

            // The marker is 50 taller than the chart, so when centred it reaches 25 past each
            // edge.
            marker = new ChartMarker(h + 50, assets);
            addActor(marker);

            // One column per point in each list.
            int visiblePoints = data.getColumnCount();
            ArrayList<ChartColumn> columns = new ArrayList<>();

            for (int i = 0; i < visiblePoints; i++) {
                float half = (cw / 2);
                // offset is half a spacing before point i, and offset + half is point i's x.
                // Example: with cw 120 and padding 30, i = 0 gives offset -30 and marker x 30; i =
                // 2 gives 210 and 270.
                float offset = padding + i * cw - half;

                // The hit width is w / point count, slightly less than the spacing w / (count -
                // 1).
                ChartColumn column = new ChartColumn(w / visiblePoints, h + 50, offset, offset + half);
                ArrayList<ChartPoint> values = new ArrayList<>();

                for (int j = 0; j < data.getSeriesCount(); j++)
                    values.add(data.getColumn(j).get(i));

                column.setValues(values);
                addActor(column);

                columns.add(column);
            }

            // The newest point starts selected, without animation. listener is still null here, so
            // nothing is reported until setListener.
            columns.get(columns.size() - 1).select(false);
        }

        public void onSelect(ArrayList<ChartPoint> column) {
            if (listener != null) listener.accept(column);
        }

        public void setListener(ChartListener listener) {
            this.listener = listener;
            // Reports the current selection at once, so a new listener sees data without waiting
            // for a hover; a null listener fails here.
            this.listener.accept(selected.getValues());
        }

        private class ChartColumn extends Image {

            private ArrayList<ChartPoint> values;
            private final float x;

            public ChartColumn(float w, float h, float x1, float x2) {
                // x keeps the marker's target, which is point i's x, not this column's left edge
                // x1.
                this.x = x2;
                setSize(w, h);
                ChartSelector.this.setTransform(false);
                // The column is centred vertically on the selector, so with height h + 50 it
                // covers 25 beyond each edge.
                setPosition(x1, ChartSelector.this.getHeight() / 2f, Align.left);

                addListener(new InputListener() {
                    @Override
                    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                        // Only pointer 0 selects: a touch, or a pressed mouse moved across
                        // columns. Plain mouse movement is reported as pointer -1 and is ignored.
                        if (pointer == 0 && ChartSelector.this.marker != null)
                            select(true);
                    }
                });
            }

            public ArrayList<ChartPoint> getValues() {
                return values;
            }

            public void select(boolean animated) {
                ChartSelector.this.selected = this;

                // Stops any marker slide still in progress so the newest selection wins.
                ChartSelector.this.marker.clearActions();
                if (animated)
                    ChartSelector.this.marker.addAction(Actions.moveToAligned(x, ChartSelector.this.getHeight() / 2f, Align.center, 0.2f));
                else
                    ChartSelector.this.marker.setPosition(x, ChartSelector.this.getHeight() / 2f, Align.center);

                // The listener is notified on every select, including when the same column is
                // entered again.
                onSelect(values);
            }

            public void setValues(ArrayList<ChartPoint> values) {
                this.values = values;
            }
        }
    }
}
