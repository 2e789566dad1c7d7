package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A property reader that holds all its properties in a table, so that it can
 * tell which keys it has. File names in the properties are taken relative to
 * the document the properties come from.
 */
public abstract class JCBaseAccessor implements FilePropertyAccessModel {

    /** The properties: key to value. */
    protected Hashtable properties = new Hashtable();

    /** The load options. */
    protected LoadProperties loadProperties = new LoadProperties();

    /**
     * The document the properties come from, against which file names are
     * resolved; null for the current folder.
     */
    protected URL documentBase = null;

    /**
     * Returns the text of a property.
     * @param key the key
     * @return the text, or null if the property is absent
     */
    public String getProperty(String key) {
        // A stored value that is not a String reads as absent here; getPropertyObject still
        // returns it.
        Object value = properties.get(key);
        return (value instanceof String) ? (String)value : null;
    }

    /**
     * Returns the value of a property.
     * @param key the key
     * @return the value, or null if the property is absent
     */
    public Object getPropertyObject(String key) {
        return properties.get(key);
    }

    /** Returns the load options. */
    public LoadProperties getLoadProperties() {
        return loadProperties;
    }

    /**
     * Tells whether any key starts with a prefix.
     * @param prefix the prefix, for example "data.Bar"
     * @return true if a key starts with it
     */
    public boolean searchKeysForPrefix(String prefix) {
        // Every key must be a String or the cast throws. Enumeration order does not matter because
        // only existence is reported.
        for (Enumeration e = properties.keys(); e.hasMoreElements();) {
            if (((String)e.nextElement()).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the file named by <code>prefix + "image.fileName"</code> and
     * <code>prefix + "image.fileAccess"</code>.
     * @param prefix the key prefix
     * @param out receives the name and access of the file
     * @return the URL of the file, or null if no file is named
     * @exception MalformedURLException if the name gives no URL
     */
    public URL getPropertyURL(String prefix, OutputProperties out) throws MalformedURLException {
        // The image keys are appended to the prefix. For example, prefix "title." gives
        // "title.image.fileName" and "title.image.fileAccess".
        return getURL(prefix + "image.fileName", prefix + "image.fileAccess", out);
    }

    /**
     * Opens the data file named by <code>name + "File"</code> and
     * <code>name + "FileAccess"</code>.
     * @param name the key of the data
     * @param out receives the name and access of the file
     * @return the open file, or null if no file is named
     * @exception JCIOException if the file cannot be opened
     */
    public InputStream getFilePropertyStream(String name, OutputDataProperties out) throws JCIOException {
        try {
            // For name "data" the keys are "dataFile" and "dataFileAccess".
            URL url = getURL(name + "File", name + "FileAccess", out);
            // The caller owns the returned stream and must close it.
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            // A malformed name and a failed open both surface as JCIOException with the cause
            // kept.
            throw new JCIOException(e.getMessage(), e);
        }
    }

    /**
     * Resolves the file named under one key, reached as another key says,
     * against the document, and records both in <code>out</code>.
     */
    protected URL getURL(String nameKey, String accessKey, OutputProperties out) throws MalformedURLException {
        String name = getProperty(nameKey);
        // With no name, out is left untouched and nothing is resolved.
        if (name == null) {
            return null;
        }
        out.setPropertyName(name);
        // The access is recorded even when its key is absent, in which case null goes to the enum
        // lookup.
        out.setFileAccess(out.getFileAccessEnumFromString(getProperty(accessKey)));
        URL base = documentBase;
        // With no document, names resolve against the working folder. toURI ends a directory URI
        // with "/", so "d.txt" in /home/u becomes file:/home/u/d.txt rather than replacing "u".
        if (base == null) {
            base = new File("").getAbsoluteFile().toURI().toURL();
        }
        // An absolute URL in name ignores the base. A relative name is resolved against it, so
        // base file:/charts/a.html and name "d.txt" give file:/charts/d.txt.
        return new URL(base, name);
    }
}
