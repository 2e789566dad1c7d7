package com.klg.jclass.chart;

/**
 * The extents of a rotated box projected on the axes: x1 + x2 is its width and y1 + y2 its
 * height.
 */
class XYProjection {
    /**
     * Extents along x; their sum, not either one alone, is the width.
     */
    double x1;
    double x2;
    double y1;
    double y2;
}
