package com.klg.jclass.chart.property;

import com.klg.jclass.chart.property.html.JCHTMLStringAccessor;
import com.klg.jclass.util.io.JCIOException;

import java.lang.reflect.Modifier;

/**
 * A factory for loading object properties from a persistence store.
 */
public class PropertyLoadFactory {

    /**
     * This is the package searched for classes named <SimpleClassName>PropertyLoad.
     */
    private static final String pkg = "com.klg.jclass.chart.property";

    /**
     * Get the package for property save/load. 
     *
     * @return the package
     */
    public static String getPackage() {
        return pkg;
    }

    /**
     * Make an property loader for the specified source object.
     *
     * @param src the source object
     * @return the property loader
     */
    public static PropertyLoadModel makeLoader(Object src) {
        if (src == null)
            return null;

        // With no accessor given, an HTML string accessor supplies the subdirectory and type used
        // to find type-specific loaders.
        return makeLoader(src, new JCHTMLStringAccessor());
    }

    /**
     * Create a property loader from the specified target object and accessor.
     *
     * @param src  the source object
     * @param pam  the property access model
     * @return the property loader
     */
    public static PropertyLoadModel makeLoader(Object src, PropertyAccessModel pam) {
        if (src == null)
            return null;

        return makeLoader(src, pkg,
            pam.getSubDirectory(), pam.getType());
    }

    /**
     * Create a property loader for the specified target object.
     * 
     * @param src the source object
     * @param subPkg the package from which the support classes are drawn
     * @param purpose the subdirectory holding type-specific implementations
     * @param type the persistor type
     * @return the property loader
     */
    public static PropertyLoadModel makeLoader(Object src, String subPkg, String purpose, String type) {

        // A null purpose or type is allowed; it only turns off the type-specific lookup for
        // abstract loaders.
        if (src == null || subPkg == null) {
            return null;
        }

        Class cls = src.getClass();
        Class loader = null;
        PropertyLoadModel plm = null;

        // search through the class hierarchy
        try {
            // The search walks from the source's class toward Object and stops at the first class
            // with a matching loader. For example, a subclass of JLabel with no loader of its own
            // resolves to JLabelPropertyLoad.
            while (cls != null && plm == null) {

                // try to load the default class
                String name = cls.getName();
                String className =
                    name.substring(name.lastIndexOf(".") + 1);
                loader = null;
                // A class-lookup failure is swallowed, so it simply moves the search to the
                // superclass.
                try {
                    loader =
                        Class.forName(
                            new StringBuffer(subPkg).append(".").append(className).append("PropertyLoad").toString());
                } catch (Exception e) {
                }

                // try the superclass
                if (loader == null) {
                    cls = cls.getSuperclass();
                    continue;
                } else {
                    // An abstract loader cannot be instantiated, so the search looks for
                    // <subPkg>.<purpose>.<ClassName><type>PropertyLoad instead.
                    if (Modifier.isAbstract(loader.getModifiers())) {
                        loader = null;

                        // look for a class implementation for this type
                        if (purpose != null && type != null) {
                            try {
                                String aname = new StringBuffer(subPkg).append(".").append(purpose).toString();
                                String aclassName = new StringBuffer(className).append(type).append("PropertyLoad").toString();
                                loader = Class.forName(new StringBuffer(aname).append(".").append(aclassName).toString());
                            } catch (Exception e) {
                            }
                        }
                        // The search stops here rather than trying superclasses, so an abstract
                        // loader with no type-specific implementation yields null.
                        if (loader == null) {
                            return null;
                        }
                    }
                }
                // get here ... have a loader class and an instance
                plm = (PropertyLoadModel) loader.newInstance();
                plm.setSource(src);
            }
        } catch (Exception e) {
            // Any instantiation or cast failure makes the result null instead of propagating the
            // exception.
            plm = null;
        }

        return plm;
    }

    /**
     * Load all of the properties from the input stream that are associated with the specified property prefix.
     *
     * @param model the property access model
     * @param src the object to load the properties into
     * @param pfx the property prefix we are loading
     */
    public static void load(PropertyAccessModel model, Object src,
			      String pfx) throws JCIOException
	{
        if(src==null) return;
	// Loaders are always looked up in this package; a null result means the object is silently
	// skipped.
	PropertyLoadModel plm = makeLoader(src, pkg,
					   model.getSubDirectory(),
					   model.getType());
	if(plm!=null)
	    plm.loadProperties(model, pfx);
    }
}
