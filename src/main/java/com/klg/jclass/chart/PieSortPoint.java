package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A value and the index it belongs to, for sorting pie slices.
 */
public class PieSortPoint implements Serializable {

    /** The value sorted on. */
    public double y;

    /** The index carried along. */
    public int index;

    /** Creates a sort point with value 0 and index 0. */
    public PieSortPoint() {
    }

    /**
     * Creates a sort point.
     * @param y the value sorted on
     * @param index the index carried along
     */
    public PieSortPoint(double y, int index) {
        // The value and index stay paired, so each slice's index is still known after sorting.
        this.y = y;
        this.index = index;
    }
}
