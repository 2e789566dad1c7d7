package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the 100 percent flag, cluster width and cluster overlap JCBarChartFormatPropertySave writes.
 */
public class JCBarChartFormatPropertyLoad implements PropertyLoadModel {

    /** The format the properties are loaded into. */
    protected JCBarChartFormat format = null;

    /** Creates a loader with no format. */
    public JCBarChartFormatPropertyLoad() {
    }

    /**
     * Sets the format the properties are loaded into.
     * @param obj the format; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-bar-format argument leaves any earlier format in place.
        if (obj instanceof JCBarChartFormat) {
            format = (JCBarChartFormat)obj;
        }
    }

    /**
     * Loads the format's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a format nothing is loaded; the problem is printed, not thrown.
        if (format == null) {
            System.out.println("FAILURE: No bar format set");
            return;
        }
        // XML uses the key percent100, which does not start with a digit. Other formats keep
        // 100Percent.
        String percent100 = model.getType().equals("XML") ? "percent100" : "100Percent";
        // None of the three keys is null-checked. Each absent key passes null and the current
        // value to its converter.
        format.set100Percent(JCTypeConverter.toBoolean(model.getProperty(prefix + percent100), format.is100Percent()));
        format.setClusterWidth(JCTypeConverter.toInt(model.getProperty(prefix + "clusterWidth"), format.getClusterWidth()));
        format.setClusterOverlap(JCTypeConverter.toInt(model.getProperty(prefix + "clusterOverlap"), format.getClusterOverlap()));
    }
}
