package com.klg.jclass.chart;

import java.util.Comparator;

/**
 * Orders PieSortPoints by value, smallest first.
 */
public class PieSortAscending implements Comparator {

    /** Compares two PieSortPoints by value. */
    public int compare(Object a, Object b) {
        // Double.compare puts NaN after every number and -0.0 before 0.0.
        return Double.compare(((PieSortPoint) a).y, ((PieSortPoint) b).y);
    }
}
