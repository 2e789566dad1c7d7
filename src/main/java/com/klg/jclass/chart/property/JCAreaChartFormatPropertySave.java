/*
 * Saves an area chart format's 100-percent flag, the only property compared, and writes an
 * area-format block only when that flag differs from the default format.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAreaChartFormat;
import com.klg.jclass.util.io.JCIOException;

public class JCAreaChartFormatPropertySave implements PropertySaveModel{

    protected JCAreaChartFormat format =  null;
    protected JCAreaChartFormat defaultFormat =  null;
    
    public void setSource(Object source) {
        if (source instanceof JCAreaChartFormat)
            format = (JCAreaChartFormat)source;
    }

    public void setDefault(Object source) {
        if (source instanceof JCAreaChartFormat)
            defaultFormat = (JCAreaChartFormat)source;
    }
    
    public boolean checkProperties(PropertyPersistorModel pm) {
        
        if((format == null) || (defaultFormat == null))
            return false;
            
        // When the flag equals the default there is nothing to save, so saveProperties writes no
        // block at all.
        if(format.is100Percent() == defaultFormat.is100Percent())
            return false;
        
        return true;
    
    }

    public void saveProperties(PropertyPersistorModel pm, String name, int tabIndent)
    throws JCIOException {

        if((format == null) || (defaultFormat == null)) {
            System.out.println("FAILURE: No area format set");
            return;
        }

        if(!checkProperties(pm))
            return;

        int tab = pm.writeBegin("area-format", tabIndent);
        // XML output uses the key percent100, since an XML name cannot begin with a digit; every
        // other type keeps 100Percent.
        String percentProperty = "100Percent";
        if(pm.getType().equals("XML"))
            percentProperty = "percent100";

        if(format.is100Percent() != defaultFormat.is100Percent())
            pm.writeProperty(name, percentProperty, tab, new Boolean(format.is100Percent()));

        pm.writeEnd(null, tabIndent, true, false);
    
    }
}
