package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Per-view pie layout and slice data, kept as the data view's transient data.
 */
public class PieChartInfo implements Serializable {

    /** Pixel width and height of each pie ellipse (odd). */
    public int width, height;

    /** Position of each pie. */
    public PiePosition[] pos;

    /** Slice data of each pie. */
    public PieData[] data;

    /** Number of pies. */
    public int num_pies;

    /** 1 when any pie has an "other" slice, otherwise 0. */
    public int other_flag;

    /** Creates empty pie information. */
    public PieChartInfo() {
    }
}
