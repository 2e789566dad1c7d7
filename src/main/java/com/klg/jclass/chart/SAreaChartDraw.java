package com.klg.jclass.chart;

/**
 * Draws stacking area charts: each series' area lies on the one before, so
 * that the top line shows the running total. In the format's 100-percent mode
 * the totals are scaled to 100.
 */
public class SAreaChartDraw extends AreaChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public SAreaChartDraw() {
        // This flag is all that sets it apart from AreaChartDraw.
        stacked = true;
    }
}
