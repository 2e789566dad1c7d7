package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * Manages saving of object properties to a persistence store.
 */
public interface PropertySaveModel {
    /**
     * Set source object.
     *
     * @param src the source object
     */
    public void setSource(Object src);

    /**
     * Set default source object.
     * 
     * @param def the default source object
     */
    public void setDefault(Object def);

    /**
     * Check the src object for properties that may need to be set 
     * on the output object.
     *
     * @param model the property persistor model
     * @return true if any properties need to be saved
     */
    public boolean checkProperties(PropertyPersistorModel model);

    /**
     * Output all of the properties of the input object that differ 
     * from the default object.
     *
     * @param model the property persistor model
     * @param pfx the property prefix
     * @param level the indent level
     */
    public void saveProperties(PropertyPersistorModel model, 
                               String pfx, int level) 
	throws JCIOException;
}
