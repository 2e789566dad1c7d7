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

    /**
     * Each value holds its number and whether the axis may still overwrite it.
     */
    DoubleValue startValue = new DoubleValue(0.0);
    DoubleValue stopValue = new DoubleValue(0.0);
    DoubleValue incrementValue = new DoubleValue(0.0);
    /**
     * These are package-visible so the axis can write worked-out values while isDefault stays
     * true. The setters below clear isDefault.
     */
    IntValue precision = new IntValue(0);
    /** Precision worked out by the axis, used while precision is default. */
    int defPrecision = 0;

    /**
     * A new annotation is user-defined unless the axis creates it.
     */
    private int type = USER_DEFINED;
    /**
     * Tick extents default to 2 pixels and the label extent to 4. All three stay marked default
     * until set.
     */
    private IntValue innerExtent = new IntValue(2);
    private IntValue outerExtent = new IntValue(2);
    private IntValue labelExtent = new IntValue(4);
    private boolean drawTicks = true;
    private boolean drawLabels = true;
    /**
     * Null colours mean the axis colour is used.
     */
    private Color tickColor = null;
    private Color labelColor = null;
    private String name = null;
    /**
     * Separate flags are needed because drawTicks and drawLabels are plain booleans with no
     * IntValue to carry the state.
     */
    private boolean drawTicksIsDefault = true;
    private boolean drawLabelsIsDefault = true;

    /** Creates a user-defined annotation that draws ticks and labels. */
    public JCAnno() {
    }

    /**
     * Creates an annotation of a type.
     * @param type DEFAULT_LABELS, DEFAULT_TICKS or USER_DEFINED
     * @param drawLabels true if it draws labels
     */
    JCAnno(int type, boolean drawLabels) {
        // drawTicks stays true. The axis makes its default labels with labels on and its default
        // ticks with labels off.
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

    /** Returns the name of the annotation, or null. */
    public String getName() {
        return name;
    }

    /** Sets the name of the annotation. */
    public void setName(String name) {
        this.name = name;
    }

    /** Sets the type: DEFAULT_LABELS, DEFAULT_TICKS or USER_DEFINED. */
    public void setType(int type) {
        // Changing the type leaves every default flag alone. The axis's getDefaultLabels and
        // getDefaultTicks find the first annotation of each type, so a retyped annotation can take
        // that role.
        this.type = type;
    }

    /** Sets the first value annotated. */
    public void setStartValue(double v) {
        // Once set, the start no longer follows the axis minimum.
        startValue.value = v;
        startValue.isDefault = false;
    }

    /** Sets the last value annotated. */
    public void setStopValue(double v) {
        stopValue.value = v;
        stopValue.isDefault = false;
    }

    /** Sets the step between annotated values. */
    public void setIncrementValue(double v) {
        incrementValue.value = v;
        incrementValue.isDefault = false;
    }

    /** Sets the number of decimal places of the labels. */
    public void setPrecision(int p) {
        // The value is not range-checked. The axis clamps only precisions it works out itself, so
        // the user's value is used as given.
        precision.value = p;
        precision.isDefault = false;
    }

    /** Sets how far ticks reach into the plot, in pixels. */
    public void setInnerExtent(int v) {
        innerExtent.value = v;
        innerExtent.isDefault = false;
    }

    /** Returns true while the inner extent is the default. */
    public boolean getInnerExtentIsDefault() {
        return innerExtent.isDefault;
    }

    /** Sets how far ticks reach out of the plot, in pixels. */
    public void setOuterExtent(int v) {
        outerExtent.value = v;
        outerExtent.isDefault = false;
    }

    /** Returns true while the outer extent is the default. */
    public boolean getOuterExtentIsDefault() {
        return outerExtent.isDefault;
    }

    /** Sets the distance between the axis line and the labels, in pixels. */
    public void setLabelExtent(int v) {
        labelExtent.value = v;
        labelExtent.isDefault = false;
    }

    /** Returns true while the label extent is the default. */
    public boolean getLabelExtentIsDefault() {
        return labelExtent.isDefault;
    }

    /** Draws ticks (true) or not. */
    public void setDrawTicks(boolean b) {
        // The value also counts as set once chosen, even when it equals the default.
        drawTicks = b;
        drawTicksIsDefault = false;
    }

    /** Returns true until drawing ticks was set. */
    public boolean getDrawTicksIsDefault() {
        return drawTicksIsDefault;
    }

    /** Draws labels (true) or not. */
    public void setDrawLabels(boolean b) {
        drawLabels = b;
        drawLabelsIsDefault = false;
    }

    /** Returns true until drawing labels was set. */
    public boolean getDrawLabelsIsDefault() {
        return drawLabelsIsDefault;
    }

    /** Sets the tick colour; null for the axis colour. */
    public void setTickColor(Color c) {
        // Colours have no default flag; setting null goes back to the axis colour.
        tickColor = c;
    }

    /** Sets the label colour; null for the axis colour. */
    public void setLabelColor(Color c) {
        labelColor = c;
    }
}
