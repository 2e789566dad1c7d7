package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataCoord;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Point;

/**
 * Loads what JCChartLabelPropertySave and its HTML form write: anchor, attach method, flags, the
 * label component's properties, offset and the attach coordinates. The data view and data index
 * are set by the chart loader.
 */
public class JCChartLabelPropertyLoad implements PropertyLoadModel {

    /** The label the properties are loaded into. */
    protected JCChartLabel label = null;

    /** Creates a loader with no label. */
    public JCChartLabelPropertyLoad() {
    }

    /**
     * Sets the label the properties are loaded into.
     * @param obj the chart label; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-label argument leaves any earlier label in place.
        if (obj instanceof JCChartLabel) {
            label = (JCChartLabel)obj;
        }
    }

    /**
     * Loads the label's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a label nothing is loaded; the problem is printed, not thrown.
        if (label == null) {
            System.out.println("FAILURE: No label set");
            return;
        }
        String s = model.getProperty(prefix + "anchor");
        if (s != null) {
            label.setAnchor(JCTypeConverter.toEnum(s, "anchor", JCChartEnumMappings.chartLabelAnchor_strings,
                                                   JCChartEnumMappings.chartLabelAnchor_values, label.getAnchor()));
        }
        // XML spells attach methods with its own strings, but both tables map onto
        // attachMethod_values. They must list the values in the same order.
        String[] attach = model.getType().equals("XML") ? JCChartEnumMappings.attachMethod_xml_strings
                                                        : JCChartEnumMappings.attachMethod_strings;
        s = model.getProperty(prefix + "attachMethod");
        if (s != null) {
            label.setAttachMethod(JCTypeConverter.toEnum(s, "attachMethod", attach,
                                                         JCChartEnumMappings.attachMethod_values, label.getAttachMethod()));
        }
        s = model.getProperty(prefix + "connected");
        if (s != null) {
            label.setConnected(JCTypeConverter.toBoolean(s, label.isConnected()));
        }
        s = model.getProperty(prefix + "dwellLabel");
        if (s != null) {
            label.setDwellLabel(JCTypeConverter.toBoolean(s, label.isDwellLabel()));
        }
        // The label component's properties are read under the label's own prefix, so their keys
        // sit beside the label's keys.
        PropertyLoadFactory.load(model, label.getComponent(), prefix);

        // HTML holds a point as one "x,y" value.
        s = model.getProperty(prefix + "offset");
        if (s != null) {
            // The value is parsed as a '|'-separated point list and only the first point is used.
            // If no point results, the offset is left as it was.
            Point[] p = JCTypeConverter.toPointList(s, '|');
            if (p != null && p.length > 0 && p[0] != null) {
                label.setOffset(p[0]);
            }
        }
        s = model.getProperty(prefix + "coord");
        if (s != null) {
            // As with the offset, only the first parsed point is used, and a value that yields no
            // point leaves the coordinate unchanged.
            Point[] p = JCTypeConverter.toPointList(s, '|');
            if (p != null && p.length > 0 && p[0] != null) {
                label.setCoord(p[0]);
            }
        }
        String x = model.getProperty(prefix + "dataAttachX");
        String y = model.getProperty(prefix + "dataAttachY");
        // Either key alone updates the data coordinate. For the missing one, null is passed with
        // the current X or Y as the default. With no data coordinate yet, that default is 0.0.
        if (x != null || y != null) {
            JCDataCoord c = label.getDataCoord();
            label.setDataCoord(new JCDataCoord(JCTypeConverter.toDouble(x, c == null ? 0.0 : c.getX()),
                                               JCTypeConverter.toDouble(y, c == null ? 0.0 : c.getY())));
        }
    }
}
