package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Symbol style for data points: shape, size and colour.
 */
public class JCSymbolStyle extends JCStyle {

    // constants for shape
    public static final int NONE = 0;
    public static final int DOT = 1;
    public static final int BOX = 2;
    public static final int TRIANGLE = 3;
    public static final int DIAMOND = 4;
    public static final int STAR = 5;
    public static final int VERT_LINE = 6;
    public static final int HORIZ_LINE = 7;
    public static final int CROSS = 8;
    public static final int CIRCLE = 9;
    public static final int SQUARE = 10;

    /**
     * Defaults: a 6-pixel dot in the graphics' current colour.
     */
    protected int shape = DOT;
    protected int size = 6;
    protected Color color = null;

    /**
     * Creates a symbol style.
     * @param shape one of the shape constants of this class
     * @param c the colour
     * @param size the size in pixels
     */
    public JCSymbolStyle(int shape, Color c, int size) {
        this.shape = shape;
        this.color = c;
        this.size = size;
    }

    /**
     * Creates the default symbol style for the next series of the given
     * chart, taking the chart's next symbol colour and next shape (NONE is
     * skipped).
     * @param chart the chart, or null for the first default colour and DOT
     */
    public static JCSymbolStyle makeDefault(JCChart chart) {
        int colorIndex = 0;
        int shape = DOT;
        if (chart != null) {
            colorIndex = pickDefaultColorIndex(chart, chart.getSymbolColorIndex());
            // The symbol colour index advances on its own, apart from the fill colour index.
            chart.setSymbolColorIndex((colorIndex + 1) % defaultColors.length);
            shape = chart.getSymbolShapeIndex();
            // Any index outside DOT..SQUARE, NONE included, starts again at DOT, so a default
            // style never has shape NONE.
            if (shape <= NONE || shape > SQUARE) {
                shape = DOT;
            }
            // Shapes cycle DOT through SQUARE, then back to DOT: 10 is followed by 1.
            chart.setSymbolShapeIndex(shape == SQUARE ? DOT : shape + 1);
        }
        return new JCSymbolStyle(shape, defaultColors[colorIndex], 6);
    }

    /** Returns the colour. */
    public Color getColor() {
        return color;
    }

    /** Sets the colour. */
    public void setColor(Color c) {
        color = c;
        setChanged(true, 1);
    }

    /** Sets the shape. */
    public void setShape(int s) {
        shape = s;
        setChanged(true, 1);
    }

    /** Sets the size in pixels. */
    public void setSize(int s) {
        size = s;
        setChanged(true, 1);
    }

    /** Returns the shape. */
    public int getShape() {
        return shape;
    }

    /** Returns the size in pixels. */
    public int getSize() {
        return size;
    }

    /**
     * Draws the symbol centred on (x, y) in the style's colour.
     */
    public void draw(Graphics g, int x, int y) {
        // NONE or a non-positive size draws nothing and leaves the graphics colour untouched.
        if (shape == NONE || size <= 0) {
            return;
        }
        Color old = g.getColor();
        // A null colour draws in the graphics' current colour.
        if (color != null) {
            g.setColor(color);
        }
        // Odd sizes round down to even: sizes 6 and 7 both give h = 3, d = 6, a symbol 7 pixels
        // across. Size 1 gives a 1-pixel dot.
        int h = size / 2;
        int d = h * 2;
        switch (shape) {
        case DOT:
            // Fills cover w pixels, while drawOval and drawRect cover w + 1. So the filled shapes
            // get d + 1 and the outlined shapes d, and both span 2h + 1 pixels.
            g.fillOval(x - h, y - h, d + 1, d + 1);
            break;
        case BOX:
            g.fillRect(x - h, y - h, d + 1, d + 1);
            break;
        case TRIANGLE:
            g.fillPolygon(new int[] { x - h, x, x + h + 1 },
                          new int[] { y + h + 1, y - h, y + h + 1 }, 3);
            break;
        case DIAMOND:
            g.fillPolygon(new int[] { x, x + h + 1, x, x - h },
                          new int[] { y - h, y, y + h + 1, y }, 4);
            break;
        case STAR:
            g.drawLine(x - h, y, x + h, y);
            g.drawLine(x, y - h, x, y + h);
            g.drawLine(x - h, y - h, x + h, y + h);
            g.drawLine(x - h, y + h, x + h, y - h);
            break;
        case VERT_LINE:
            g.drawLine(x, y - h, x, y + h);
            break;
        case HORIZ_LINE:
            g.drawLine(x - h, y, x + h, y);
            break;
        case CROSS:
            g.drawLine(x - h, y - h, x + h, y + h);
            g.drawLine(x - h, y + h, x + h, y - h);
            break;
        case CIRCLE:
            g.drawOval(x - h, y - h, d, d);
            break;
        case SQUARE:
            g.drawRect(x - h, y - h, d, d);
            break;
        // An unknown shape draws nothing, but the old colour is still restored.
        default:
            break;
        }
        g.setColor(old);
    }
}
