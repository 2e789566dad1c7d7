package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Axis handler for a logarithmic radial axis of a polar or radar chart: the distance from the
 * centre grows with the base-10 log of the value, so each decade takes the same length.
 */
class CircularChartLogAxisHandler extends CircularChartAxisHandler implements LogAxisHandler {

    CircularChartLogAxisHandler() {
        axisScaleHandler = new LogAxisScaleHandler();
    }

    /**
     * Chooses whole decades for min and max and the decade step of the labels, as a rectangular
     * log axis does over a length of the radius.
     */
    void calcParams() {
        // The decades are chosen by a rectangular log handler on the same axis.
        RectangularChartLogAxisHandler decades = new RectangularChartLogAxisHandler();
        decades.setParent(parent);
        // the circular axis has no box: its size stays as it was
        int w = parent.getWidth();
        int h = parent.getHeight();
        decades.calcParams();
        // This puts back the size the rectangular calculation may have changed.
        parent.setSize(w, h);
    }

    void calcTransformation() {
        // log10(min)..log10(max) is mapped onto the radius: with min 1, max 1000 and radius 300,
        // that is 3 decades at 100 pixels each.
        computeTransformation(JCChartUtil.log10(parent.min.value), JCChartUtil.log10(parent.max.value),
                              (int)Math.rint(parent.polarAxisParams.radius));
    }

    /**
     * Returns the distance of a value from the centre in decades; values at or below zero lie at
     * the centre.
     */
    private double decades(double value) {
        JCAxis rAxis = getRadialAxis();
        // The log is undefined at or below zero.
        if (value <= 0.0) {
            return 0.0;
        }
        // A reversed axis measures from max: with min 1 and max 1000, the value 10 lies 2 decades
        // from the centre.
        if (rAxis.isReversed()) {
            return JCChartUtil.log10(rAxis.max.value) - JCChartUtil.log10(value);
        }
        return JCChartUtil.log10(value) - JCChartUtil.log10(rAxis.min.value);
    }

    /** Returns the distance of a value from the centre in pixels. */
    double getScaledValue(double value) {
        // The sign of scale is dropped, so the distance is never negative.
        return Math.abs(scale) * decades(value);
    }

    /**
     * Maps an angle (radians) and a radius to a pixel.
     * @param scaled true if the radius is a data value, false if it is in pixels
     */
    Point toPixelPolar(double theta, double r, boolean scaled) {
        if (scaled) {
            r = decades(r);
        }
        JCAxis thetaAxis = parent.i_vertical ? parent.otherAxis : parent;
        if (thetaAxis != null && thetaAxis.isReversed()) {
            // A reversed angle axis turns the other way.
            theta = -theta;
        }
        JCDataCoord res = toScreenLocationPolar(theta, r, scaled);
        return new Point((int)Math.round(res.getX()), (int)Math.round(res.getY()));
    }

    /**
     * Maps a pixel to an angle (in the chart's angle unit) and a radius.
     */
    JCDataCoord toDataPolar(int x, int y) {
        JCAxis rAxis = getRadialAxis();
        if (rAxis == null) {
            return null;
        }
        double xDist = x - parent.polarAxisParams.xCenter;
        double yDist = y - parent.polarAxisParams.yCenter;
        // Pixels are divided by pixels per decade: 150 pixels at 100 per decade is 1.5 decades,
        // which with min 1 gives a radius of about 31.6.
        double d = Math.sqrt(xDist * xDist + yDist * yDist) / Math.abs(scale);
        double r = rAxis.isReversed() ? JCChartUtil.log10(rAxis.max.value) - d
                                      : JCChartUtil.log10(rAxis.min.value) + d;
        // This undoes the log, so the radius comes back as a data value.
        return new JCDataCoord(calcThetaAngle(xDist, yDist), Math.pow(10.0, r));
    }
}
