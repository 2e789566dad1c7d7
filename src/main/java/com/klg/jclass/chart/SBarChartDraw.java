package com.klg.jclass.chart;

/**
 * Draws stacking bar charts: per point one bar, the series stacked on each
 * other (positive values upward from 0, negative ones downward). In the
 * format's 100-percent mode each stack is scaled to 100.
 */
public class SBarChartDraw extends BarChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public SBarChartDraw() {
        // This flag is all that sets it apart from BarChartDraw.
        stacked = true;
    }
}
