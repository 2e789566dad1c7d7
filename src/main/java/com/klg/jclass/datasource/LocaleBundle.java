package com.klg.jclass.datasource;

import com.klg.jclass.util.ServerLocaleBundleBase;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Looks up the texts of the datasource layer in its bundle,
 * com.klg.jclass.datasource.resources.LocaleInfo, for the default locale.
 */
public class LocaleBundle extends ServerLocaleBundleBase {

    private static final String BUNDLE_PATH = "com.klg.jclass.datasource.resources.LocaleInfo";

    /**
     * The cache is made once, when the class loads, and every lookup shares it.
     */
    private static Hashtable bundleCache = getCache(BUNDLE_PATH);

    /**
     * Returns the text for a key in the default locale, read when called.
     * @param key the key, an English text
     * @return the text shown for it
     */
    public static String string(String key) {
        // The default locale is read on each call, so a change of it applies to later lookups.
        return getBundle(bundleCache, Locale.getDefault(), BUNDLE_PATH).getString(key);
    }
}
