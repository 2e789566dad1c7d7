/*
 * Loads a chart annotation from a PropertyAccessModel, reading each value under the group name
 * followed by a fixed key. The annotation name is taken from the group name itself. Each key that
 * is present is then parsed and applied, and a missing key leaves that property as it was. The
 * numeric, boolean and color parsers get the annotation's current value as their fallback, and the
 * type parser gets JCAnno.USER_DEFINED.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCAnnoPropertyLoad implements PropertyLoadModel{
    protected JCAnno anno = null;

    public void setSource(Object source) {
        if(source instanceof JCAnno)
            anno = (JCAnno)source;
    }

    /**
     * name is expected to end with a dot, as in "xaxis.myAnno.", because keys are formed by
     * appending directly to it and the substring below drops its last character.
     */
    public void loadProperties(PropertyAccessModel pm,String name) throws JCIOException {
        if (anno == null) {
            System.out.println("FAILURE: No anno object is set");
            return;
        }

        // The annotation name is the last part of the group name, without the axis prefix and the
        // dot: "xaxis.myAnno." gives "myAnno". name must not be empty or substring throws.
        String s = name.substring(name.lastIndexOf('.', name.length() - 2) + 1, name.length() - 1);
        anno.setName(s);
        
        // The type string is matched against the anno type string and value tables in
        // JCChartEnumMappings.
        s = pm.getProperty(name+"type");
        if (s != null)
            anno.setType(JCTypeConverter.toEnum(s, JCChartEnumMappings.anno_type_strings, 
                JCChartEnumMappings.anno_type_values, JCAnno.USER_DEFINED));

        s = pm.getProperty(name+"startValue");
        if (s != null) 
            anno.setStartValue(JCTypeConverter.toDouble(s,anno.getStartValue()));
            
        s = pm.getProperty(name+"stopValue");
        if (s != null) 
            anno.setStopValue(JCTypeConverter.toDouble(s,anno.getStopValue()));
            
        s = pm.getProperty(name+"incrementValue");
        if (s != null) 
            anno.setIncrementValue(JCTypeConverter.toDouble(s,anno.getIncrementValue()));

        s = pm.getProperty(name+"innerExtent");
        if (s != null) 
            anno.setInnerExtent(JCTypeConverter.toInt(s,anno.getInnerExtent()));

        s = pm.getProperty(name+"outerExtent");
        if (s != null) 
            anno.setOuterExtent(JCTypeConverter.toInt(s,anno.getOuterExtent()));

        s = pm.getProperty(name+"labelExtent");
        if (s != null) 
            anno.setLabelExtent(JCTypeConverter.toInt(s,anno.getLabelExtent()));
            
        s = pm.getProperty(name+"precision");
        if (s != null) 
            anno.setPrecision(JCTypeConverter.toInt(s,anno.getPrecision()));

        s = pm.getProperty(name+"drawTicks");
        if (s != null) 
            anno.setDrawTicks(JCTypeConverter.toBoolean(s,anno.getDrawTicks()));
            
        s = pm.getProperty(name+"drawLabels");
        if (s != null) 
            anno.setDrawLabels(JCTypeConverter.toBoolean(s,anno.getDrawLabels()));
            
        s = pm.getProperty(name+"tickColor");
        if (s != null) 
            anno.setTickColor(JCSwingTypeConverter.toColor(s,anno.getTickColor()));
            
        s = pm.getProperty(name + "labelColor");
            if (s != null) 
                anno.setLabelColor(JCSwingTypeConverter.toColor(s, anno.getLabelColor()));

    }


}
