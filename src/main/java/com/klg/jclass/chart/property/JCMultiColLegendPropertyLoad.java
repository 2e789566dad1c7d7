package com.klg.jclass.chart.property;

import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCMultiColLegend;

/**
 * Loads the legend properties, then the row and column counts JCMultiColLegendPropertySave
 * writes.
 */
public class JCMultiColLegendPropertyLoad extends JCLegendPropertyLoad {

    /** The legend the counts are loaded into. */
    protected JCMultiColLegend multiCol = null;

    /** Creates a loader with no legend. */
    public JCMultiColLegendPropertyLoad() {
    }

    /**
     * Sets the legend the properties are loaded into.
     * @param source the legend; other objects are not kept
     */
    public void setSource(Object source) {
        // The base loader gets every source, so plain legend properties load even when the object
        // is not a multi-column legend.
        super.setSource(source);
        if (source instanceof JCMultiColLegend) {
            multiCol = (JCMultiColLegend)source;
        }
    }

    /**
     * Loads the legend's properties under a prefix.
     * @param store the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel store, String prefix) throws JCIOException {
        // Base legend properties load first. The counts follow only for a multi-column legend, and
        // no message is printed otherwise.
        super.loadProperties(store, prefix);
        if (multiCol == null) {
            return;
        }
        // The current counts are the fallbacks, so absent keys leave them as they are.
        multiCol.setNumRows(JCTypeConverter.toInt(store.getProperty(prefix + "numRows"), multiCol.getNumRows()));
        multiCol.setNumColumns(JCTypeConverter.toInt(store.getProperty(prefix + "numColumns"), multiCol.getNumColumns()));
    }
}
