package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChart;

/**
 * The bean form of JCChart, which the data-bound charts extend.
 */
public class BaseChart extends JCChart {

    /**
     * Constructs a chart with one data view, as JCChart() does.
     */
    public BaseChart() {
        // Keeps JCChart's default construction, so the bean starts with one data view.
        super();
    }
}
