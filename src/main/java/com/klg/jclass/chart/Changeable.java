package com.klg.jclass.chart;

/**
 * An object that keeps track of whether it has changed, and of what kind of
 * change it was. The type of a change is a bit mask: 1 needs a repaint, 2 a
 * recalculation, 4 a new layout; 8 marks a change that affects the layout.
 * The chart maps 0x10/0x20 to the legend and 0x100/0x200 to the chart area.
 */
public interface Changeable {

    /**
     * Marks the object as changed (or not), passing the change on to its owner.
     * @param changed true if the object changed
     * @param type the type of change
     */
    public void setChanged(boolean changed, int type);

    /**
     * Marks the object as changed (or not).
     * @param changed true if the object changed
     * @param type the type of change
     * @param recurse true to pass the change on as setChanged(boolean, int) does,
     *                false to only record it
     */
    public void setChanged(boolean changed, int type, boolean recurse);
}
