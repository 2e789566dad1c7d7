package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputProperties;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The reader that loaders take their properties from.
 */
public interface PropertyAccessModel {

    /**
     * Returns the text of a property.
     * @param key the key
     * @return the text, or null if the property is absent
     */
    public String getProperty(String key);

    /**
     * Returns the value of a property: the text for HTML, or an object a
     * nesting format built for it.
     * @param key the key
     * @return the value, or null if the property is absent
     */
    public Object getPropertyObject(String key);

    /**
     * Finds the external file named by <code>prefix + "image.fileName"</code>
     * (reached as <code>prefix + "image.fileAccess"</code> says), relative to
     * the document the properties come from, and records its name and access
     * in <code>out</code>.
     * @param prefix the key prefix
     * @param out receives the name and access of the file
     * @return the URL of the file, or null if no file is named
     * @exception MalformedURLException if the name gives no URL
     */
    public URL getPropertyURL(String prefix, OutputProperties out) throws MalformedURLException;

    /** Returns the load options; never null. */
    public LoadProperties getLoadProperties();

    /** Returns the type of the input, "HTML" or "XML". */
    public String getType();

    /** Returns the subpackage holding the loaders of this type, for example "html". */
    public String getSubDirectory();
}
