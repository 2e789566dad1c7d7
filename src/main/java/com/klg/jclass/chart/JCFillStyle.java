package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;

import com.klg.jclass.util.io.OutputProperties;

/**
 * Fill style for areas, bars and pie slices.
 */
public class JCFillStyle extends JCStyle {

    /**
     * The fill colour; null fills in whatever colour the graphics already has.
     */
    protected Color color = null;

    /** The fill pattern (JCChartEnumMappings.fillPattern_values): 0 none, 1 solid. */
    protected int pattern = 1;

    /** The colour behind a pattern, or null. */
    protected Color background = null;

    /** The image the area is filled with, or null. */
    protected Image image = null;

    /** Where the fill image comes from, or null. */
    protected OutputProperties outputProperties = null;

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
        int colorIndex = 0;
        if (chart != null) {
            // The picked index can be one past the chart's index when that colour is too near the
            // plot background, so the chart's index advances from the colour actually taken: index
            // 3 skipped to 4 stores 5.
            colorIndex = pickDefaultColorIndex(chart, chart.getFillColorIndex());
            // Wraps to 0 after the last default colour.
            chart.setFillColorIndex((colorIndex + 1) % defaultColors.length);
        }
        return new JCFillStyle(defaultColors[colorIndex]);
    }

    /** Returns the fill colour (null: the graphics' current colour). */
    public Color getColor() {
        return color;
    }

    /** Sets the fill colour. */
    public void setColor(Color c) {
        color = c;
        setChanged(true, 1);
    }

    /** Returns the index of the fill colour in the default colours, -1 if it is none of them. */
    public int getColorIndex() {
        for (int i = 0; i < defaultColors.length; i++) {
            // A null colour never equals a default colour, so it gives -1.
            if (defaultColors[i].equals(color)) {
                return i;
            }
        }
        return -1;
    }

    /** Returns the fill pattern. */
    public int getPattern() {
        return pattern;
    }

    /** Sets the fill pattern; 0 (none) leaves areas unfilled. */
    public void setPattern(int p) {
        pattern = p;
        setChanged(true, 1);
    }

    /** Returns the colour behind a pattern, or null. */
    public Color getBackground() {
        return background;
    }

    /** Sets the colour behind a pattern. */
    public void setBackground(Color c) {
        background = c;
        setChanged(true, 1);
    }

    /** Sets the image the area is filled with. */
    public void setImage(Image img) {
        image = img;
        setChanged(true, 1);
    }

    /** Returns where the fill image comes from, or null. */
    public OutputProperties getOutputProperties() {
        return outputProperties;
    }

    /** Sets where the fill image comes from. */
    public void setOutputProperties(OutputProperties p) {
        outputProperties = p;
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
        // Pattern 0 fills nothing, not even a shadow; every other pattern fills solid here.
        if (pattern == 0) {
            return;
        }
        // g must be a Graphics2D, or the cast below throws ClassCastException. The old colour is
        // put back afterwards, so callers keep their colour.
        Color old = g.getColor();
        Color c = (color == null) ? old : color;
        g.setColor(shadow ? c.darker() : c);
        ((Graphics2D) g).fill(s);
        g.setColor(old);
    }
}
