package com.klg.jclass.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base of the bundle classes. Each bundle path has a cache that holds one
 * ResourceBundle per locale, and the locale is passed in on every lookup, so
 * one server can answer for many locales at once.
 */
public class ServerLocaleBundleBase {

    /** One cache per bundle path. */
    private static Hashtable caches = new Hashtable();

    /**
     * Returns the cache of bundles for a bundle path, making it on first use.
     * @param bundlePath the base name of the resource bundle
     * @return the cache that maps each Locale to its bundle
     */
    protected static Hashtable getCache(String bundlePath) {
        // Locked so two threads asking for a new path at once share one cache rather than each
        // making its own.
        synchronized (caches) {
            Hashtable cache = (Hashtable) caches.get(bundlePath);
            if (cache == null) {
                cache = new Hashtable();
                caches.put(bundlePath, cache);
            }
            return cache;
        }
    }

    /**
     * Returns the bundle of a path for a locale, loading it once per locale.
     * @param cache the cache returned by getCache for bundlePath
     * @param locale the locale; null means the default locale
     * @param bundlePath the base name of the resource bundle
     * @return the bundle
     */
    protected static ResourceBundle getBundle(Hashtable cache, Locale locale, String bundlePath) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Locking the cache of one path lets lookups of other paths go on meanwhile. The check and
        // the put share the lock, so each locale is loaded once.
        synchronized (cache) {
            ResourceBundle bundle = (ResourceBundle) cache.get(locale);
            if (bundle == null) {
                // Loaded with this class's loader. A missing bundle throws
                // MissingResourceException and nothing is cached, so the next call tries again.
                bundle = ResourceBundle.getBundle(bundlePath, locale,
                                                  ServerLocaleBundleBase.class.getClassLoader());
                cache.put(locale, bundle);
            }
            return bundle;
        }
    }

    /**
     * Returns the bundle of a path for the locale of a language and region.
     * @param cache the cache returned by getCache for bundlePath
     * @param language the ISO language code
     * @param region the ISO country code, or null
     * @param bundlePath the base name of the resource bundle
     * @return the bundle
     */
    protected static ResourceBundle getBundle(Hashtable cache, String language, String region, String bundlePath) {
        // A null region becomes "", so language "fr" with a null region uses the locale fr.
        Locale locale = new Locale(language, region == null ? "" : region);
        return getBundle(cache, locale, bundlePath);
    }
}
