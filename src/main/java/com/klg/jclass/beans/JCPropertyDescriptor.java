package com.klg.jclass.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/** Describes a bean property by name, with the name of its editor class,
 * before the bean class is known; a bean information class turns it into
 * a java.beans property descriptor.
 */
public class JCPropertyDescriptor {

    /** The property's name. */
    protected String name;

    /** The editor's class name, or null for the default editor. */
    protected String editorClassName;

    /** Describes a property.
     * @param propertyName the property's name
     * @param editorClassName the editor's class name, or null for the default editor
     */
    public JCPropertyDescriptor(String propertyName, String editorClassName) {
        this.name = propertyName;
        this.editorClassName = editorClassName;
    }

    /** Returns the descriptor of this property on a bean class, with its editor.
     * @param beanClass the bean class, which has the property's read or write method
     * @exception IntrospectionException when the class has no such property or the editor
     * class cannot be found
     */
    public PropertyDescriptor getPropertyDescriptor(Class beanClass) throws IntrospectionException {
        // This constructor needs both a read (is or get) and a write (set) method for the
        // capitalised name, or it throws IntrospectionException.
        PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
        if (editorClassName != null) {
            try {
                // Loaded through the bean class's loader without being initialised, so the editor
                // only needs to be visible to that loader.
                pd.setPropertyEditorClass(Class.forName(editorClassName, false, beanClass.getClassLoader()));
            } catch (ClassNotFoundException e) {
                // Only the class name and property reach the caller; the ClassNotFoundException is
                // not kept as a cause.
                throw new IntrospectionException("No editor " + editorClassName + " for " + name);
            }
        }
        return pd;
    }
}
