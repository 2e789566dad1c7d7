/*
 * Writes a symbol style as a "symbol-style" group. Color is always written, and shape is written
 * whenever its name conversion gives a non-null result. Size is written only when it differs from
 * the style given to setDefault.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCSymbolStylePropertySave implements PropertySaveModel {

    protected JCSymbolStyle style = null;
    protected JCSymbolStyle defaultStyle = null;

    public JCSymbolStylePropertySave() {

    }

    public void setSource(Object source) {
        if (source instanceof JCSymbolStyle) {
            this.style = (JCSymbolStyle) source;
        }
    }

    public void setDefault(Object defaultValues) {
        if (defaultValues instanceof JCSymbolStyle) {
            this.defaultStyle = (JCSymbolStyle) defaultValues;
        }
    }

    /**
     * Always reports something to save, so the group is written whenever both styles are set.
     */
    public boolean checkProperties(PropertyPersistorModel store) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        if ((style == null) || (defaultStyle == null)) {
            System.out.println("FAILURE: No symbol style set");
            return;
        }

        int group = store.writeBegin("symbol-style", indentLevel);

        store.writeProperty(prefix, "color", group, JCSwingTypeConverter.fromColor(style.getColor()));

        String[] shapeStrings = JCChartEnumMappings.shape_strings;
        int[] shapeValues = JCChartEnumMappings.shape_values;
        String shape = JCTypeConverter.fromEnum(style.getShape(), shapeStrings, shapeValues);
        // Shape is not compared with the default; it is left out only when fromEnum returns null
        // for the value.
        if (shape != null) {
            store.writeProperty(prefix, "shape", group, shape);
        }

        // Size is the only setting here that is compared with the default style.
        if (style.getSize() != defaultStyle.getSize()) {
            store.writeProperty(prefix, "size", group, new Integer(style.getSize()));
        }

        store.writeEnd(null, indentLevel, true, false);
    }
}
