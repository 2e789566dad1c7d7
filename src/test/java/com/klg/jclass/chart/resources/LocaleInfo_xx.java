package com.klg.jclass.chart.resources;

import java.util.ListResourceBundle;

/** A test locale of the chart bundle, with patterns that take arguments. */
public class LocaleInfo_xx extends ListResourceBundle {
    /**
     * The patterns take MessageFormat arguments: {0} and {1} take the first and second argument.
     */
    protected Object[][] getContents() {
        return new Object[][] {
            {"com.klg.jclass.chart.Key1", "{0} of {1}"},
            {"com.klg.jclass.chart.Key3", "{0} views"},
        };
    }
}
