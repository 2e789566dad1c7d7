package com.klg.jclass.beans;

import com.klg.jclass.util.JCLocaleManager;

import java.beans.SimpleBeanInfo;

/** Base bean information class of the components. It holds the locale
 * manager that the bean editors share.
 */
public class JCBeanInfo extends SimpleBeanInfo {

    /** The locale manager shared by all bean editors. */
    private static JCLocaleManager localeManager = new JCLocaleManager();

    /** Returns the locale manager shared by all bean editors; never null. */
    public static JCLocaleManager getLocaleManager() {
        // The same instance on every call; this class never reassigns the field, so all editors
        // see one manager.
        return localeManager;
    }
}
