package com.klg.jclass.chart.beans.resources;

import java.util.ListResourceBundle;

/**
 * Default-locale resource bundle for the chart bean information: the display names of the
 * properties, keyed by property name.
 */
public class LocaleBeanInfo extends ListResourceBundle
{
    /**
     * Keys are the property names BaseChartBI looks up; renaming a property needs its key renamed
     * here too.
     */
    static final Object strings[][] = {
    {"dataSet", "Data Set"},
    {"dataBindingConfig", "Data Binding Config"},
    };

    /** Returns the key and value pairs of this bundle. */
    public Object[][] getContents()
    {
        return strings;
    }
}
