package com.klg.jclass.util;

/** An interface for abstracting locale management. A JCLocaleManager
    subclass implements this interface for each locale.
 */
public interface JCLocaleManagerModel {
    /** Adds a locale. */
    public void add(String locale);

    /** Returns the string value for a given key. */
    public String getString(String keyString);

    /** Returns the object value for a given key. */
    public Object getObject(String keywordString);
}
