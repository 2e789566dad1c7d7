package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCSymbolStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Loads the colour, shape and size JCSymbolStylePropertySave writes.
 */
public class JCSymbolStylePropertyLoad implements PropertyLoadModel {

    /** The style the properties are loaded into. */
    protected JCSymbolStyle style = null;

    /** Creates a loader with no style. */
    public JCSymbolStylePropertyLoad() {
    }

    /**
     * Sets the style the properties are loaded into.
     * @param obj the symbol style; other objects are not kept
     */
    public void setSource(Object obj) {
        if (obj instanceof JCSymbolStyle) {
            style = (JCSymbolStyle)obj;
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
            System.out.println("FAILURE: No symbol style set");
            return;
        }
        // Each key is converted only when present, with the current value as fallback. Absent or
        // unreadable text leaves the style as it was.
        String s = model.getProperty(prefix + "color");
        if (s != null) {
            style.setColor(JCSwingTypeConverter.toColor(s, style.getColor()));
        }
        s = model.getProperty(prefix + "shape");
        if (s != null) {
            // The shape text is matched against the shape name table and mapped to the value at
            // the same position.
            style.setShape(JCTypeConverter.toEnum(s, "shape", JCChartEnumMappings.shape_strings,
                                                  JCChartEnumMappings.shape_values, style.getShape()));
        }
        s = model.getProperty(prefix + "size");
        if (s != null) {
            style.setSize(JCTypeConverter.toInt(s, style.getSize()));
        }
    }
}
