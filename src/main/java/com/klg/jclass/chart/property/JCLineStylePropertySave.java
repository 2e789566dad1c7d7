/*
 * Writes a line style as a "line-style" group in a property store. Color is always written.
 * Pattern, width, join and cap are written only when they differ from the style passed to
 * setDefault. Their enum values are turned into names through the chart enum mapping tables, and
 * the table used for cap depends on the store type.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCLineStylePropertySave implements PropertySaveModel {

    protected JCLineStyle style = null;
    protected JCLineStyle defaultStyle = null;

    public JCLineStylePropertySave() {

    }

    public void setSource(Object source) {
        if (source instanceof JCLineStyle) {
            this.style = (JCLineStyle) source;
        }
    }

    public void setDefault(Object defaultValues) {
        if (defaultValues instanceof JCLineStyle) {
            this.defaultStyle = (JCLineStyle) defaultValues;
        }
    }

    /**
     * Always reports something to save, so a caller can never skip the group through this check.
     */
    public boolean checkProperties(PropertyPersistorModel store) {
        return true;
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        // Both the source and the default are required, because every property after color is
        // compared against the default.
        if ((style == null) || (defaultStyle == null)) {
            System.out.println("FAILURE: No line style set");
            return;
        }

        int group = store.writeBegin("line-style", indentLevel);

        // Color is written unconditionally, with no comparison to the default color.
        store.writeProperty(prefix, "color", group, JCSwingTypeConverter.fromColor(style.getColor()));

        String[] patternStrings = JCChartEnumMappings.linePattern_strings;
        int[] patternValues = JCChartEnumMappings.linePattern_values;
        if (style.getPattern() != defaultStyle.getPattern()) {
            store.writeProperty(prefix, "pattern", group, JCTypeConverter.fromEnum(style.getPattern(), patternStrings, patternValues));
        }

        if (style.getWidth() != defaultStyle.getWidth()) {
            store.writeProperty(prefix, "width", group, new Integer(style.getWidth()));
        }

        String[] joinStrings = JCChartEnumMappings.lineJoin_strings;
        int[] joinValues = JCChartEnumMappings.lineJoin_values;
        if (style.getJoin() != defaultStyle.getJoin()) {
            store.writeProperty(prefix, "join", group, JCTypeConverter.fromEnum(style.getJoin(), joinStrings, joinValues));
        }

        // An XML store gets the XML-specific cap names and any other store type gets the general
        // names; both name tables share the same value table.
        String[] capStrings = store.getType().equals("XML") 
                            ? JCChartEnumMappings.lineCap_xml_strings 
                            : JCChartEnumMappings.lineCap_strings;
        int[] capValues = JCChartEnumMappings.lineCap_values;
        if (style.getCap() != defaultStyle.getCap()) {
            store.writeProperty(prefix, "cap", group, JCTypeConverter.fromEnum(style.getCap(), capStrings, capValues));
        }

        store.writeEnd(null, indentLevel, true, false);
    }
}
