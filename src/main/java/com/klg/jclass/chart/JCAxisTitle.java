package com.klg.jclass.chart;

/**
 * The title of an axis, drawn beside its labels: under a horizontal axis, beside a vertical axis
 * (turned on its side unless given another rotation). It is hidden until it is given text.
 */
public class JCAxisTitle extends ChartText {

    /**
     * Creates the title of an axis.
     */
    JCAxisTitle(JCAxis axis) {
        super();
        setParentAxis(axis);
        visible = false;
        if (axis != null && axis.isVertical()) {
            rotation = DEG_270;
        }
    }

    /**
     * Records a change; a change the user makes (recurse) is passed to the axis, which lays out
     * again.
     */
    public void setChanged(boolean changed, int type, boolean recurse) {
        super.setChanged(changed, type, recurse);
        if (changed && recurse && parentAxis != null) {
            parentAxis.setChanged(true, 2);
        }
    }
}
