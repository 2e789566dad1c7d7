package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the complex flag JCCandleChartFormatPropertySave writes.
 */
public class JCCandleChartFormatPropertyLoad implements PropertyLoadModel {

    /** The format the properties are loaded into. */
    protected JCCandleChartFormat format = null;

    /** Creates a loader with no format. */
    public JCCandleChartFormatPropertyLoad() {
    }

    /**
     * Sets the format the properties are loaded into.
     * @param obj the format; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-candle-format argument leaves any earlier format in place.
        if (obj instanceof JCCandleChartFormat) {
            format = (JCCandleChartFormat)obj;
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
            System.out.println("FAILURE: No candle format set");
            return;
        }
        // There is no null check. An absent key passes null with the current flag as the default.
        format.setComplex(JCTypeConverter.toBoolean(model.getProperty(prefix + "complex"), format.isComplex()));
    }
}
