package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A data point mapped to pixels for drawing and picking.
 */
public class PlotPoint implements Serializable {
    /** Pixel position of the point. */
    public double px;
    /** Pixel position of the point. */
    public double py;
    /** True if a symbol is drawn here (false for ends clipped to the plot). */
    public boolean drawPoint;
    /** True if the point has a position (false for holes). */
    public boolean valid;
}
