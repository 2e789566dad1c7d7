/*
 * Reads a label's text and its horizontal and vertical alignment from a property access model and
 * applies them to the label, after the parent loader has applied the general component properties.
 * Each key is the prefix followed by "text", "horizontalAlignment" or "verticalAlignment", and a
 * key that is absent leaves that label setting untouched.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import javax.swing.JLabel;

/**
 *  A loader that communicates with a JLabel object to set
 *  properties on it.
 */
public class JLabelPropertyLoad extends ComponentPropertyLoad {
    /**
     * Load properties
     * @param model the property access model
     * @param pfx the property prefix
     */
    public void loadProperties(PropertyAccessModel model, String pfx)
    throws JCIOException {
        // The parent load runs first, so the label-specific settings below are applied after the
        // common component ones; the inherited component must be a JLabel, or the cast on the next
        // line throws ClassCastException.
        super.loadProperties(model, pfx);
        JLabel c = (JLabel) component;
        String attr;

        attr = model.getProperty(new StringBuffer().append(pfx).append("text").toString());
        if (attr !=null) c.setText(attr);
        String name = "horizontalAlignment";
        // The name and value arrays are parallel tables that map alignment names to Swing
        // constants, and the label's current alignment is passed as the fallback value for the
        // conversion.
        String[] strings = JCSwingTypeConverter.horizontalAlignmentStrings;
        int[] values = JCSwingTypeConverter.horizontalAlignmentValues;
        int def = c.getHorizontalAlignment();
        attr =
            model.getProperty(new StringBuffer().append(pfx).append(name).toString());
        if( attr != null) {
            c.setHorizontalAlignment(JCTypeConverter.toEnum(attr, name, strings, values, def));
        }
        // The same three variables are reused for the vertical pass, so each one must be
        // reassigned here before the lookup.
        name = "verticalAlignment";
        strings = JCSwingTypeConverter.verticalAlignmentStrings;
        values = JCSwingTypeConverter.verticalAlignmentValues;
        def = c.getVerticalAlignment();
        attr =
            model.getProperty(new StringBuffer().append(pfx).append(name).toString());
        if( attr != null) {
            c.setVerticalAlignment(JCTypeConverter.toEnum(attr, name, strings, values, def));
        }
    }
}
