package com.klg.jclass.util.io;

/**
 * The options for loading a chart and the resources it names. A new object
 * stops a load at the first external resource that fails, and stores no user
 * object on the chart.
 */
public class LoadProperties {

    /** Whether a data file or image that cannot be read is passed over. */
    protected boolean ignoreExternalResourceExceptions = false;

    /** Whether the user object is stored on the loaded chart. */
    protected boolean storeUserObject = false;

    /** The object to store on the loaded chart. */
    protected Object userObject = null;

    /**
     * Returns whether a data file or image that cannot be read is passed over
     * instead of ending the load.
     */
    public boolean ignoreExternalResourceExceptions() {
        // False unless a subclass sets it, so by default a failing data file or image ends the
        // load.
        return ignoreExternalResourceExceptions;
    }

    /** Returns whether the user object is stored on the loaded chart. */
    public boolean getStoreUserObject() {
        // False unless a subclass sets it, so by default nothing is stored, whatever userObject
        // holds.
        return storeUserObject;
    }

    /** Returns the object to store on the loaded chart, or null. */
    public Object getUserObject() {
        return userObject;
    }
}
