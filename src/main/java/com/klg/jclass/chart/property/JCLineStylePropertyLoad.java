package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Loads the colour, pattern, width, join and cap JCLineStylePropertySave writes.
 */
public class JCLineStylePropertyLoad implements PropertyLoadModel {

    /** The style the properties are loaded into. */
    protected JCLineStyle style = null;

    /** Creates a loader with no style. */
    public JCLineStylePropertyLoad() {
    }

    /**
     * Sets the style the properties are loaded into.
     * @param obj the line style; other objects are not kept
     */
    public void setSource(Object obj) {
        if (obj instanceof JCLineStyle) {
            style = (JCLineStyle)obj;
        }
    }

    /**
     * Loads the style's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a style nothing is read and no exception is thrown; the message goes only to
        // standard output.
        if (style == null) {
            System.out.println("FAILURE: No line style set");
            return;
        }
        // Each key is converted only when present. The current value is also the fallback, so
        // unreadable text keeps it as well.
        String s = model.getProperty(prefix + "color");
        if (s != null) {
            style.setColor(JCSwingTypeConverter.toColor(s, style.getColor()));
        }
        s = model.getProperty(prefix + "pattern");
        if (s != null) {
            // Pattern, join and cap texts are mapped through a name table and a value table paired
            // by position.
            style.setPattern(JCTypeConverter.toEnum(s, "pattern", JCChartEnumMappings.linePattern_strings,
                                                    JCChartEnumMappings.linePattern_values, style.getPattern()));
        }
        s = model.getProperty(prefix + "width");
        if (s != null) {
            style.setWidth(JCTypeConverter.toInt(s, style.getWidth()));
        }
        s = model.getProperty(prefix + "join");
        if (s != null) {
            style.setJoin(JCTypeConverter.toEnum(s, "join", JCChartEnumMappings.lineJoin_strings,
                                                 JCChartEnumMappings.lineJoin_values, style.getJoin()));
        }
        // XML input spells the cap names differently from HTML, so the name table is picked by the
        // reader's type. The value table is the same for both.
        String[] capStrings = model.getType().equals("XML") ? JCChartEnumMappings.lineCap_xml_strings
                                                            : JCChartEnumMappings.lineCap_strings;
        s = model.getProperty(prefix + "cap");
        if (s != null) {
            style.setCap(JCTypeConverter.toEnum(s, "cap", capStrings, JCChartEnumMappings.lineCap_values,
                                                style.getCap()));
        }
    }
}
