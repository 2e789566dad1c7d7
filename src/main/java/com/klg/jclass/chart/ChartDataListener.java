package com.klg.jclass.chart;

/**
 * Told by an editable data source when its data changes, so that the view
 * showing it can reload.
 */
public interface ChartDataListener {

    /**
     * Called after the data of a source changed.
     * @param source the data source
     * @param type what changed; 12 means reload everything
     * @param series the series that changed
     * @param point the point that changed
     */
    public void chartDataChange(ChartDataModel source, int type, int series, int point);
}
