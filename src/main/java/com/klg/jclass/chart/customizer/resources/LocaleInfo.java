package com.klg.jclass.chart.customizer.resources;

import java.util.ListResourceBundle;

/**
 * Default-locale resource bundle of the customizer pages (read through JCustomizerBundle). Each
 * row pairs a key with its text.
 */
public class LocaleInfo extends ListResourceBundle
{
    static final Object strings[][] = {
    {"com.klg.jclass.chart.customizer.Key2", "Cannot create"},
    {"com.klg.jclass.chart.customizer.Key6", "could not be loaded"},
    {"com.klg.jclass.chart.customizer.Key18", "The logo image could not be loaded."},
    {"com.klg.jclass.chart.customizer.Key19", "Vendor web site"},
    {"com.klg.jclass.chart.customizer.Key83", "Data View"},
    {"com.klg.jclass.chart.customizer.Key84", "Name:"},
    {"com.klg.jclass.chart.customizer.Key133", "Add"},
    {"com.klg.jclass.chart.customizer.Key135", "Remove"},
    {"com.klg.jclass.chart.customizer.Key138", "Outline"},
    {"com.klg.jclass.chart.customizer.Key139", "Data Views"},
    {"com.klg.jclass.chart.customizer.Key140", "No Data Views"},
    {"com.klg.jclass.chart.customizer.Key141", "Data Views"},
    {"com.klg.jclass.chart.customizer.Key301", "About"}
    };

    /**
     * Returns the rows of this bundle.
     * @return the key and text pairs
     */
    public Object[][] getContents()
    {
        return strings;
    }
}
