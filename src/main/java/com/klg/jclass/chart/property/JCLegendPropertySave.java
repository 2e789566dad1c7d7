/*
 * Writes a legend's settings to a property store, keeping only what differs from the default
 * legend given by setDefault. checkProperties decides whether anything needs saving: layout hints
 * when the legend sits inside a JCChart, inherited component properties, anchor, orientation, or
 * non-empty image map info. When that check passes, saveProperties opens a "legend" group and
 * writes a type tag and any changed enums. It then writes component properties and layout hints
 * one tab deeper, followed by image map info and the saveSubclassProperties hook, before closing
 * the group.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Container;

import javax.swing.JComponent;

public class JCLegendPropertySave extends ComponentPropertySave {

    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;

    public JCLegendPropertySave() {

    }

    public void setSource(Object source) {
        super.setSource(source);
        if (source instanceof JCLegend) {
            this.legend = (JCLegend) source;
        }
    }

    public void setDefault(Object defaultValues) {
        super.setDefault(defaultValues);
        if (defaultValues instanceof JCLegend) {
            this.defaultLegend = (JCLegend) defaultValues;
        }
    }

    /**
     * Returns false when either the legend or its default is unset, so saveProperties then writes
     * nothing.
     */
    public boolean checkProperties(PropertyPersistorModel store) {
        if ((legend == null) || (defaultLegend == null)) {
            return false;
        }

        boolean flag = false;
        // The inherited component is the source given to setSource, and its parent decides whether
        // layout hints are checked.
        Container container = component.getParent();
        if ((container != null) && (container instanceof JCChart)) {
            flag = checkLayoutHints((JCChart) container, (JComponent) component);
        }
        
        // Each later test runs only while no earlier one has found a change, in this order: layout
        // hints, then inherited properties, then anchor or orientation.
        if (!flag) {
            if (super.checkProperties(store)) {
                flag = true;
            } else if ((legend.getAnchor() != defaultLegend.getAnchor()) || 
                (legend.getOrientation() != defaultLegend.getOrientation())) {
                flag = true;
            }
        }
        
        ImageMapInfo imi = legend.getImageMapInfo();
        if (!flag && (imi != null) && !imi.isEmpty()) {
            flag = true;
        }
        
        return flag;
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        if ((legend == null) || (defaultLegend == null)) {
            System.out.println("FAILURE: No legend set");
            return;
        }

        if (!checkProperties(store)) {
            return;
        }

        // group is the handle returned by writeBegin, and it is passed with every property written
        // into this group.
        int group = store.writeBegin("legend", indentLevel);
        
        // The multi-column test comes first, so it is the tag written if a legend matches both
        // types; a plain JCLegend gets no type property.
        if (legend instanceof JCMultiColLegend) {
            store.writeProperty(prefix, "type", group, "MultiCol");
        } else if (legend instanceof JCGridLegend) {
            store.writeProperty(prefix, "type", group, "Grid");
        }
        

        String[] anchorStrings = JCLegendEnumMappings.anchor_strings;
        int[] anchorValues = JCLegendEnumMappings.anchor_values;
        if (legend.getAnchor() != defaultLegend.getAnchor()) {
            store.writeProperty(prefix, "anchor", group, JCTypeConverter.fromEnum(legend.getAnchor(), anchorStrings, anchorValues));
        }

        String[] orientationStrings = JCLegendEnumMappings.orientation_strings;
        int[] orientationValues = JCLegendEnumMappings.orientation_values;
        if (legend.getOrientation() != defaultLegend.getOrientation()) {
            store.writeProperty(prefix, "orientation", group, JCTypeConverter.fromEnum(legend.getOrientation(), orientationStrings, orientationValues));
        }
        
        // This null-named writeEnd comes before the nested sections, which are written one tab
        // increment deeper.
        store.writeEnd(null, indentLevel, true, true);
        
        if (super.checkProperties(store)) {
            super.saveProperties(store, prefix, indentLevel+PropertySaveFactory.tabIncrement);
        }
        
        
        Container container = component.getParent();
        if ((container != null) && (container instanceof JCChart)) {
            saveLayoutHints(store, (JCChart) container, (JComponent) component, prefix, indentLevel+PropertySaveFactory.tabIncrement);
        }

        // A fresh ImageMapInfo serves as the default, so the legend's image map info is compared
        // against an empty one rather than against the default legend's.
        PropertySaveFactory.save(store, legend.getImageMapInfo(), new ImageMapInfo(),
			prefix+"imageMapInfo.", indentLevel);
        // Hook for subclass-specific sections, called after the image map and before the closing
        // "legend" end; the base version writes nothing.
        saveSubclassProperties(store, prefix, indentLevel);
        store.writeEnd("legend", indentLevel, true, false);
    }

    public void saveSubclassProperties(PropertyPersistorModel store,
                                       String prefix, int indentLevel) {
    }
}
