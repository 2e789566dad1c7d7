package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The extent of a set of values: its smallest and largest value.
 */
public class MinMax implements Serializable {
    /** The smallest value. */
    public double min;
    /** The largest value. */
    public double max;

    /**
     * Creates an extent.
     * @param min the smallest value
     * @param max the largest value
     */
    public MinMax(double min, double max) {
        // Stored as given; min is not checked against max.
        this.min = min;
        this.max = max;
    }
}
