package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Slice values of one pie.
 */
public class PieData implements Serializable {

    /** Slice values with their series index, in sort order. */
    public PieSortPoint[] sortPoints;

    /** Share of each drawn slot (one extra slot for the other slice). */
    public PiePercent[] percents;

    /** Exploded flag by series index; the last entry is the other slice. */
    public boolean[] exploded;

    /** True when the pie's total is zero. */
    public boolean zero_pie;

    /** Number of slots drawn, the other slice included. */
    public int num_slices_pie;

    /** 1 when the pie has an other slice, otherwise 0. */
    public int other_flag;

    /** Slot of the other slice, -1 when there is none. */
    public int other_slice = -1;

    /** Last slot with a share above zero. */
    public int lastDrawnSlice;

    /** Creates empty pie data. */
    public PieData() {
    }
}
