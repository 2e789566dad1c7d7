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
    private JCChartStyle gridStyle = null;

    /**
     * Creates a grid for an axis.
     */
    public JCGrid(JCAxis parent) {
        this.parent = parent;
    }

    /** Returns the first grid value. */
    public double getStartValue() {
        return startValue.isDefault && parent != null ? parent.getMin() : startValue.value;
    }

    /** Returns the last grid value. */
    public double getStopValue() {
        return stopValue.isDefault && parent != null ? parent.getMax() : stopValue.value;
    }

    /** Returns the step between grid lines. */
    public double getIncrementValue() {
        return incrementValue.value;
    }

    /** Returns true while the increment follows the axis. */
    public boolean getIncrementIsDefault() {
        return incrementValue.isDefault;
    }

    /**
     * Returns the style of the grid lines: one pixel, solid, in the axis colour unless set.
     */
    JCLineStyle getLineStyle() {
        return getGridStyle().getLineStyle();
    }

    /**
     * Returns the style of the grid; its line style draws the grid lines.
     */
    public JCChartStyle getGridStyle() {
        if (gridStyle == null) {
            Color c = parent == null ? null : parent.getForeground();
            JCLineStyle line = new JCLineStyle(1, c == null ? Color.lightGray : c, JCLineStyle.SOLID);
            gridStyle = new JCChartStyle(line, JCFillStyle.makeDefault(null), JCSymbolStyle.makeDefault(null));
        }
        return gridStyle;
    }
}
