package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * A rectangle drawn inside a ChartRegion (axes, titles, labels, the plot area): position and
 * size, colours, font, visibility, transparency and change tracking. Colours and font not set
 * here are taken from the parent region, then the chart.
 */
public class ChartInteriorRegion implements Changeable, Serializable {

    protected JCChart parentChart = null;
    protected ChartRegion parentRegion = null;
    protected boolean visible = true;
    protected boolean transparent = true;
    protected Color background = null;
    protected Color foreground = null;
    protected Font font = null;
    /** True if axis numbers are written with grouping separators. */
    protected boolean groupingUsed = true;
    /** True if numbers are written in the locale's form. */
    protected boolean numberLocalization = false;
    /** Space kept free inside the region. */
    protected Insets insets = new Insets(0, 0, 0, 0);

    /** Position and size, in the parent region's drawing-area coordinates. */
    IntValue left = new IntValue(0);
    IntValue top = new IntValue(0);
    IntValue width = new IntValue(0);
    IntValue height = new IntValue(0);

    // change types still pending (bits, see Changeable)
    private int changes = 0;

    /** Constructor. */
    public ChartInteriorRegion() {
    }

    /**
     * Paints the background unless the region is transparent.
     * @param g the graphics to draw on (in the parent region's drawing-area coordinates)
     */
    public void draw(Graphics g) {
        // Transparent is the default, so a region paints its background only after transparency is
        // turned off.
        if (g == null || !visible || transparent) {
            return;
        }
        Color c = getBackground();
        if (c != null) {
            // The old colour is put back so later drawing on g keeps its colour.
            Color old = g.getColor();
            g.setColor(c);
            g.fillRect(getLeft(), getTop(), getWidth(), getHeight());
            g.setColor(old);
        }
    }

    /**
     * Returns the rectangle the region draws in.
     */
    public Rectangle getDrawingArea() {
        return new Rectangle(getLeft(), getTop(), getWidth(), getHeight());
    }

    /** Returns the region this one is drawn in. */
    public ChartRegion getParentRegion() {
        return parentRegion;
    }

    /** Sets the region this one is drawn in. */
    public void setParentRegion(ChartRegion r) {
        parentRegion = r;
    }

    /** Returns the chart this region belongs to. */
    public JCChart getParentChart() {
        return parentChart;
    }

    /** Sets the chart this region belongs to. */
    public void setParentChart(JCChart c) {
        parentChart = c;
    }

    /** Returns the left edge. */
    public int getLeft() {
        return left.value;
    }

    /** Returns the top edge. */
    public int getTop() {
        return top.value;
    }

    /** Returns the width. */
    public int getWidth() {
        return width.value;
    }

    /** Returns the height. */
    public int getHeight() {
        return height.value;
    }

    /** Returns true while the left edge is worked out by the chart. */
    public boolean getLeftIsDefault() {
        return left.isDefault;
    }

    /** Returns true while the top edge is worked out by the chart. */
    public boolean getTopIsDefault() {
        return top.isDefault;
    }

    /** Returns true while the width is worked out by the chart. */
    public boolean getWidthIsDefault() {
        return width.isDefault;
    }

    /** Returns true while the height is worked out by the chart. */
    public boolean getHeightIsDefault() {
        return height.isDefault;
    }

    /** Sets the left edge; it is no longer worked out by the chart. */
    public void setLeft(int v) {
        left.value = v;
        left.isDefault = false;
        // This also passes the change on to the parent region.
        setChanged(true, 2);
    }

    /** Sets the top edge; it is no longer worked out by the chart. */
    public void setTop(int v) {
        top.value = v;
        top.isDefault = false;
        setChanged(true, 2);
    }

    /** Sets the width; it is no longer worked out by the chart. */
    public void setWidth(int v) {
        width.value = v;
        width.isDefault = false;
        setChanged(true, 2);
    }

