package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of polar, radar and area-radar charts.
 */
public class JCPolarRadarChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** Angle of the y axis from the origin base, in degrees. */
    protected double yAxisAngle = 0.0;

    /** Angle where the x values start, in degrees. */
    protected double originBase = 0.0;

    /** True if a radar grid is drawn as circles rather than polygons. */
    protected boolean radarCircularGrid = false;

    /** True if a polar chart's angles run from -180 to 180 degrees. */
    protected boolean halfRange = false;

    /** Creates a format with no data view. */
    public JCPolarRadarChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /**
     * Returns the angle of the y axis.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public double getYAxisAngle(int unit) {
        return JCChartUtil.convertAngle(1, unit, yAxisAngle);
    }

    /**
     * Sets the angle of the y axis.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public void setYAxisAngle(int unit, double a) {
        yAxisAngle = JCChartUtil.convertAngle(unit, 1, a);
        if (parent != null) parent.setChanged(true, 2);
    }

    /**
     * Returns the angle where the x values start.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public double getOriginBase(int unit) {
        return JCChartUtil.convertAngle(1, unit, originBase);
    }

    /**
     * Sets the angle where the x values start.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public void setOriginBase(int unit, double a) {
        originBase = JCChartUtil.convertAngle(unit, 1, a);
        if (parent != null) parent.setChanged(true, 2);
    }

    /** Returns true if a radar grid is drawn as circles. */
    public boolean isRadarCircularGrid() {
        return radarCircularGrid;
    }

    /** Draws a radar grid as circles (true) or polygons. */
    public void setRadarCircularGrid(boolean b) {
        radarCircularGrid = b;
        if (parent != null) parent.setChanged(true, 2);
    }

    /** Returns true if a polar chart's angles run from -180 to 180 degrees. */
    public boolean isHalfRange() {
        return halfRange;
    }

    /** Makes a polar chart's angles run from -180 to 180 degrees (true) or 0 to 360. */
    public void setHalfRange(boolean b) {
        halfRange = b;
        if (parent != null) parent.setChanged(true, 2);
    }

    /** Returns the data view the format belongs to. */
    public ChartDataView getParent() {
        return parent;
    }
}
