/*
 * Saves an axis formula's multiplier, constant and originator, writing an axis-formula block only
 * when the formula differs from a default one; inside the block each number is written only if it
 * differs.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisFormula;
import com.klg.jclass.util.io.JCIOException;

public class JCAxisFormulaPropertySave implements PropertySaveModel{

    protected JCAxisFormula formula =  null;
    protected JCAxisFormula defaultFormula =  null;
    
    public void setSource(Object source) {
        if (source instanceof JCAxisFormula)
            formula = (JCAxisFormula)source;
    }

    public void setDefault(Object source) {
        if (source instanceof JCAxisFormula)
            defaultFormula = (JCAxisFormula)source;
    }
    
    public boolean checkProperties(PropertyPersistorModel pm) {
        
        if((formula == null) || (defaultFormula == null))
            return false;
            
        // Nothing is saved only when both numbers equal the default and no originator is set; any
        // originator counts as a change, because the default's originator is never compared.
        if((formula.getMultiplier() == defaultFormula.getMultiplier()) &&
           (formula.getConstant() == defaultFormula.getConstant()) &&
           (formula.getOriginator() == null))
            return false;
        
        return true;
    
    }

    public void saveProperties(PropertyPersistorModel pm, String name, int tabIndent)
    throws JCIOException {

        // This guard reports missing objects on standard output; checkProperties alone would
        // return false without a message.
        if((formula == null) || (defaultFormula == null)) {
            System.out.println("FAILURE: No axis formula set");
            return;
        }

        if(!checkProperties(pm))
            return;

        int tab = pm.writeBegin("axis-formula", tabIndent);

        if(formula.getMultiplier() != defaultFormula.getMultiplier())
            pm.writeProperty(name, "multiplier", tab, new Double(formula.getMultiplier()));

        if(formula.getConstant() != defaultFormula.getConstant())
            pm.writeProperty(name, "constant", tab, new Double(formula.getConstant()));

        // The originator is saved by its name, passed through expandText, not as an object.
        if(formula.getOriginator() != null) {
            pm.writeProperty(name, "originator", tab,
                pm.expandText(formula.getOriginator().getName()));
        }

        pm.writeEnd(null, tabIndent, true, false);
    
    }
}
