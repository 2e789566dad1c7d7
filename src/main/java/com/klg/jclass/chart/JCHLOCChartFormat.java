package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of hi-lo-open-close charts.
 */
public class JCHLOCChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** Creates a format with no data view. */
    public JCHLOCChartFormat() {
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
