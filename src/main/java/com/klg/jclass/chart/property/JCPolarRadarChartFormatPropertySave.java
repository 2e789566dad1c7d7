/*
 * Saves polar and radar chart format settings as a "polar-radar-format" group, writing only values
 * that differ from the format given to setDefault. checkProperties reads four values from the
 * source into fields and compares them with the default. saveProperties runs that check first and
 * then writes from the cached fields, so the check must run before the writes.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCPolarRadarChartFormat;
import com.klg.jclass.util.io.JCIOException;

public class JCPolarRadarChartFormatPropertySave implements PropertySaveModel {

    protected JCPolarRadarChartFormat format = null;
    protected JCPolarRadarChartFormat defaultFormat = null;

    /**
     * These fields are filled by checkProperties and read by saveProperties; they hold the values
     * from the last check and go stale until it runs again.
     */
    protected double yAxisAngle, originBase;
    protected boolean radarCircularGrid, halfRange;
    
    public JCPolarRadarChartFormatPropertySave() {

    }

    public void setSource(Object source) {
        if (source instanceof JCPolarRadarChartFormat) {
            this.format = (JCPolarRadarChartFormat) source;
        }
    }

    public void setDefault(Object defaultValues) {
        if (defaultValues instanceof JCPolarRadarChartFormat) {
            this.defaultFormat = (JCPolarRadarChartFormat) defaultValues;
        }
    }

    public boolean checkProperties(PropertyPersistorModel store) {
        if ((format == null) || (defaultFormat == null)) {
            return false;
        }
        
        // The axis angle and origin base are read with argument 1 on both the source and the
        // default, so only that one setting of each is compared and saved.
        yAxisAngle = format.getYAxisAngle(1);
        originBase = format.getOriginBase(1);
        radarCircularGrid = format.isRadarCircularGrid();
        halfRange = format.isHalfRange();
        
        if ((yAxisAngle != defaultFormat.getYAxisAngle(1)) ||
            (originBase != defaultFormat.getOriginBase(1)) ||
            (radarCircularGrid != defaultFormat.isRadarCircularGrid()) ||
            (halfRange != defaultFormat.isHalfRange())) {
            return true;
        }
        
        return false;
    }

    public void saveProperties(PropertyPersistorModel store, String prefix, int indentLevel)
			throws JCIOException {

        if ((format == null) || (defaultFormat == null)) {
            System.out.println("FAILURE: No Polar/Radar format set");
            return;
        }

        // Besides deciding whether to write, this call refreshes the cached fields that the writes
        // below use.
        if (!checkProperties(store)) {
            return;
        }

        int group = store.writeBegin("polar-radar-format", indentLevel);
        
        if (yAxisAngle != defaultFormat.getYAxisAngle(1)) {
            store.writeProperty(prefix, "yAxisAngle", group, new Double(yAxisAngle));
        }
        if (originBase != defaultFormat.getOriginBase(1)) {
            store.writeProperty(prefix, "originBase", group, new Double(originBase));
        }
        
        if (radarCircularGrid != defaultFormat.isRadarCircularGrid()) {
            store.writeProperty(prefix, "radarCircularGrid", group, new Boolean(radarCircularGrid));
        }
        
        if (halfRange != defaultFormat.isHalfRange()) {
            store.writeProperty(prefix, "halfRange", group, new Boolean(halfRange));
        }
        
        store.writeEnd(null, indentLevel, true, false);
    }
}
