package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 * Loads the properties JCAxisTitlePropertySave writes: the placement, then the text properties.
 */
public class JCAxisTitlePropertyLoad extends ChartTextPropertyLoad {

    /** The title the properties are loaded into. */
    protected JCAxisTitle title = null;

    /** Creates a loader with no title. */
    public JCAxisTitlePropertyLoad() {
    }

    /**
     * Sets the title the properties are loaded into.
     * @param obj the axis title; other objects are not kept
     */
    public void setSource(Object obj) {
        // The object is passed up the chain so the text and region loaders keep it too.
        super.setSource(obj);
        if (obj instanceof JCAxisTitle) {
            title = (JCAxisTitle)obj;
        }
    }

    /**
     * Loads the title's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Text and region properties load first. They load even when title is null.
        super.loadProperties(model, prefix);
        if (title == null) {
            System.out.println("FAILURE: No axis title set");
            return;
        }
        // Placement is read with the legend's anchor names and values, not the chart's.
        String s = model.getProperty(prefix + "placement");
        if (s != null) {
            title.setPlacement(JCTypeConverter.toEnum(s, "placement", JCLegendEnumMappings.anchor_strings,
                                                      JCLegendEnumMappings.anchor_values, title.getPlacement()));
        }
    }
}
