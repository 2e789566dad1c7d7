package com.klg.jclass.chart;

import java.awt.Color;

/**
 * This interface provides entry points for obtaining a color for a
 * drawable 2D region, given its X- and Y extents.
 */
public interface JCDrawableColorHandler {
    /** 
     * Returns a custom-tailored color based on the parameters passed to this method.
     * The intended use of this method is to obtain a color for a drawable-based point
     * on the chart.
     *
     * @param minX   Theoretical minimum X point for this drawable
     * @param minY   Theoretical minimum Y point for this drawable
     * @param maxX   Theoretical maximum X point for this drawable
     * @param maxY   Theoretical maximum Y point for this drawable
     * @return   An appropriate <code>Color</code> based on the method arguments
     */
    public Color getColor(double minX, double minY, double maxX, double maxY);

    /**
     * Returns a color for a single point, taking the same basic
     * <code>x</code> and <code>y</code> parameters as the 
     * {@link #getColor(double, double, double, double)} method.
     *
     * @param x Theoretical minimum X point
     * @param y Theoretical minimum Y point
     * @return An appropriate <code>Color</code> based on the method arguments
     */
    public Color getColor(double x, double y);
}
