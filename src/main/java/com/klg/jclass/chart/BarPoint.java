package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.io.Serializable;

/**
 * Pixel geometry of one bar.
 */
public class BarPoint implements Serializable {

    /** The front face of the bar. */
    public Rectangle front = new Rectangle();

    /** Creates a bar with an empty front face. */
    public BarPoint() {
    }
}
