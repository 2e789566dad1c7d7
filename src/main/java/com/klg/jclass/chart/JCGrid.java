package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * Grid lines across the plot at regular values of an axis. Values left at their defaults follow
 * the axis (start and stop its min and max, the increment of the first grid its number spacing).
 */
public class JCGrid implements Serializable {

    /**
     * Each value keeps its number and whether it follows the axis; setting a number clears the
     * flag.
     */
    DoubleValue startValue = new DoubleValue(0.0);
    DoubleValue stopValue = new DoubleValue(0.0);
    DoubleValue incrementValue = new DoubleValue(0.0);

    private JCAxis parent = null;
    private JCChartStyle gridStyle = null;
    /** The axis colour the grid lines last took; they follow the axis while they keep it. */
    private Color axisColor = null;
    private String name = null;

    /**
     * Creates a grid for an axis.
     */
    public JCGrid(JCAxis parent) {
        this.parent = parent;
    }

    /** Returns the first grid value. */
    public double getStartValue() {
        // The axis minimum is used only while there is a parent; without one the stored value, 0.0
        // until set, is returned.
        return startValue.isDefault && parent != null ? parent.getMin() : startValue.value;
    }

    /** Returns the last grid value. */
    public double getStopValue() {
        return stopValue.isDefault && parent != null ? parent.getMax() : stopValue.value;
    }

    /** Returns the step between grid lines. */
    public double getIncrementValue() {
        // The stored number is returned whether or not it follows the axis; nothing here reads the
        // axis for it.
        return incrementValue.value;
    }

    /** Returns true while the increment follows the axis. */
    public boolean getIncrementIsDefault() {
        return incrementValue.isDefault;
    }

    /** Returns true while the start follows the axis minimum. */
    public boolean getStartValueIsDefault() {
        return startValue.isDefault;
    }

    /** Returns true while the stop follows the axis maximum. */
    public boolean getStopValueIsDefault() {
        return stopValue.isDefault;
    }

    /** Sets the first grid value. */
    public void setStartValue(double v) {
        startValue.value = v;
        startValue.isDefault = false;
    }

    /** Sets the last grid value. */
    public void setStopValue(double v) {
        stopValue.value = v;
        stopValue.isDefault = false;
    }

    /** Sets the step between grid lines. */
    public void setIncrementValue(double v) {
        incrementValue.value = v;
        incrementValue.isDefault = false;
    }

    /** Makes the start follow the axis minimum (true) or keep its value. */
    public void setStartValueIsDefault(boolean b) {
        // Turning the flag off again brings back the stored number, which is kept while the start
        // follows the axis.
        startValue.isDefault = b;
    }

    /** Makes the stop follow the axis maximum (true) or keep its value. */
    public void setStopValueIsDefault(boolean b) {
        stopValue.isDefault = b;
    }

    /** Makes the increment follow the axis (true) or keep its value. */
    public void setIncrementIsDefault(boolean b) {
        incrementValue.isDefault = b;
    }

    /** Sets the axis of the grid. */
    public void setParent(JCAxis parent) {
        this.parent = parent;
    }

    /** Returns the name of the grid, or null. */
    public String getName() {
        return name;
    }

    /** Sets the name of the grid. */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the style of the grid lines: one pixel, solid, in the axis colour unless set.
     */
    JCLineStyle getLineStyle() {
        return getGridStyle().getLineStyle();
    }

    /**
     * Returns the style of the grid; its line style draws the grid lines, in the axis colour
     * of the moment until their colour is set.
     */
    public JCChartStyle getGridStyle() {
        // The style is made on first use. Its line colour starts as null, which matches
        // axisColor's initial null, so the check below colours it at once.
        if (gridStyle == null) {
            JCLineStyle line = new JCLineStyle(1, null, JCLineStyle.SOLID);
            // With null, the fill and symbol styles take the first default colour and advance no
            // chart's colour index.
            gridStyle = new JCChartStyle(line, JCFillStyle.makeDefault(null), JCSymbolStyle.makeDefault(null));
        }
        // Identity test: the line colour is replaced with the current axis foreground only while
        // it is still the colour this method last set. Once a caller sets any other Color object,
        // even an equal one, it stays. With no parent or no foreground the lines are light grey.
        if (gridStyle.getLineStyle().getColor() == axisColor) {
            Color c = parent == null ? null : parent.getForeground();
            axisColor = c == null ? Color.lightGray : c;
            gridStyle.getLineStyle().setColor(axisColor);
        }
        return gridStyle;
    }

    /**
     * Returns the default grid line style of an axis: one pixel, solid, in the axis colour.
     */
    public static JCLineStyle makeDefaultLineStyle(JCAxis axis) {
        Color c = axis == null ? null : axis.getForeground();
        return new JCLineStyle(1, c == null ? Color.lightGray : c, JCLineStyle.SOLID);
    }

    /**
     * Returns true if two grid line styles draw alike: same width, pattern and colour, a
     * missing colour taken as the axis colour.
     */
    public static boolean equivalentGridLineStyles(JCLineStyle a, JCLineStyle b, JCAxis axis) {
        if (a == null || b == null) {
            // Two nulls are alike; a single null is not.
            return a == b;
        }
        // A missing colour stands for the axis foreground. If the axis has none, the colour stays
        // null, and two null colours compare alike.
        Color fg = axis == null ? null : axis.getForeground();
        Color ca = a.getColor() == null ? fg : a.getColor();
        Color cb = b.getColor() == null ? fg : b.getColor();
        return a.getWidth() == b.getWidth() && a.getPattern() == b.getPattern()
            && (ca == null ? cb == null : ca.equals(cb));
    }
}
