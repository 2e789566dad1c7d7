package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Ties an axis to another: its range is the originator's times the multiplier plus the constant.
 */
public class JCAxisFormula implements Serializable {

    private JCAxis originator = null;
    /**
     * Multiplier 1 and constant 0 make a tied axis follow its originator's range unchanged.
     */
    private double multiplier = 1.0;
    /**
     * With originator range 0 to 10, multiplier 2 and constant 5, the tied axis runs from 5 to 25.
     */
    private double constant = 0.0;

    /** Creates a formula that ties no axis. */
    public JCAxisFormula() {
    }

    /** Returns the axis this one follows, or null. */
    public JCAxis getOriginator() {
        return originator;
    }

    /**
     * Sets the axis this one follows; null for none.
     */
    public void setOriginator(JCAxis axis) {
        originator = axis;
    }

    /** Returns the multiplier. */
    public double getMultiplier() {
        return multiplier;
    }

    /**
     * Sets the multiplier.
     */
    public void setMultiplier(double m) {
        multiplier = m;
    }

    /** Returns the constant. */
    public double getConstant() {
        return constant;
    }

    /**
     * Sets the constant.
     */
    public void setConstant(double c) {
        constant = c;
    }
}
