package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the properties ChartTextPropertySave writes: text, rotation and adjust, then the region
 * properties.
 */
public class ChartTextPropertyLoad extends ChartInteriorRegionPropertyLoad {

    /** The text the properties are loaded into. */
    protected ChartText text = null;

    /** Creates a loader with no text. */
    public ChartTextPropertyLoad() {
    }

    /**
     * Sets the text the properties are loaded into.
     * @param obj the chart text; other objects are not kept
     */
    public void setSource(Object obj) {
        // The same object is also offered to the region loader, which keeps it only if it is a
        // region.
        super.setSource(obj);
        if (obj instanceof ChartText) {
            text = (ChartText)obj;
        }
    }

    /**
     * Loads the text's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Region properties load first. They load even when text is null, because the superclass
        // checks its own field.
        super.loadProperties(model, prefix);
        if (text == null) {
            System.out.println("FAILURE: No text set");
            return;
        }
        String s = model.getProperty(prefix + "text");
        if (s != null) {
            text.setText(s);
        }
        // XML spells rotation with its own strings, but both string tables map onto
        // rotation_values. They must list the values in the same order.
        String[] strings = model.getType().equals("XML") ? JCChartEnumMappings.rotation_xml_strings
                                                         : JCChartEnumMappings.rotation_strings;
        s = model.getProperty(prefix + "rotation");
        if (s != null) {
            text.setRotation(JCTypeConverter.toEnum(s, "rotation", strings, JCChartEnumMappings.rotation_values,
                                                    text.getRotation()));
        }
        // Adjust uses the same strings in every format.
        s = model.getProperty(prefix + "adjust");
        if (s != null) {
            text.setAdjust(JCTypeConverter.toEnum(s, "adjust", JCChartEnumMappings.adjust_strings,
                                                  JCChartEnumMappings.adjust_values, text.getAdjust()));
        }
    }
}
