package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A double setting that is either computed by the chart (default) or set by the user, such as an
 * axis minimum or an annotation increment.
 */
public class DoubleValue implements Serializable {
    /** The current value. */
    public double value;
    /** True while the value is computed by the chart rather than set by the user. */
    public boolean isDefault = true;

    /**
     * Creates a default setting holding the given value.
     * @param value the initial value
     */
    public DoubleValue(double value) {
        // isDefault stays true until other code sets it false; the value may change meanwhile.
        this.value = value;
    }
}
