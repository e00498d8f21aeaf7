/*
 * A hidden, non-touchable panel that shows a ChartView of scores. Data given before build is held
 * in pending and shown when build creates the chart; later data goes straight to showData.
 * showData fills the chart and makes the panel visible, or, if anything fails, logs the error and
 * hides the panel. layout scales the panel and pins it to the top-left of the play area.
 */
package app.ui.chart;

import app.dialog.Backdrop;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import app.device.DisplayInfo;
import settings.UiSettings;
import log.Log2;
import play.PlayContext;
import ye.HudPanel;

public class ChartDialog extends HudPanel {

    private ChartView chart;

    public ChartDialog(boolean inGame) {
        setSize(!inGame ? 630 : 600, 400);
        setTouchable(Touchable.disabled);
        setVisible(false);
    }

    /** The scores to show once the dialog is built. */
    private ChartView.ChartData pending;

    /** The table's chart (for a spectator), showing the scores so far. */
    public ChartDialog(ChartView.ChartData history) {
        this(true);
        pending = history;
    }

    /** Shows the scores (the same as showData, kept until the dialog is built). */
    public void setScores(ChartView.ChartData scores) {
        if (chart == null) pending = scores;
        else showData(scores);
    }

    /**
     * Because super.act is not called, actions on the children don't run either.
     */
    @Override
    public void act(float delta) {
        // no actions are run on this panel
    }

    @Override
    protected void build() {
        Backdrop background = new Backdrop(getWidth(), getHeight(), 0.6f);
        background.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(background);

        // For the 600 by 400 in-game panel this gives a 460 by 215 chart.
        chart = new ChartView(getWidth() - 120 - 20, getHeight() - 185);
        chart.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        chart.setSelectorEnabled(false);
        addActor(chart);
        // Empty pending data is skipped, so the panel stays hidden.
        if (pending != null && pending.getColumnCount() > 0) showData(pending);
        pending = null;
    }

    public void showData(ChartView.ChartData data) {
        try {
            chart.setData(data, assets);

            // Low-end devices hide the first four series, so with totals data only the two sum
            // series stay visible. Data with fewer than four series throws here and ends in hide.
            if (device.isLowEnd()) {
                for (int i = 0; i < 4; i++)
                    chart.setSeriesVisible(i, false);
            }

            show();
        } catch (Exception ex) {
            Log2.error(ex);
            hide();
        }
    }

    public void hide() {
        setVisible(false);
    }

    @Override
    public void layout(PlayContext context, int width, int height) {
        // Example: context zoom 0, panel shown, not a tablet. This gives zoom 1, scale 0.6 and the
        // top-left corner at (20, height - 20).
        float zoom = context.getZoom() + 1;
        float noteWidth = UiSettings.isPanelShown() ? 15 : 0;
        noteWidth = DisplayInfo.isTablet() ? noteWidth + UiSettings.getPanelWidth() : noteWidth;
        float shiftY = DisplayInfo.isTablet() ? 20 : 0;
        setOrigin(Align.topLeft);
        setScale(0.6f * zoom);
        setPosition((5 + noteWidth) * zoom, context.getHeight() - (5 + (UiSettings.isPanelShown() ? 15 : 0)) * zoom + shiftY * zoom, Align.topLeft);
    }

    public void show() {
        setVisible(true);
    }
}
