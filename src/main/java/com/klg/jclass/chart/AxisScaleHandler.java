package com.klg.jclass.chart;

/**
 * The scale work of an axis mode (linear or log): bounds check, precision, ticks, range, panning
 * and label format.
 */
interface AxisScaleHandler {
    /**
     * The axis whose bounds and settings the other methods work on.
     */
    void setParent(JCAxis p);
    boolean fixBounds();
    void calcPrecision();
    void updateAnnoObject(JCAnno anno);
    void makeTickLabels(JCAnno anno);
    double range();
    void translate(double x);
    String format(double value, int precision);
}
