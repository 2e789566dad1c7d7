/*
 * Base for saving a pie chart format as a "pie-format" group, writing only settings that differ
 * from the format given to setDefault. checkProperties decides whether anything must be saved at
 * all. saveProperties then writes the changed scalar and enum settings itself. It leaves the
 * "other" slice settings and the exploded slices to two abstract methods that subclasses supply.
 * Both the source and the default must be set, or nothing is written.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCPieChartFormat;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * JCPieChartFormatPropertySave saves the pie properties.
 */
public abstract class JCPieChartFormatPropertySave implements PropertySaveModel {

    protected JCPieChartFormat format = null;
    protected JCPieChartFormat defaultFormat = null;

    public JCPieChartFormatPropertySave() {

    }

    public void setSource(Object source) {
        if (source instanceof JCPieChartFormat) {
            this.format = (JCPieChartFormat) source;
        }
    }

    public void setDefault(Object defaultValues) {
        if (defaultValues instanceof JCPieChartFormat) {
            this.defaultFormat = (JCPieChartFormat) defaultValues;
        }
    }

    public boolean checkProperties(PropertyPersistorModel store) {
        if ((format == null) || (defaultFormat == null)) {
            return false;
        }
        
        // Any exploded slice counts as a change, even when the default has the same list, because
        // the list is only tested for being non-empty.
        if ((format.getMinSlices() != defaultFormat.getMinSlices()) ||
            (format.getExplodeOffset() != defaultFormat.getExplodeOffset()) ||
            ((format.getExplodeList() != null) && (format.getExplodeList().length > 0)) ||
            (format.getThresholdMethod() != defaultFormat.getThresholdMethod()) ||
            (format.getThresholdValue() != defaultFormat.getThresholdValue()) ||
            (format.getSortOrder() != defaultFormat.getSortOrder()) ||
            (format.getStartAngle() != defaultFormat.getStartAngle()) ||
            (!defaultFormat.getOtherLabel().equals(format.getOtherLabel()))) {
            return true;
        }
        
        ImageMapInfo imi = format.getOtherLegendImageMapInfo();
        // Image map info for the other slices or their legend entry counts as a change whenever
        // present, with no comparison to the default.
        if (!ImageMapInfo.isEmpty(format.getOtherImageMapInfo()) ||
            ((imi != null) && !imi.isEmpty())) {
            return true;
        }
        
        // Reached only when nothing above differed, so the result comes from comparing the
        // other-slice style with the default's through PropertySaveFactory.
        return PropertySaveFactory.check(store, format.getOtherStyle(), defaultFormat.getOtherStyle());
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        if ((format == null) || (defaultFormat == null)) {
            System.out.println("FAILURE: No pie format set");
            return;
        }

        // The same check guards the write, so a format equal to its default adds no empty group.
        if (!checkProperties(store)) {
            return;
        }

        // group is handed to each property write here and to saveOtherProperties, so their values
        // join this group.
        int group = store.writeBegin("pie-format", indentLevel);
        
        if (format.getMinSlices() != defaultFormat.getMinSlices()) {
            store.writeProperty(prefix, "minSlices", group, new Integer(format.getMinSlices()));
        }
        if (format.getExplodeOffset() != defaultFormat.getExplodeOffset()) {
            store.writeProperty(prefix, "explodeOffset", group, new Integer(format.getExplodeOffset()));
        }
        
        String[] thresholdMethodStrings = JCChartEnumMappings.thresholdMethod_strings;
        int[] thresholdMethodValues = JCChartEnumMappings.thresholdMethod_values;
        if (format.getThresholdMethod() != defaultFormat.getThresholdMethod()) {
            store.writeProperty(prefix, "thresholdMethod", group, JCTypeConverter.fromEnum(format.getThresholdMethod(), thresholdMethodStrings, thresholdMethodValues));
        }
        // Double settings are compared with !=, so any difference in value, however small, is
        // written.
        if (format.getThresholdValue() != defaultFormat.getThresholdValue()) {
            store.writeProperty(prefix, "thresholdValue", group, new Double(format.getThresholdValue()));
        }
        
        
        String[] sortOrderStrings = JCChartEnumMappings.sortOrder_strings;
        int[] sortOrderValues = JCChartEnumMappings.sortOrder_values;
        if (format.getSortOrder() != defaultFormat.getSortOrder()) {
            store.writeProperty(prefix, "sortOrder", group, JCTypeConverter.fromEnum(format.getSortOrder(), sortOrderStrings, sortOrderValues));
        }
        if (format.getStartAngle() != defaultFormat.getStartAngle()) {
            store.writeProperty(prefix, "startAngle", group, new Double(format.getStartAngle()));
        }
        

        // Other-slice settings are written at the same indent and into the same group, while
        // exploded slices go one tab increment deeper; both come before the closing "pie-format"
        // end.
        saveOtherProperties(store, prefix, indentLevel, group);
        
        saveExplodedSliceProperties(store, prefix, indentLevel+PropertySaveFactory.tabIncrement);
        
        store.writeEnd("pie-format", indentLevel, true, false);
    }

    /**
     * The subclass writes the exploded slice list here, and depth is already one tab increment
     * past the group's indent.
     */
    public abstract void saveExplodedSliceProperties(PropertyPersistorModel store, String prefix, int depth);
    
    
    public abstract void saveOtherProperties(PropertyPersistorModel store, String prefix, int indentLevel, int group) throws JCIOException;
}
