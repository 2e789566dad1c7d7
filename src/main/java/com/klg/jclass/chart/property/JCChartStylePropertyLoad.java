package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads a chart style's line, fill and symbol styles from the "line.", "fill." and "symbol."
 * keys under its prefix.
 */
public class JCChartStylePropertyLoad implements PropertyLoadModel {

    /** The style the properties are loaded into. */
    protected JCChartStyle style = null;

    /** Creates a loader with no style. */
    public JCChartStylePropertyLoad() {
    }

    /**
     * Sets the style the properties are loaded into.
     * @param obj the chart style; other objects are not kept
     */
    public void setSource(Object obj) {
        // Any other object is ignored, and the earlier style, if any, stays in place.
        if (obj instanceof JCChartStyle) {
            style = (JCChartStyle)obj;
        }
    }

    /**
     * Loads the style's parts under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a style nothing is read and no exception is thrown; the message goes only to
        // standard output.
        if (style == null) {
            System.out.println("FAILURE: No chart style set");
            return;
        }
        // Each part is read under its own sub-prefix, so prefix "a." gives keys such as
        // "a.line.width" and "a.symbol.size".
        PropertyLoadFactory.load(model, style.getLineStyle(), prefix + "line.");
        PropertyLoadFactory.load(model, style.getFillStyle(), prefix + "fill.");
        PropertyLoadFactory.load(model, style.getSymbolStyle(), prefix + "symbol.");
    }
}
