package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The geometry shared by the axes of a polar or radar chart: the angle of the zero direction,
 * the radius and the centre of the plot circle.
 */
class PolarAxisParams implements Serializable {
    /** Angle of the zero direction, in radians. */
    double originBase = 0.0;
    /** Radius of the plot circle, in pixels. */
    double radius = 0.0;
    /** Centre of the plot circle, in pixels. */
    double xCenter = 0.0;
    /** Centre of the plot circle, in pixels. */
    double yCenter = 0.0;
    /** True if the theta axis runs from -half a turn to half a turn. */
    boolean halfRange = false;
    /** True if a radar grid is drawn as circles rather than polygons. */
    boolean radarCircularGrid = false;

    /**
     * Returns the angle of the zero direction in the given angle unit.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    double getOriginBase(int unit) {
        // The field is in radians (unit 2). Example: originBase pi/2 with unit 1 gives 90.
        return JCChartUtil.convertAngle(2, unit, originBase);
    }

    /**
     * Same as reading halfRange.
     */
    boolean isPolarHalfRange() {
        return halfRange;
    }
}
