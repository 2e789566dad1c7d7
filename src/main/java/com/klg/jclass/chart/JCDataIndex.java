package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Names one place in a chart: a data view, a series in it, the series index
 * and a point index, plus the pixel distance to it when it is the result of a
 * pick. A pick of something that is not a data point leaves the picked
 * component in obj. Series index -10 stands for the "other" slice of a pie.
 */
public class JCDataIndex implements Serializable {

    /** The picked object when it is not a data point (the legend, a label...). */
    public Object obj = null;

    /** The data view. */
    public ChartDataView dataView = null;

    /** The series, or null. */
    public ChartDataViewSeries series = null;

    /** The index of the series in its view, -1 if none. */
    public int seriesIndex = -1;

    /** The index of the point in the series, -1 if none. */
    public int point = -1;

    /** The distance in pixels from the pick position to the point. */
    public int distance = Integer.MAX_VALUE;

    /**
     * Makes an empty index: no view, series or point.
     */
    public JCDataIndex() {
    }

    /**
     * Makes an index of a point in a series.
     * @param point the point index
     * @param series the series
     */
    public JCDataIndex(int point, ChartDataViewSeries series) {
        this.point = point;
        this.series = series;
        if (series != null) {
            // The view and the series index come from the series. A series with no parent leaves
            // the view null and the series index -1.
            this.dataView = series.getParent();
            if (dataView != null) {
                this.seriesIndex = dataView.getSeriesIndex(series);
            }
        }
    }

    /**
     * Makes an index of a point in a series, giving the series index.
     * @param point the point index
     * @param series the series, or null
     * @param seriesIndex the series index
     */
    public JCDataIndex(int point, ChartDataViewSeries series, int seriesIndex) {
        // The given index is kept as is, even -10 for the "other" pie slice, and is not checked
        // against the series. Only the view is taken from the series.
        this.point = point;
        this.series = series;
        this.seriesIndex = seriesIndex;
        if (series != null) {
            this.dataView = series.getParent();
        }
    }

    /**
     * Makes an index of a point in a view.
     * @param dataView the data view
     * @param series the series, or null
     * @param seriesIndex the series index
     * @param point the point index
     */
    public JCDataIndex(ChartDataView dataView, ChartDataViewSeries series, int seriesIndex, int point) {
        // Nothing is derived or checked here. The legend uses this form, with point -1, to name a
        // whole series.
        this.dataView = dataView;
        this.series = series;
        this.seriesIndex = seriesIndex;
        this.point = point;
    }

    /** Returns the data view. */
    public ChartDataView getDataView() {
        return dataView;
    }

    /** Sets the data view. */
    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
    }

    /** Returns the series. */
    public ChartDataViewSeries getSeries() {
        return series;
    }

    /** Returns the series index. */
    public int getSeriesIndex() {
        return seriesIndex;
    }

    /** Sets the index of the point in the series. */
    public void setPoint(int point) {
        this.point = point;
    }

    /** Sets the index of the series in its view. */
    public void setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
    }

    /** Returns the point index. */
    public int getPoint() {
        return point;
    }

    /** Returns the distance in pixels from the pick position to the point. */
    public int getDistance() {
        // This stays Integer.MAX_VALUE unless a pick sets it, so it is larger than any measured
        // distance.
        return distance;
    }

}
