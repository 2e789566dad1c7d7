package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * An annotation generator of an axis: a run of tick marks and/or numbered labels from a start
 * value to a stop value at an increment. Values left at their defaults follow the axis (start and
 * stop its min and max, the increment its number spacing for the default labels and its tick
 * spacing otherwise).
 */
public class JCAnno implements Serializable {

    /** Type of the axis's default labels: follows the number spacing. */
    public static final int DEFAULT_LABELS = 10;
    /** Type of the axis's default ticks: follows the tick spacing. */
    public static final int DEFAULT_TICKS = 20;
    /** Type of an annotation the user adds. */
    public static final int USER_DEFINED = 30;

    DoubleValue startValue = new DoubleValue(0.0);
    DoubleValue stopValue = new DoubleValue(0.0);
    DoubleValue incrementValue = new DoubleValue(0.0);
    IntValue precision = new IntValue(0);
    /** Precision worked out by the axis, used while precision is default. */
    int defPrecision = 0;

    private int type = USER_DEFINED;
    private IntValue innerExtent = new IntValue(2);
    private IntValue outerExtent = new IntValue(2);
    private IntValue labelExtent = new IntValue(4);
    private boolean drawTicks = true;
    private boolean drawLabels = true;
    private Color tickColor = null;
    private Color labelColor = null;

    /** Creates a user-defined annotation that draws ticks and labels. */
    public JCAnno() {
    }

    /**
     * Creates an annotation of a type.
     * @param type DEFAULT_LABELS, DEFAULT_TICKS or USER_DEFINED
     * @param drawLabels true if it draws labels
     */
    JCAnno(int type, boolean drawLabels) {
        this.type = type;
        this.drawLabels = drawLabels;
    }

    /** Returns DEFAULT_LABELS, DEFAULT_TICKS or USER_DEFINED. */
    public int getType() {
        return type;
    }

    /** Returns the first value annotated. */
    public double getStartValue() {
        return startValue.value;
    }

    /** Returns true while the start follows the axis minimum. */
    public boolean getStartValueIsDefault() {
        return startValue.isDefault;
    }

    /** Returns the last value annotated. */
    public double getStopValue() {
        return stopValue.value;
    }

    /** Returns true while the stop follows the axis maximum. */
    public boolean getStopValueIsDefault() {
        return stopValue.isDefault;
    }

    /** Returns the step between annotated values. */
    public double getIncrementValue() {
        return incrementValue.value;
    }

    /** Returns true while the increment follows the axis spacing. */
    public boolean getIncrementIsDefault() {
        return incrementValue.isDefault;
    }

    /** Returns the number of decimal places of the labels. */
    public int getPrecision() {
        return precision.value;
    }

    /** Returns true while the precision is worked out by the axis. */
    public boolean getPrecisionIsDefault() {
        return precision.isDefault;
    }

    /** Returns how far ticks reach into the plot, in pixels. */
    public int getInnerExtent() {
        return innerExtent.value;
    }

    /** Returns how far ticks reach out of the plot, in pixels. */
    public int getOuterExtent() {
        return outerExtent.value;
    }

    /** Returns the distance between the axis line and the labels, in pixels. */
    public int getLabelExtent() {
        return labelExtent.value;
    }

    /** Returns true if ticks are drawn. */
    public boolean getDrawTicks() {
        return drawTicks;
    }

    /** Returns true if labels are drawn. */
    public boolean getDrawLabels() {
        return drawLabels;
    }

    /** Returns the tick colour, or null for the axis colour. */
    public Color getTickColor() {
        return tickColor;
    }

    /** Returns the label colour, or null for the axis colour. */
    public Color getLabelColor() {
        return labelColor;
    }
}
