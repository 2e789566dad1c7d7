package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * Grid lines across the plot at regular values of an axis. Values left at their defaults follow
 * the axis (start and stop its min and max, the increment of the first grid its number spacing).
 */
public class JCGrid implements Serializable {

    DoubleValue startValue = new DoubleValue(0.0);
    DoubleValue stopValue = new DoubleValue(0.0);
    DoubleValue incrementValue = new DoubleValue(0.0);

    private JCAxis parent = null;
    private String name = null;
    private JCLineStyle lineStyle = null;

    /**
     * Creates a grid for an axis.
     */
    public JCGrid(JCAxis parent) {
        this.parent = parent;
    }

    /** Sets the axis. */
    public void setParent(JCAxis parent) {
        this.parent = parent;
    }

    /** Returns the name. */
    public String getName() {
        return name;
    }

    /** Sets the name. */
    public void setName(String name) {
        this.name = name;
    }

    /** Returns the first grid value. */
    public double getStartValue() {
        return startValue.isDefault && parent != null ? parent.getMin() : startValue.value;
    }

    /** Sets the first grid value. */
    public void setStartValue(double v) {
        startValue.value = v;
        startValue.isDefault = false;
    }

    /** Returns true while the start follows the axis minimum. */
    public boolean getStartValueIsDefault() {
        return startValue.isDefault;
    }

    /** Returns the last grid value. */
    public double getStopValue() {
        return stopValue.isDefault && parent != null ? parent.getMax() : stopValue.value;
    }

    /** Sets the last grid value. */
    public void setStopValue(double v) {
        stopValue.value = v;
        stopValue.isDefault = false;
    }

    /** Returns true while the stop follows the axis maximum. */
    public boolean getStopValueIsDefault() {
        return stopValue.isDefault;
    }

    /** Returns the step between grid lines. */
    public double getIncrementValue() {
        return incrementValue.value;
    }

    /** Sets the step between grid lines. */
    public void setIncrementValue(double v) {
        incrementValue.value = v;
        incrementValue.isDefault = false;
    }

    /** Returns true while the increment follows the axis. */
    public boolean getIncrementIsDefault() {
        return incrementValue.isDefault;
    }

    /**
     * Returns the style of the grid lines: one pixel, solid, in the axis colour unless set.
     */
    JCLineStyle getLineStyle() {
        if (lineStyle == null) {
            Color c = parent == null ? null : parent.getForeground();
            lineStyle = new JCLineStyle(1, c == null ? Color.lightGray : c, JCLineStyle.SOLID);
        }
        return lineStyle;
    }
}
