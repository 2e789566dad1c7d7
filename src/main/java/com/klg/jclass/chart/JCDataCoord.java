package com.klg.jclass.chart;

import java.awt.geom.Point2D;

/**
 * A point in data units: x and y values (for polar data, the angle in the chart's angle unit and
 * the radial value).
 */
public class JCDataCoord extends Point2D.Double {

    /**
     * Creates a data coordinate.
     * @param x the x value
     * @param y the y value
     */
    public JCDataCoord(double x, double y) {
        // x and y are kept as doubles, unrounded, unlike the int fields of java.awt.Point.
        super(x, y);
    }
}
