package com.klg.jclass.chart;

/**
 * The region of the chart area behind the plotted data, bounded by the axes.
 * The chart area places it on the plot rectangle; it paints its background
 * when it is not transparent.
 */
public class PlotArea extends ChartInteriorRegion {

    /**
     * Makes the plot area of a chart area.
     * @param area the chart area
     */
    public PlotArea(JCChartArea area) {
        setParentRegion(area);
    }
}
