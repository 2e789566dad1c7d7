package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

/**
 * A data model that carries HTML image-map information for its points,
 * clusters, series and legend entries.
 */
public interface ImageMapChartDataModel extends ChartDataModel {

    /**
     * Returns the image-map information of the points of a series.
     * @param series the series index
     */
    public ImageMapInfo[] getPointImageMapInfo(int series);

    /** Returns the image-map information of the point clusters. */
    public ImageMapInfo[] getClusterImageMapInfo();

    /** Returns the image-map information of the series. */
    public ImageMapInfo[] getSeriesImageMapInfo();

    /** Returns the image-map information of the legend entries. */
    public ImageMapInfo[] getLegendImageMapInfo();
}
