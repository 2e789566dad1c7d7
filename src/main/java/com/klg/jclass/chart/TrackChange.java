package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Base for the parts of a chart that keep track of their own changes with a
 * changed flag.
 * Subclasses override setChanged(boolean, int) to tell their owner.
 */
public class TrackChange implements Changeable, Serializable {

    /** True if the object changed since it was last recalculated or drawn. */
    protected boolean changed = true;

    /**
     * Returns true if the object has changed.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Records a change (or clears all changes).
     * @param changed true if the object changed
     * @param type the type of change
     */
    public void setChanged(boolean changed, int type) {
        // The base only stores the flag; the type is ignored here.
        this.changed = changed;
    }

    /**
     * Records a change; passes it on as setChanged(boolean, int) does when
     * recurse is true.
     * @param changed true if the object changed
     * @param type the type of change
     * @param recurse false to only record the change here
     */
    public void setChanged(boolean changed, int type, boolean recurse) {
        if (recurse) {
            // Goes through the overridable method, so a subclass can tell its owner.
            setChanged(changed, type);
        }
        else {
            // Sets the field directly and skips any override, so the owner is not told.
            this.changed = changed;
        }
    }
}
