package com.klg.jclass.chart;

/**
 * A data model whose missing points hold a hole value.
 */
public interface HoleValueChartDataModel extends ChartDataModel {

    /** Returns the value that marks a missing point; Double.MAX_VALUE by default. */
    public double getHoleValue();
}
