package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Ties an axis to another: its range is the originator's times the multiplier plus the constant.
 */
public class JCAxisFormula implements Serializable {

    private JCAxis originator = null;
    private double multiplier = 1.0;
    private double constant = 0.0;

    /** Creates a formula that ties no axis. */
    public JCAxisFormula() {
    }

    /** Returns the axis this one follows, or null. */
    public JCAxis getOriginator() {
        return originator;
    }

    /** Returns the multiplier. */
    public double getMultiplier() {
        return multiplier;
    }

    /** Returns the constant. */
    public double getConstant() {
        return constant;
    }
}
