package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of hi-lo-open-close charts.
 */
public class JCHLOCChartFormat implements JCChartTypeFormat, Serializable {

    /**
     * The data view told of changes; null until setParent, and while null the setters only store.
     */
    protected ChartDataView parent = null;

    /** True if the open tick is drawn. */
    protected boolean showingOpen = true;

    /** True if the close tick is drawn. */
    protected boolean showingClose = true;

    /** True if the ticks reach halfway to the next item, not a quarter of the way. */
    protected boolean openCloseFullWidth = false;

    /** Creates a format with no data view. */
    public JCHLOCChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        // Setting the view reports no change to it.
        parent = dv;
    }

    /** Returns true if the open tick (left of the hi-lo line) is drawn. */
    public boolean isShowingOpen() {
        return showingOpen;
    }

    /** Turns the open tick on or off. */
    public void setShowingOpen(boolean b) {
        // An unchanged value returns early, so the view is not marked changed for nothing.
        if (showingOpen == b) {
            return;
        }
        showingOpen = b;
        if (parent != null) {
            // All three setters here send the same change bits.
            parent.setChanged(true, 34);
        }
    }

    /** Returns true if the close tick (right of the hi-lo line) is drawn. */
    public boolean isShowingClose() {
        return showingClose;
    }

    /** Turns the close tick on or off. */
    public void setShowingClose(boolean b) {
        if (showingClose == b) {
            return;
        }
        showingClose = b;
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }

    /**
     * Returns true if the ticks reach halfway to the next item; false if
     * they reach a quarter of the way.
     */
    public boolean isOpenCloseFullWidth() {
        return openCloseFullWidth;
    }

    /** Sets whether the ticks reach halfway to the next item. */
    public void setOpenCloseFullWidth(boolean b) {
        if (openCloseFullWidth == b) {
            return;
        }
        openCloseFullWidth = b;
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }
}
