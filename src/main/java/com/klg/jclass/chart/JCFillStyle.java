package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Fill style for areas, bars and pie slices.
 */
public class JCFillStyle extends JCStyle {

    protected Color color = null;

    /**
     * Creates a fill style.
     * @param c the fill colour (null: the graphics' current colour)
     */
    public JCFillStyle(Color c) {
        color = c;
    }

    /**
     * Creates the default fill style for the next series of the given chart,
     * taking the chart's next fill colour.
     * @param chart the chart, or null for the first default colour
     */
    public static JCFillStyle makeDefault(JCChart chart) {
        int t = 0;
        if (chart != null) {
            t = pickDefaultColorIndex(chart, chart.getFillColorIndex());
            chart.setFillColorIndex((t + 1) % defaultColors.length);
        }
        return new JCFillStyle(defaultColors[t]);
    }

    /**
     * Fills a rectangle with this style.
     */
    public void fillRect(Graphics g, int x, int y, int w, int h) {
        fill(g, new Rectangle(x, y, w, h), false);
    }

    /**
     * Fills a shape with this style.
     * @param g the graphics to draw on
     * @param s the shape
     * @param shadow true to fill in a darker shade (3D walls)
     */
    public void fill(Graphics g, Shape s, boolean shadow) {
        Color old = g.getColor();
        Color c = (color == null) ? old : color;
        g.setColor(shadow ? c.darker() : c);
        ((Graphics2D) g).fill(s);
        g.setColor(old);
    }
}
