package com.klg.jclass.chart.resources;

import com.klg.jclass.chart.JCChartBundle;

/**
 * Looks up the English-text keys of LocaleInfo (the licence messages) for
 * the default locale. It reads the same bundle as JCChartBundle.
 */
public class LocaleBundle {

    /**
     * Returns the text for a key in the default locale.
     * @param key the key, an English text in LocaleInfo
     * @return the text shown for it
     */
    public static String string(String key) {
        // Both classes read one bundle, so a key LocaleInfo uses must exist in the bundle
        // JCChartBundle reads.
        return JCChartBundle.string(key);
    }
}
