package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Share of one pie slice.
 */
public class PiePercent implements Serializable {

    /** Fraction of the pie's total, 0 to 1. */
    public double pct;

    /** Series index of the slice (INDEX_HOLE for holes, the series count for the other slice). */
    public int index;

    /** Creates an empty share. */
    public PiePercent() {
    }
}
