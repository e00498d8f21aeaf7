/*
 * Lets match slots and pair panels update their labels from one ChartPoint.
 */
package app.ui.match;

import app.ui.chart.ChartView;

public interface Refreshable {

    void refresh(ChartView.ChartData.ChartPoint point);

}
