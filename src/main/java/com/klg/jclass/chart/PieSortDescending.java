package com.klg.jclass.chart;

import java.util.Comparator;

/**
 * Orders PieSortPoints by value, largest first.
 */
public class PieSortDescending implements Comparator {

    /** Compares two PieSortPoints by value, in reverse. */
    public int compare(Object a, Object b) {
        // With the arguments swapped, NaN comes first and 0.0 before -0.0.
        return Double.compare(((PieSortPoint) b).y, ((PieSortPoint) a).y);
    }
}
