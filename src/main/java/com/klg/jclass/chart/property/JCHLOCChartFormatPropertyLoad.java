package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the open, close and full-width flags JCHLOCChartFormatPropertySave writes.
 */
public class JCHLOCChartFormatPropertyLoad implements PropertyLoadModel {

    /** The format the properties are loaded into. */
    protected JCHLOCChartFormat format = null;

    /** Creates a loader with no format. */
    public JCHLOCChartFormatPropertyLoad() {
    }

    /**
     * Sets the format the properties are loaded into.
     * @param obj the format; other objects are not kept
     */
    public void setSource(Object obj) {
        // Any other object is ignored, and the earlier format, if any, stays in place.
        if (obj instanceof JCHLOCChartFormat) {
            format = (JCHLOCChartFormat)obj;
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
            System.out.println("FAILURE: No HLOC format set");
            return;
        }
        // The current value is passed as the fallback, so an absent or unreadable key leaves that
        // flag as it was. The three flags are read independently.
        format.setShowingOpen(JCTypeConverter.toBoolean(model.getProperty(prefix + "showingOpen"), format.isShowingOpen()));
        format.setShowingClose(JCTypeConverter.toBoolean(model.getProperty(prefix + "showingClose"), format.isShowingClose()));
        format.setOpenCloseFullWidth(JCTypeConverter.toBoolean(model.getProperty(prefix + "openCloseFullWidth"),
                                                               format.isOpenCloseFullWidth()));
    }
}
