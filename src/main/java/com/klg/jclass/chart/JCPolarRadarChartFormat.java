package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Settings of polar, radar and area-radar charts.
 */
public class JCPolarRadarChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;

    /** Angle of the radial axis from the zero direction, in radians. */
    protected double yAxisAngle = 0.0;
    /** Angle of the zero direction from the positive x direction (counter-clockwise), in radians. */
    protected double originBase = 0.0;
    /** True to draw the radar grid as circles rather than polygons. */
    protected boolean radarCircularGrid = false;
    /** True if the polar theta axis runs from -half a turn to half a turn. */
    protected boolean halfRange = false;

    /** Creates a format with no data view. */
    public JCPolarRadarChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /**
     * Returns the angle of the radial axis from the zero direction.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public double getYAxisAngle(int unit) {
        // Angles are kept in radians (unit 2) and converted on the way in and out: 90 degrees is
        // kept as about 1.5708, so a value read back in degrees may differ by rounding.
        return JCChartUtil.convertAngle(2, unit, yAxisAngle);
    }

    /**
     * Sets the angle of the radial axis from the zero direction.
     * @param unit 1 degrees, 2 radians, 3 grads
     * @param angle the angle
     */
    public void setYAxisAngle(int unit, double angle) {
        // Every angle and flag setter in this class reports a change, even when the value is the
        // same.
        yAxisAngle = JCChartUtil.convertAngle(unit, 2, angle);
        changed();
    }

    /**
     * Returns the angle of the zero direction, counter-clockwise from the positive x direction.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public double getOriginBase(int unit) {
        return JCChartUtil.convertAngle(2, unit, originBase);
    }

    /**
     * Sets the angle of the zero direction, counter-clockwise from the positive x direction.
     * @param unit 1 degrees, 2 radians, 3 grads
     * @param angle the angle
     */
    public void setOriginBase(int unit, double angle) {
        originBase = JCChartUtil.convertAngle(unit, 2, angle);
        changed();
    }

    /** Returns true if the radar grid is drawn as circles rather than polygons. */
    public boolean isRadarCircularGrid() {
        return radarCircularGrid;
    }

    /** Sets whether the radar grid is drawn as circles rather than polygons. */
    public void setRadarCircularGrid(boolean b) {
        radarCircularGrid = b;
        changed();
    }

    /** Returns true if the polar theta axis runs from -half a turn to half a turn. */
    public boolean isHalfRange() {
        return halfRange;
    }

    /** Sets whether the polar theta axis runs from -half a turn to half a turn. */
    public void setHalfRange(boolean b) {
        halfRange = b;
        changed();
    }

    // The chart is laid out again.
    private void changed() {
        // Without a data view the values are only stored.
        if (parent != null) {
            parent.setChanged(true, 34);
        }
    }
}
