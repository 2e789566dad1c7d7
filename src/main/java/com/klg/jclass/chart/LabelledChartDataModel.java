package com.klg.jclass.chart;

/**
 * A data model with labels for its points and series, and a name. A null
 * array or a null entry means no label.
 */
public interface LabelledChartDataModel extends ChartDataModel {

    /** Returns the labels of the points. */
    public String[] getPointLabels();

    /** Returns the labels of the series. */
    public String[] getSeriesLabels();

    /** Returns the name of the data. */
    public String getDataSourceName();
}
