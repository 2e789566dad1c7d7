package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Base for the parts of a chart that keep track of their own changes: a
 * changed flag and the bits of the changes made since the flag was cleared.
 * Subclasses override setChanged(boolean, int) to tell their owner.
 */
public class TrackChange implements Changeable, Serializable {

    /** True if the object changed since it was last recalculated or drawn. */
    protected boolean changed = true;

    /** The change bits collected since the flag was last cleared. */
    protected int changes = 0xffff;

    /**
     * Returns true if the object has changed.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Returns true if the object has a change of the given type.
     * @param type the change bits to test
     */
    public boolean isChanged(int type) {
        return changed && (changes & type) != 0;
    }

    /**
     * Records a change (or clears all changes).
     * @param changed true if the object changed
     * @param type the type of change
     */
    public void setChanged(boolean changed, int type) {
        record(changed, type);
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
            setChanged(changed, type);
        }
        else {
            record(changed, type);
        }
    }

    /**
     * Stores the flag and the change bits without telling anyone.
     */
    private void record(boolean changed, int type) {
        this.changed = changed;
        if (changed) {
            changes |= type;
        }
        else {
            changes = 0;
        }
    }
}