    /** Sets the height; it is no longer worked out by the chart. */
    public void setHeight(int v) {
        height.value = v;
        height.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns the space kept free inside the region. */
    public Insets getInsets() {
        return insets;
    }

    /** Sets the space kept free inside the region. */
    public void setInsets(Insets i) {
        insets = i;
        setChanged(true, 2);
    }

    /** Returns true if numbers are written with grouping separators. */
    public boolean getGroupingUsed() {
        return groupingUsed;
    }

    /** Turns grouping separators in numbers on or off. */
    public void setGroupingUsed(boolean b) {
        groupingUsed = b;
        setChanged(true, 2);
    }

    /** Returns true if numbers are written in the locale's form. */
    public boolean getNumberLocalization() {
        return numberLocalization;
    }

    /** Turns locale-formed numbers on or off. */
    public void setNumberLocalization(boolean b) {
        numberLocalization = b;
        setChanged(true, 2);
    }

    /**
     * Places the region.
     */
    public void setLocation(int x, int y) {
        // Unlike setLeft and setTop, this keeps the values marked as worked out by the chart and
        // records no change, so the next layout may replace them.
        left.value = x;
        top.value = y;
    }

    /**
     * Sizes the region.
     */
    public void setSize(int w, int h) {
        // As with setLocation, the values stay marked as worked out by the chart and no change is
        // recorded.
        width.value = w;
        height.value = h;
    }

    /** Returns the size. */
    public Dimension size() {
        return new Dimension(getWidth(), getHeight());
    }

    /** Recalculates the region; the base region has nothing to work out. */
    public void recalc() {
    }

    /** Returns true if the region is drawn. */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows or hides the region.
     */
    public void setVisible(boolean v) {
        // Setting the same value records no change.
        if (v == visible) {
            return;
        }
        visible = v;
        setChanged(true, 2);
    }

    /** Returns the foreground colour: own, else the parent region's, else the chart's. */
    public Color getForeground() {
        Color c = foreground;
        // Lookup order is own colour, then the parent region's, then the chart's; the result is
        // null if none is set.
        if (c == null && parentRegion != null) {
            c = parentRegion.getForeground();
        }
        if (c == null && parentChart != null) {
            c = parentChart.getForeground();
        }
        return c;
    }

    /** Sets the foreground colour; null follows the parent. */
    public void setForeground(Color c) {
        foreground = c;
        setChanged(true, 2);
    }

    /** Sets the background colour; null follows the parent. */
    public void setBackground(Color c) {
        background = c;
        setChanged(true, 2);
    }

    /** Sets the font; null follows the parent. */
    public void setFont(Font f) {
        font = f;
        setChanged(true, 2);
    }

    /** Returns the background colour: own, else the parent region's, else the chart's. */
    public Color getBackground() {
        Color c = background;
        if (c == null && parentRegion != null) {
            c = parentRegion.getBackground();
        }
        if (c == null && parentChart != null) {
            c = parentChart.getBackground();
        }
        return c;
    }

    /** Returns the font: own, else the parent region's, else the chart's. */
    public Font getFont() {
        Font f = font;
        if (f == null && parentRegion != null) {
            f = parentRegion.getFont();
        }
        if (f == null && parentChart != null) {
            f = parentChart.getFont();
        }
        return f;
    }

    /**
     * Returns metrics for a font, from the chart's query graphics or its toolkit; null if there
     * is no chart.
     */
    public FontMetrics getFontMetrics(Font f) {
        // Callers must handle null, which comes back when there is no chart or no font.
        if (parentChart == null || f == null) {
            return null;
        }
        try {
            // The query graphics is tried first; the toolkit is used only when it is null.
            Graphics g = parentChart.getQueryGraphics();
            if (g != null) {
                return g.getFontMetrics(f);
            }
            return parentChart.getToolkit().getFontMetrics(f);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns true if a change of the given type is pending. */
    public boolean isChanged(int type) {
        // True if any bit of type is pending, so a type with several bits asks for any of them.
        return (changes & type) != 0;
    }

    /**
     * Records a change (or clears it: type 0 clears all) and passes a change on to the parent
     * region.
     */
    public void setChanged(boolean changed, int type) {
        setChanged(changed, type, true);
    }

    /**
     * Records a change (or clears it: type 0 clears all); recurse passes a change on to the
     * parent region.
     */
    public void setChanged(boolean changed, int type, boolean recurse) {
        if (changed) {
            // Bits are OR'ed in, so several change types can be pending at once.
            changes |= type;
            // The same type goes up, and only to a parent region that is Changeable.
            if (recurse && parentRegion instanceof Changeable) {
                ((Changeable)parentRegion).setChanged(true, type);
            }
        } else if (type == 0) {
            // Type 0 clears every bit, but setChanged(true, 0) leaves the bits as they were.
            changes = 0;
        } else {
            // Only the given bits are cleared: pending 6 cleared with 2 leaves 4.
            changes &= ~type;
        }
    }

    public String toString() {
        // For example "com.klg.jclass.chart.ChartInteriorRegion[10,20,100x50]".
        return getClass().getName() + "[" + getLeft() + "," + getTop() + "," + getWidth() + "x"
            + getHeight() + "]";
    }
}
