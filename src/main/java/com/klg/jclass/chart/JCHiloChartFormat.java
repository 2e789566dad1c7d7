package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of hi-lo charts.
 */
public class JCHiloChartFormat implements JCChartTypeFormat, Serializable {

    /**
     * The data view the format belongs to; null until setParent. Nothing here reports changes to
     * it.
     */
    protected ChartDataView parent = null;

    /** Creates a format with no data view. */
    public JCHiloChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }
}
