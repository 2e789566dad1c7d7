/*
 * Reads legend settings from a property store into the legend passed to setSource. The inherited
 * component properties are loaded first, under the same prefix. Anchor and orientation are read as
 * names and mapped through the legend enum tables. An image map block is then read from keys under
 * "imageMapInfo.".
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

public class JCLegendPropertyLoad extends ComponentPropertyLoad {

    protected JCLegend legend = null;

    public JCLegendPropertyLoad() {
        super();
    }

    public void setSource(Object source) {
        super.setSource(source);
        // Only a JCLegend source replaces the reference; any other source leaves the earlier
        // value, which starts as null and makes loadProperties stop early.
        if (source instanceof JCLegend) {
            this.legend = (JCLegend) source;
        }
    }

    public void loadProperties(PropertyAccessModel store, String prefix)
            throws JCIOException {
		super.loadProperties(store, prefix);

        if (legend == null) {
            System.out.println("FAILURE: No legend set");
            return;
        }


        String value;

        String[] anchorStrings = JCLegendEnumMappings.anchor_strings;
        int[] anchorValues = JCLegendEnumMappings.anchor_values;
        value = store.getProperty(prefix +  "anchor");
        // The legend's current anchor is passed as the default argument of the conversion, and the
        // orientation read below works the same way.
        legend.setAnchor(JCTypeConverter.toEnum(value, "Anchor", anchorStrings, anchorValues, legend.getAnchor())); 

        String[] orientationStrings = JCLegendEnumMappings.orientation_strings;
        int[] orientationValues = JCLegendEnumMappings.orientation_values;
        value = store.getProperty(prefix +  "orientation");
        legend.setOrientation(JCTypeConverter.toEnum(value, "Orientation", orientationStrings, orientationValues, legend.getOrientation()));

        // The image map is loaded into a fresh object and applied only when non-empty, so a store
        // with no image map keys keeps the legend's existing info.
        ImageMapInfo imi = new ImageMapInfo();
        PropertyLoadFactory.load(store, imi, prefix + "imageMapInfo.");
        if (!imi.isEmpty()) {
            legend.setImageMapInfo(imi);
        }
    }
}
