package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the y axis angle, origin base (in degrees), circular grid and half range flags JCPolarRadarChartFormatPropertySave writes.
 */
public class JCPolarRadarChartFormatPropertyLoad implements PropertyLoadModel {

    /** The format the properties are loaded into. */
    protected JCPolarRadarChartFormat format = null;

    /** Creates a loader with no format. */
    public JCPolarRadarChartFormatPropertyLoad() {
    }

    /**
     * Sets the format the properties are loaded into.
     * @param obj the format; other objects are not kept
     */
    public void setSource(Object obj) {
        if (obj instanceof JCPolarRadarChartFormat) {
            format = (JCPolarRadarChartFormat)obj;
        }
    }

    /**
     * Loads the format's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a format nothing is read and no exception is thrown; the message goes only to
        // standard output.
        if (format == null) {
            System.out.println("FAILURE: No polar-radar format set");
            return;
        }
        // Only the entries at index 1 of the y axis angle and the origin base are loaded; other
        // indices keep their values.
        format.setYAxisAngle(1, JCTypeConverter.toDouble(model.getProperty(prefix + "yAxisAngle"), format.getYAxisAngle(1)));
        // Each current value is the fallback, so absent or unreadable text changes nothing.
        format.setOriginBase(1, JCTypeConverter.toDouble(model.getProperty(prefix + "originBase"), format.getOriginBase(1)));
        format.setRadarCircularGrid(JCTypeConverter.toBoolean(model.getProperty(prefix + "radarCircularGrid"),
                                                              format.isRadarCircularGrid()));
        format.setHalfRange(JCTypeConverter.toBoolean(model.getProperty(prefix + "halfRange"), format.isHalfRange()));
    }
}
