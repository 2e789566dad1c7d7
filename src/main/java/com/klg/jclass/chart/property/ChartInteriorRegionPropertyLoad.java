package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

/**
 * Loads the properties ChartInteriorRegionPropertySave writes: font, colours, number format
 * flags, visibility, position, size and insets. Absent or unreadable values keep the current ones.
 */
public class ChartInteriorRegionPropertyLoad implements PropertyLoadModel {

    /** The region the properties are loaded into. */
    protected ChartInteriorRegion reg = null;

    /** Creates a loader with no region. */
    public ChartInteriorRegionPropertyLoad() {
    }

    /**
     * Sets the region the properties are loaded into.
     * @param obj the region; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-region argument leaves any earlier region in place.
        if (obj instanceof ChartInteriorRegion) {
            reg = (ChartInteriorRegion)obj;
        }
    }

    /**
     * Loads the region's properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a region nothing is loaded; the problem is printed, not thrown. Subclasses still
        // go on to load their own properties.
        if (reg == null) {
            System.out.println("FAILURE: No region set");
            return;
        }
        // Every key is optional. An absent key skips its setter, and the region's current value is
        // passed to each converter as its default.
        String s = model.getProperty(prefix + "font");
        if (s != null) {
            reg.setFont(JCSwingTypeConverter.toFont(s, reg.getFont()));
        }
        s = model.getProperty(prefix + "foreground");
        if (s != null) {
            reg.setForeground(JCSwingTypeConverter.toColor(s, reg.getForeground()));
        }
        s = model.getProperty(prefix + "background");
        if (s != null) {
            reg.setBackground(JCSwingTypeConverter.toColor(s, reg.getBackground()));
        }
        s = model.getProperty(prefix + "groupingUsed");
        if (s != null) {
            reg.setGroupingUsed(JCTypeConverter.toBoolean(s, reg.getGroupingUsed()));
        }
        s = model.getProperty(prefix + "numberLocalization");
        if (s != null) {
            reg.setNumberLocalization(JCTypeConverter.toBoolean(s, reg.getNumberLocalization()));
        }
        s = model.getProperty(prefix + "visible");
        if (s != null) {
            reg.setVisible(JCTypeConverter.toBoolean(s, reg.isVisible()));
        }
        // Position and size are applied one at a time in the order left, width, top, height. Each
        // setter therefore runs while the later ones still hold their old values.
        s = model.getProperty(prefix + "left");
        if (s != null) {
            reg.setLeft(JCTypeConverter.toInt(s, reg.getLeft()));
        }
        s = model.getProperty(prefix + "width");
        if (s != null) {
            reg.setWidth(JCTypeConverter.toInt(s, reg.getWidth()));
        }
        s = model.getProperty(prefix + "top");
        if (s != null) {
            reg.setTop(JCTypeConverter.toInt(s, reg.getTop()));
        }
        s = model.getProperty(prefix + "height");
        if (s != null) {
            reg.setHeight(JCTypeConverter.toInt(s, reg.getHeight()));
        }
        // HTML holds the insets as one "top,left,bottom,right" value.
        s = model.getProperty(prefix + "insets");
        if (s != null) {
            reg.setInsets(JCSwingTypeConverter.toInsets(s, reg.getInsets()));
        }
    }
}
