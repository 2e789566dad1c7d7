package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;

/**
 * The title of an axis, drawn beside its labels: under a horizontal axis, beside a vertical axis
 * (turned on its side unless given another rotation). It is hidden until it is given text.
 */
public class JCAxisTitle extends ChartText {

    // where along the axis the title goes, as a compass point (JCLegend.NORTH etc.)
    private IntValue placement = new IntValue(JCLegend.SOUTH);

    /**
     * Creates the title of an axis.
     */
    JCAxisTitle(JCAxis axis) {
        super();
        setParentAxis(axis);
        // The title starts hidden.
        visible = false;
        // With a null axis the title keeps the horizontal defaults: south and not rotated.
        if (axis != null && axis.isVertical()) {
            rotation = DEG_270;
            placement.value = JCLegend.WEST;
        }
    }

    /**
     * Returns where along the axis the title goes: a compass point of JCLegend. Towards north
     * or south puts it at the top or bottom end of a vertical axis, towards east or west at the
     * right or left end of a horizontal one; otherwise it is centred.
     */
    public int getPlacement() {
        return placement.value;
    }

    /** Returns true while the placement is the default (centred). */
    public boolean getPlacementIsDefault() {
        return placement.isDefault;
    }

    /**
     * Sets where along the axis the title goes (see getPlacement).
     */
    public void setPlacement(int p) {
        placement.value = p;
        // The default flag is cleared even when p equals the current value, so
        // getPlacementIsDefault then reports false.
        placement.isDefault = false;
        setChanged(true, 2, true);
    }

    /**
     * Records a change; a change the user makes (recurse) is passed to the axis, which lays out
     * again.
     */
    public void setChanged(boolean changed, int type, boolean recurse) {
        super.setChanged(changed, type, recurse);
        // Only a change made with recurse set reaches the axis; clearing a change never does.
        if (changed && recurse && parentAxis != null) {
            parentAxis.setChanged(true, 2);
        }
    }
}
