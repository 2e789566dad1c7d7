package com.klg.jclass.chart;

/**
 * The title of an axis, drawn beside its labels: under a horizontal axis, turned on its side
 * left of a vertical axis. It is hidden until it is given text.
 */
public class JCAxisTitle extends ChartText {

    /**
     * Creates the title of an axis.
     */
    JCAxisTitle(JCAxis axis) {
        super();
        setParentAxis(axis);
        visible = false;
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
