package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of area charts.
 */
public class JCAreaChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** True if each point's values are shown in percent of their total. */
    protected boolean percent100 = false;

    /** Creates a format with no data view. */
    public JCAreaChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /**
     * Returns true if each point's values are shown in percent of the
     * point's total (of absolute values), so that stacked areas reach 100.
     */
    public boolean is100Percent() {
        return percent100;
    }

    /**
     * Shows each point's values in percent of the point's total, or as they
     * are.
     */
    public void set100Percent(boolean b) {
        // Setting the same value again sends no change.
        if (percent100 == b) {
            return;
        }
        percent100 = b;
        // Without a data view the flag is only stored.
        if (parent != null) {
            // Tells the data view that its values must be worked out again.
            parent.setChanged(true, 34);
        }
    }
}
