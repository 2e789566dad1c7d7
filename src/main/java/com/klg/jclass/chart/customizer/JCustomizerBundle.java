package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The texts of the customizer pages, looked up by key in the bundle under BUNDLE_PATH.
 */
public class JCustomizerBundle extends ServerLocaleBundleBase {
    private static final String BUNDLE_PATH = "com.klg.jclass.chart.customizer.resources.LocaleInfo";
    /**
     * Made once when the class loads and reused by every lookup.
     */
    private static Hashtable bundleCache = getCache(BUNDLE_PATH);

    /**
     * Returns the text of a key for the default locale.
     * @param key the key, e.g. "com.klg.jclass.chart.customizer.Key133"
     * @return the text
     */
    public static String string(String key) {
        // Read on each call, so a change of default locale applies from the next lookup.
        Locale locale = Locale.getDefault();
        return getBundle(bundleCache, locale, BUNDLE_PATH).getString(key);
    }
}
