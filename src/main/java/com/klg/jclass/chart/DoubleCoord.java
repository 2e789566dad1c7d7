package com.klg.jclass.chart;

/**
 * A pair of doubles, such as tick and number spacing or an angle and a distance.
 */
class DoubleCoord {
    double x;
    double y;

    DoubleCoord(double x, double y) {
        // A plain holder whose fields are package-visible and open to change, with no checks.
        this.x = x;
        this.y = y;
    }
}
