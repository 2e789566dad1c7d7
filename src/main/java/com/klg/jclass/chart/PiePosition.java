package com.klg.jclass.chart;

import java.awt.Point;
import java.io.Serializable;

/**
 * Where one pie and its slices lie.
 */
public class PiePosition implements Serializable {

    /** Centre of the pie. */
    public int cx, cy;

    /** Rim point where each drawn slot starts. */
    public Point[] coord;

    /** Explode offset of each drawn slot. */
    public Point[] offset;

    /** Series index drawn in each slot (-1 unused, -10 the other slice). */
    public short[] order;

    /** Creates an empty position. */
    public PiePosition() {
    }
}
