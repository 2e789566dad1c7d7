package com.klg.jclass.chart;

/**
 * The data of a chart: a number of series, each with its x and y values.
 * Series that share their x values return the same array object.
 */
public interface ChartDataModel {

    /** Returns the number of series. */
    public int getNumSeries();

    /**
     * Returns the x values of a series.
     * @param series the series index
     */
    public double[] getXSeries(int series);

    /**
     * Returns the y values of a series.
     * @param series the series index
     */
    public double[] getYSeries(int series);
}
