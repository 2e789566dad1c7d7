package com.klg.jclass.chart;

/**
 * Makes the text of the numbered labels of an axis in place of the formatted number.
 */
public interface JCLabelGenerator {
    /**
     * Makes the label for a value (on a log axis, for the decade exponent).
     * @param value the value
     * @param precision the number of decimal places the axis would use
     * @return a String, a ChartText or any object (its toString is shown); null for no label
     */
    Object makeLabel(double value, int precision);
}
