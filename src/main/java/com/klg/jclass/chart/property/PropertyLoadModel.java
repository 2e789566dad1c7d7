package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the properties of one object from a property reader.
 */
public interface PropertyLoadModel {

    /**
     * Sets the object the properties are loaded into.
     * @param src the object
     */
    public void setSource(Object src);

    /**
     * Loads the properties under a key prefix. An absent or unreadable
     * property keeps the object's current value.
     * @param model the property reader
     * @param prefix the key prefix
     * @exception JCIOException if an external resource cannot be read
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException;
}
