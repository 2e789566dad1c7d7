package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.beans.JCPropertyDescriptor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * Bean information of a chart bean: the properties the bean adds to those of its superclass,
 * their display names from a resource bundle, and its icons. The bean class is the one named
 * like the bean information class without the "BeanInfo" ending.
 */
public class BaseChartBI extends JCBeanInfo {

    /** The properties the bean adds. */
    protected JCPropertyDescriptor[] properties;

    /** Names of inherited properties the bean hides, or null. */
    protected String[] hiddenProperties;

    /** Icon file names, next to the bean information class: colour and mono 16x16, then
     * colour and mono 32x32. */
    protected String[] iconNames;

    /**
     * Creates the bean information.
     * @param properties the properties the bean adds
     * @param hiddenProperties names of inherited properties the bean hides, or null
     * @param bundleName the base name of the bundle holding the display names, keyed by property
     * name; a leading ':' is dropped
     * @param iconNames the icon file names, in the order colour 16, mono 16, colour 32, mono 32
     */
    public BaseChartBI(JCPropertyDescriptor[] properties, String[] hiddenProperties,
                       String bundleName, String[] iconNames) {
        this.properties = properties;
        this.hiddenProperties = hiddenProperties;
        this.iconNames = iconNames;
        if (bundleName != null) {
            // The locale manager resolves display names from this bundle; a name given as ":x" is
            // added as "x".
            getLocaleManager().add(bundleName.startsWith(":") ? bundleName.substring(1) : bundleName);
        }
    }

    /**
     * Returns the bean class, named after this class without "BeanInfo"; null if there is none.
     */
    protected Class getBeanClass() {
        String name = getClass().getName();
        if (!name.endsWith("BeanInfo")) {
            return null;
        }
        try {
            // Drops the 8 characters of "BeanInfo", e.g. com.x.FooBeanInfo gives com.x.Foo; false
            // loads the class without initializing it.
            return Class.forName(name.substring(0, name.length() - 8), false, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the descriptor of the bean class.
     */
    public BeanDescriptor getBeanDescriptor() {
        Class beanClass = getBeanClass();
        // Null tells the introspector to build the descriptor itself.
        return (beanClass == null) ? null : new BeanDescriptor(beanClass);
    }

    /**
     * Returns the added properties, named from the bundle, and the hidden ones; null, which lets
     * the class be examined instead, when the bean class or a property cannot be found.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        Class beanClass = getBeanClass();
        // Null lets introspection fall back to examining the class.
        if (beanClass == null || properties == null) {
            return null;
        }
        int numHidden = (hiddenProperties == null) ? 0 : hiddenProperties.length;
        // The added properties first, then the hidden ones, in one array.
        PropertyDescriptor[] pds = new PropertyDescriptor[properties.length + numHidden];
        try {
            for (int i = 0; i < properties.length; i++) {
                pds[i] = properties[i].getPropertyDescriptor(beanClass);
                pds[i].setDisplayName(getLocaleManager().getString(pds[i].getName()));
            }
            for (int i = 0; i < numHidden; i++) {
                // A hidden property must still have its read and write methods on the bean class,
                // or this throws IntrospectionException.
                pds[properties.length + i] = new PropertyDescriptor(hiddenProperties[i], beanClass);
                pds[properties.length + i].setHidden(true);
            }
        } catch (IntrospectionException e) {
            // One failing property drops every descriptor, not just its own.
            System.err.println("BaseChartBI: " + e.getMessage());
            return null;
        }
        return pds;
    }

    /**
     * Returns the icon of a kind, or null when there is none.
     * @param iconKind one of the BeanInfo ICON_ constants
     */
    public Image getIcon(int iconKind) {
        int index;
        switch (iconKind) {
            // The index order must match iconNames: colour 16, mono 16, colour 32, mono 32.
            case ICON_COLOR_16x16: index = 0; break;
            case ICON_MONO_16x16:  index = 1; break;
            case ICON_COLOR_32x32: index = 2; break;
            case ICON_MONO_32x32:  index = 3; break;
            default: return null;
        }
        // A short list or a null entry just means that icon is absent.
        if (iconNames == null || index >= iconNames.length || iconNames[index] == null) {
            return null;
        }
        return loadImage(iconNames[index]);
    }
}
