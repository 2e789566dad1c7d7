package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Fill style for areas, bars and pie slices: a colour, a pattern drawn in
 * that colour over the background colour, or an image.
 */
public class JCFillStyle extends JCStyle {

    // constants for pattern
    public static final int NONE = 0;
    public static final int SOLID = 1;
    public static final int PER_25 = 2;
    public static final int PER_50 = 3;
    public static final int PER_75 = 4;
    public static final int HORIZ_STRIPE = 5;
    public static final int VERT_STRIPE = 6;
    public static final int STRIPE_45 = 7;
    public static final int STRIPE_135 = 8;
    public static final int DIAG_HATCHED = 9;
    public static final int CROSS_HATCHED = 10;
    public static final int CUSTOM_FILL = 11;
    public static final int CUSTOM_STACK = 12;

    /** Side of the square pattern tile, in pixels. */
    static final int TILE = 8;

    protected Color color = null;
    protected Color background = null;
    protected int pattern = SOLID;
    protected int colorIndex;
    protected transient Image image = null;

    /**
     * Creates a fill style.
     * @param c the fill colour
     * @param p the pattern, one of the constants of this class
     */
    public JCFillStyle(Color c, int p) {
        color = c;
        pattern = p;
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
        JCFillStyle res = new JCFillStyle(defaultColors[t], SOLID);
        res.colorIndex = t;
        return res;
    }

    /** Returns the fill colour. */
    public Color getColor() {
        return color;
    }

    /** Sets the fill colour. */
    public void setColor(Color c) {
        if (c == color) {
            return;
        }
        color = c;
        setChanged(true, 17);
    }

    /** Returns the index of this style's colour in the default colours. */
    public int getColorIndex() {
        return colorIndex;
    }

    /** Returns the pattern. */
    public int getPattern() {
        return pattern;
    }

    /**
     * Sets the pattern.
     * @param p one of the pattern constants of this class
     */
    public void setPattern(int p) {
        if (p == pattern) {
            return;
        }
        if (p < NONE || p > CUSTOM_STACK) {
            throw new IllegalArgumentException("Invalid value for Pattern in JCFillStyle");
        }
        pattern = p;
        setChanged(true, 17);
    }

    /** Returns the colour behind the pattern (null: none). */
    public Color getBackground() {
        return background;
    }

    /** Sets the colour behind the pattern (null: none). */
    public void setBackground(Color c) {
        if (c == background) {
            return;
        }
        background = c;
        setChanged(true, 17);
    }

    /** Sets an image to fill with instead of the colour and pattern (null: none). */
    public void setImage(Image img) {
        image = img;
        setChanged(true, 17);
    }

    /**
     * Fills a rectangle with this style.
     */
    public void fillRect(Graphics g, int x, int y, int w, int h) {
        fill(g, new Rectangle(x, y, w, h), null, false);
    }

    /**
     * Fills a shape with this style.
     * @param g the graphics to draw on
     * @param s the shape
     * @param anchor the rectangle patterns and images are anchored to (null: the shape's bounds)
     * @param shadow true to fill in a darker shade (3D walls)
     */
    public void fill(Graphics g, Shape s, Rectangle anchor, boolean shadow) {
        if (pattern == NONE && image == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Paint old = g2.getPaint();
        Color c = (color == null) ? g.getColor() : color;
        if (shadow) {
            c = c.darker();
        }
        if (anchor == null) {
            anchor = s.getBounds();
        }
        if (image != null && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
            BufferedImage bi = new BufferedImage(image.getWidth(null), image.getHeight(null),
                                                 BufferedImage.TYPE_INT_ARGB);
            Graphics big = bi.getGraphics();
            big.drawImage(image, 0, 0, null);
            big.dispose();
            g2.setPaint(new TexturePaint(bi, new Rectangle(anchor.x, anchor.y,
                                                           bi.getWidth(), bi.getHeight())));
        } else if (pattern == SOLID || pattern == CUSTOM_FILL || pattern == CUSTOM_STACK
                   || pattern == NONE) {
            g2.setPaint(c);
        } else {
            Color bg = background;
            if (bg != null && shadow) {
                bg = bg.darker();
            }
            g2.setPaint(new TexturePaint(makeTile(pattern, c, bg),
                                         new Rectangle(anchor.x, anchor.y, TILE, TILE)));
        }
        g2.fill(s);
        g2.setPaint(old);
    }

    /**
     * Draws one pattern tile: pattern pixels in fg, the rest in bg
     * (transparent when bg is null).
     */
    static BufferedImage makeTile(int p, Color fg, Color bg) {
        BufferedImage bi = new BufferedImage(TILE, TILE, BufferedImage.TYPE_INT_ARGB);
        int f = fg.getRGB();
        int b = (bg == null) ? 0 : bg.getRGB();
        for (int y = 0; y < TILE; y++) {
            for (int x = 0; x < TILE; x++) {
                boolean on;
                switch (p) {
                case PER_25:
                    on = (x % 2 == 0) && (y % 2 == 0);
                    break;
                case PER_50:
                    on = (x + y) % 2 == 0;
                    break;
                case PER_75:
                    on = !((x % 2 == 1) && (y % 2 == 1));
                    break;
                case HORIZ_STRIPE:
                    on = y % 4 == 0;
                    break;
                case VERT_STRIPE:
                    on = x % 4 == 0;
                    break;
                case STRIPE_45:
                    on = (x + y) % 4 == 0;
                    break;
                case STRIPE_135:
                    on = (x - y + TILE) % 4 == 0;
                    break;
                case DIAG_HATCHED:
                    on = (x + y) % 4 == 0 || (x - y + TILE) % 4 == 0;
                    break;
                case CROSS_HATCHED:
                    on = x % 4 == 0 || y % 4 == 0;
                    break;
                default:
                    on = true;
                    break;
                }
                bi.setRGB(x, y, on ? f : b);
            }
        }
        return bi;
    }
}
