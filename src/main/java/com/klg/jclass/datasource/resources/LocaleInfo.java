package com.klg.jclass.datasource.resources;

import java.util.ListResourceBundle;

/**
 * Default-locale texts of the datasource layer, keyed by their English text.
 */
public class LocaleInfo extends ListResourceBundle {

    static final Object strings[][] = {
        {"Insert Not Allowed", "Insert Not Allowed"},
        {"Delete Not Allowed", "Delete Not Allowed"},
    };

    /** @return the key and text pairs */
    protected Object[][] getContents() {
        return strings;
    }
}
