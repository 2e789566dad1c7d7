package com.klg.jclass.chart;

/**
 * Settings particular to one chart type, held by a data view.
 * Implementations need a public no-argument constructor.
 */
public interface JCChartTypeFormat {

    /** Sets the data view the format belongs to. */
    void setParent(ChartDataView dv);
}
