/*
 * Reads pie chart format settings from a property store into the format passed to setSource.
 * Scalar and enum settings are read in turn, each conversion receiving the current value as its
 * default. Next come the label and style of the "other" slice and the exploded slice list. Last
 * come image map info for the other slices, as a numbered list, and for their legend entry.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCPieChartFormatPropertyLoad implements PropertyLoadModel {

    protected JCPieChartFormat format = null;

    public JCPieChartFormatPropertyLoad() {

    }

    public void setSource(Object source) {
        if (source instanceof JCPieChartFormat) {
            this.format = (JCPieChartFormat) source;
        }
    }

    public void loadProperties(PropertyAccessModel store, String prefix)
            throws JCIOException {

        if (format == null) {
            System.out.println("FAILURE: No pie format set");
            return;
        }

        String value;
        
        value = store.getProperty(prefix + "minSlices");
        // Each conversion passes the format's current value as its default argument, and the reads
        // below do the same.
        format.setMinSlices(JCTypeConverter.toInt(value, format.getMinSlices()));
        
        value = store.getProperty(prefix + "explodeOffset");
        format.setExplodeOffset(JCTypeConverter.toInt(value, format.getExplodeOffset()));
        
        String[] thresholdMethodStrings = JCChartEnumMappings.thresholdMethod_strings;
        int[] thresholdMethodValues = JCChartEnumMappings.thresholdMethod_values;
        value = store.getProperty(prefix + "thresholdMethod");
        format.setThresholdMethod(JCTypeConverter.toEnum(value, "thresholdMethod", thresholdMethodStrings, thresholdMethodValues, format.getThresholdMethod()));
        
        value = store.getProperty(prefix + "thresholdValue");
        format.setThresholdValue(JCTypeConverter.toDouble(value, format.getThresholdValue()));

        String[] sortOrderStrings = JCChartEnumMappings.sortOrder_strings;
        int[] sortOrderValues = JCChartEnumMappings.sortOrder_values;
        value = store.getProperty(prefix + "sortOrder");
        format.setSortOrder(JCTypeConverter.toEnum(value, "sortOrder", sortOrderStrings, sortOrderValues, format.getSortOrder()));
        
        value = store.getProperty(prefix + "startAngle");
        format.setStartAngle(JCTypeConverter.toDouble(value, format.getStartAngle()));
        
        
        value = store.getProperty(prefix + "other.label");
        // When the label key is absent, the current label is left as it is.
        if (value != null) {
            format.setOtherLabel(value);
        }
        
        // The other-slice style is loaded in place, into the object the format returns, under the
        // "other." prefix.
        PropertyLoadFactory.load(store, format.getOtherStyle(), prefix + "other.");
        
        loadExplodedSliceProperties(store, prefix);
        
        
        // The list is read only when the count key is present; a negative count is raised to zero
        // by Math.max, giving an empty list.
        value = store.getProperty(prefix + "otherSliceImageMapInfoCount");
        if (value != null) {
            int cnt = Math.max(JCTypeConverter.toInt(value, 0), 0);
            ImageMapInfo list[] = new ImageMapInfo[cnt];

            for (int i=0; i<cnt; i++) {
                ImageMapInfo imi = new ImageMapInfo();
                // The first entry has no number suffix; for a count of 3 the prefixes are
                // "otherSliceImageMapInfo.", "otherSliceImageMapInfo1." and
                // "otherSliceImageMapInfo2.".
                String index = (i==0) ? "" : ""+i;
                PropertyLoadFactory.load(store, imi, prefix + "otherSliceImageMapInfo" + index + ".");
                list[i] = imi;
            }
            
            // The list replaces the format's info only when ImageMapInfo reports it non-empty, so
            // a store holding only empty entries keeps the existing info.
            if (!ImageMapInfo.isEmpty(list)) {
                format.setOtherImageMapInfo(list);
            }
        }
        
        ImageMapInfo imi = new ImageMapInfo();
        PropertyLoadFactory.load(store, imi, prefix + "otherSliceImageMapInfoLegend.");
        if (!imi.isEmpty()) {
            format.setOtherLegendImageMapInfo(imi);
        }        
    }

    /**
     * Reads the value with getPropertyObject, since the list arrives as an object that
     * JCChartPropertyLoad converts to a point list; an absent key leaves the current list.
     */
    protected void loadExplodedSliceProperties(PropertyAccessModel loader, String prefix) {
        Object value = loader.getPropertyObject(prefix + "explodeList");
        if (value != null) {
            format.setExplodeList(JCChartPropertyLoad.convertObjectToPointList(value));
        }

    }
}
