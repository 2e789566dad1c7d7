package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the multiplier and constant JCAxisFormulaPropertySave writes. The originator is an axis
 * name that only the axis loader can resolve, so JCAxisPropertyLoad sets it.
 */
public class JCAxisFormulaPropertyLoad implements PropertyLoadModel {

    /** The formula the properties are loaded into. */
    protected JCAxisFormula formula = null;

    /** Creates a loader with no formula. */
    public JCAxisFormulaPropertyLoad() {
    }

    /**
     * Sets the formula the properties are loaded into.
     * @param obj the formula; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-formula argument leaves any earlier formula in place.
        if (obj instanceof JCAxisFormula) {
            formula = (JCAxisFormula)obj;
        }
    }

    /**
     * Loads the formula's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a formula nothing is loaded; the problem is printed, not thrown.
        if (formula == null) {
            System.out.println("FAILURE: No axis formula set");
            return;
        }
        // Neither key is null-checked. An absent key passes null with the current value as the
        // default. The multiplier is set before the constant.
        formula.setMultiplier(JCTypeConverter.toDouble(model.getProperty(prefix + "multiplier"), formula.getMultiplier()));
        formula.setConstant(JCTypeConverter.toDouble(model.getProperty(prefix + "constant"), formula.getConstant()));
    }
}
