package com.klg.jclass.util.io;

import com.klg.jclass.util.JCTypeConverter;

/**
 * Where an external resource of a saved object (such as a fill image) comes
 * from: the name it is saved under and how that name is reached. The access is
 * 0 ("URL", a URL, absolute or relative to the document) or 1 ("File", a file
 * name, relative to the document's folder).
 */
public class OutputProperties {

    /**
     * Kept in step with fileAccessValues: the name at index i belongs to the value at index i, so
     * reordering one array without the other swaps "URL" and "File".
     */
    private static final String[] fileAccessStrings = { "URL", "File" };

    private static final int[] fileAccessValues = { 0, 1 };

    /** The name the resource is saved under. */
    protected String propertyName = null;

    /** How the name is reached: 0 URL, 1 file. */
    protected int fileAccess = 0;

    /** Creates properties with no name and URL access. */
    public OutputProperties() {
    }

    /** Returns the name the resource is saved under, or null. */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Sets the name the resource is saved under.
     * @param propertyName the name
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /** Returns how the name is reached: 0 URL, 1 file. */
    public int getFileAccess() {
        return fileAccess;
    }

    /**
     * Sets how the name is reached.
     * @param fileAccess 0 URL, 1 file
     */
    public void setFileAccess(int fileAccess) {
        this.fileAccess = fileAccess;
    }

    /**
     * Gives the saved name of an access: "URL" or "File".
     * @param access 0 URL, 1 file
     * @param xml whether the name is for an XML document; the names are the
     *            same for every document type
     * @return the name, or null for an unknown access
     */
    public String getFileAccessStringFromEnum(int access, boolean xml) {
        // The lookup goes by position across the two parallel arrays, so the result is the same
        // whatever xml is.
        return JCTypeConverter.fromEnum(access, fileAccessStrings, fileAccessValues);
    }

    /**
     * Reads a saved access name (case ignored).
     * @param s "URL" or "File"
     * @return the access, or the current access for null or another name
     */
    public int getFileAccessEnumFromString(String s) {
        // The current access is given as the value to fall back on, so a name that is not found
        // leaves the caller with the access already set.
        return JCTypeConverter.toEnum(s, fileAccessStrings, fileAccessValues, fileAccess);
    }
}
