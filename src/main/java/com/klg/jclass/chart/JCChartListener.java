package com.klg.jclass.chart;

import java.util.EventListener;

/**
 * Listens to a chart's axis changes and paints.
 */
public interface JCChartListener extends EventListener {

    /**
     * Called after an axis range was changed by a zoom, scale or translate.
     * @param event the event naming the axis
     */
    public void changeChart(JCChartEvent event);

    /**
     * Called after the chart has been painted.
     * @param chart the chart
     */
    public void paintChart(JCChart chart);
}
