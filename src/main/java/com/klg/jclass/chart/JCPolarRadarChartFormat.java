package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of polar, radar and area-radar charts.
 */
public class JCPolarRadarChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** Creates a format with no data view. */
    public JCPolarRadarChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /** Returns the data view the format belongs to. */
    public ChartDataView getParent() {
        return parent;
    }
}
