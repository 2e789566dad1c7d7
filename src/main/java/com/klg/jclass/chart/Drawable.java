package com.klg.jclass.chart;

import java.awt.Graphics;

/**
 * Something the chart area draws: one per data view, drawing the view's
 * data in the chart type it stands for.
 */
public interface Drawable {

    /**
     * Draws the object.
     * @param g the graphics context, with its origin at the drawing area
     */
    public void draw(Graphics g);
}
