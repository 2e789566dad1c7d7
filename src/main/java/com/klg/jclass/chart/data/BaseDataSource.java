package com.klg.jclass.chart.data;

import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.ImageMapChartDataModel;
import com.klg.jclass.chart.LabelledChartDataModel;
import com.klg.jclass.util.ImageMapInfo;

/**
 * Holds the data of a chart data source: x and y values, point and series
 * labels, a name, the hole value and image-map information. The data
 * interpreters of this package fill the fields directly.
 * <p>
 * <code>xvalues</code> holds either one row shared by every series or one row
 * per series.
 */
public abstract class BaseDataSource implements LabelledChartDataModel,
        HoleValueChartDataModel, ImageMapChartDataModel {

    protected String name = null;
    /**
     * Double.MAX_VALUE marks a missing point unless a source sets another value.
     */
    protected double holeValue = Double.MAX_VALUE;
    /**
     * Length 1 means one row shared by every series; otherwise there is one row per series.
     */
    protected double[][] xvalues = null;
    protected double[][] yvalues = null;
    protected String[] seriesLabels = null;
    protected String[] pointLabels = null;
    protected ImageMapInfo[][] pointImageMapInfo = null;
    protected ImageMapInfo[] clusterImageMapInfo = null;
    protected ImageMapInfo[] seriesImageMapInfo = null;
    protected ImageMapInfo[] legendImageMapInfo = null;

    /**
     * Returns the number of series, 0 when there is no data.
     */
    public int getNumSeries() {
        // The series count comes from yvalues, since xvalues may hold a single shared row.
        return (yvalues == null) ? 0 : yvalues.length;
    }

    /**
     * Returns the x values of a series. When one x row is shared, every
     * series returns that same array object.
     * @param series the series index
     */
    public double[] getXSeries(int series) {
        if (xvalues == null) {
            return null;
        }
        // With one row, any index returns it, e.g. getXSeries(3) gives xvalues[0]; otherwise the
        // index must lie within xvalues.
        return (xvalues.length == 1) ? xvalues[0] : xvalues[series];
    }

    /**
     * Returns the y values of a series.
     * @param series the series index
     */
    public double[] getYSeries(int series) {
        // No null check: call only for a series below getNumSeries().
        return yvalues[series];
    }

    /** Returns the point labels, or null. */
    public String[] getPointLabels() {
        return pointLabels;
    }

    /** Returns the series labels, or null. */
    public String[] getSeriesLabels() {
        return seriesLabels;
    }

    /** Returns the name of the data, or null. */
    public String getDataSourceName() {
        return name;
    }

    /** Returns the value that marks a missing point; Double.MAX_VALUE by default. */
    public double getHoleValue() {
        return holeValue;
    }

    /**
     * Returns the image-map information of the points of a series, or null.
     * @param series the series index
     */
    public ImageMapInfo[] getPointImageMapInfo(int series) {
        // A null array gives null for every series; otherwise the index must be in range.
        return (pointImageMapInfo == null) ? null : pointImageMapInfo[series];
    }

    /** Returns the image-map information of the point clusters, or null. */
    public ImageMapInfo[] getClusterImageMapInfo() {
        return clusterImageMapInfo;
    }

    /** Returns the image-map information of the series, or null. */
    public ImageMapInfo[] getSeriesImageMapInfo() {
        return seriesImageMapInfo;
    }

    /** Returns the image-map information of the legend entries, or null. */
    public ImageMapInfo[] getLegendImageMapInfo() {
        return legendImageMapInfo;
    }
}
