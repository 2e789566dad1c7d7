package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

/**
 * The region of the chart area behind the plotted data, bounded by the axes.
 * The chart area places it on the plot rectangle; it paints its background
 * when it is not transparent. Margins set by the user (left, top, right, bottom) replace the
 * ones the chart area works out.
 */
public class PlotArea extends ChartInteriorRegion {

    /**
     * Makes the plot area of a chart area.
     * @param area the chart area
     */
    public PlotArea(JCChartArea area) {
        // The chart area is the parent region from the start.
        setParentRegion(area);
    }

    /** Right margin between the plot and the chart area's edge. */
    IntValue right = new IntValue(0);
    /** Bottom margin between the plot and the chart area's edge. */
    IntValue bottom = new IntValue(0);
    private ImageMapInfo imageMapInfo = null;

    /** Returns the right margin. */
    public int getRight() {
        // While getRightIsDefault is true, this is the value the chart area stored last.
        return right.value;
    }

    /** Sets the right margin; it is no longer worked out by the chart area. */
    public void setRight(int v) {
        right.value = v;
        // Clearing isDefault keeps the chart area from replacing this value.
        right.isDefault = false;
        // The same change type is recorded as in setBottom.
        setChanged(true, 2);
    }

    /** Returns the bottom margin. */
    public int getBottom() {
        return bottom.value;
    }

    /** Sets the bottom margin; it is no longer worked out by the chart area. */
    public void setBottom(int v) {
        bottom.value = v;
        // Clearing isDefault keeps the chart area from replacing this value.
        bottom.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns true while the right margin is worked out by the chart area. */
    public boolean getRightIsDefault() {
        return right.isDefault;
    }

    /** Returns true while the bottom margin is worked out by the chart area. */
    public boolean getBottomIsDefault() {
        return bottom.isDefault;
    }

    /** Makes the left margin worked out by the chart area (true) or kept. */
    public void setLeftIsDefault(boolean b) {
        // Unlike setRight and setBottom, the isDefault setters record no change.
        left.isDefault = b;
    }

    /** Makes the top margin worked out by the chart area (true) or kept. */
    public void setTopIsDefault(boolean b) {
        top.isDefault = b;
    }

    /** Makes the right margin worked out by the chart area (true) or kept. */
    public void setRightIsDefault(boolean b) {
        // This leaves the current value; true only lets the chart area replace it.
        right.isDefault = b;
    }

    /** Makes the bottom margin worked out by the chart area (true) or kept. */
    public void setBottomIsDefault(boolean b) {
        bottom.isDefault = b;
    }

    /** Returns the image map information of the plot area, or null. */
    public ImageMapInfo getImageMapInfo() {
        // Null until setImageMapInfo is called.
        return imageMapInfo;
    }

    /** Sets the image map information of the plot area. */
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }
}
