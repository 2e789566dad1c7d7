package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of bar charts.
 */
public class JCBarChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** True if each point's values are shown in percent of their total. */
    protected boolean percent100 = false;

    /** Width of a point's cluster of bars, in percent of the space between points. */
    protected int clusterWidth = 80;

    /** How much neighbouring bars of a cluster overlap, in percent of a bar's width. */
    protected int clusterOverlap = 0;

    /** Creates a format with no data view. */
    public JCBarChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /**
     * Returns true if each point's values are shown in percent of the
     * point's total (of absolute values), so that a stack reaches 100.
     */
    public boolean is100Percent() {
        return percent100;
    }

    /**
     * Shows each point's values in percent of the point's total, or as they
     * are.
     */
    public void set100Percent(boolean b) {
        // An unchanged value returns early, so the view is not marked changed for nothing.
        if (percent100 == b) {
            return;
        }
        percent100 = b;
        // Before setParent the new value is only stored.
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    /**
     * Returns the width of a point's cluster of bars, in percent of the
     * space between points.
     */
    public int getClusterWidth() {
        // With 80 and points 50 pixels apart, each cluster is 40 pixels wide.
        return clusterWidth;
    }

    /**
     * Sets the width of a point's cluster of bars, in percent of the space
     * between points.
     */
    public void setClusterWidth(int w) {
        if (clusterWidth == w) {
            return;
        }
        clusterWidth = w;
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    /**
     * Returns how much neighbouring bars of a cluster overlap, in percent of
     * a bar's width.
     */
    public int getClusterOverlap() {
        // 0 puts bars side by side; with 50 and bars 20 pixels wide, neighbours share 10 pixels.
        return clusterOverlap;
    }

    /**
     * Sets how much neighbouring bars of a cluster overlap, in percent of a
     * bar's width.
     */
    public void setClusterOverlap(int o) {
        if (clusterOverlap == o) {
            return;
        }
        clusterOverlap = o;
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }
}
