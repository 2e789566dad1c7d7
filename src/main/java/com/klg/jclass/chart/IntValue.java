package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * An int setting that is either computed by the chart (default) or set by the user, such as a
 * precision or a region position.
 */
public class IntValue implements Serializable {
    /** The current value. */
    public int value;
    /** True while the value is computed by the chart rather than set by the user. */
    public boolean isDefault = true;

    /**
     * Creates a default setting holding the given value.
     * @param value the initial value
     */
    public IntValue(int value) {
        // isDefault stays true. A setter that stores a user value must clear it itself, as
        // JCAnno's setters do.
        this.value = value;
    }
}
