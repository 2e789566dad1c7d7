package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartFactory;
import com.klg.jclass.chart.property.html.JCHTMLStringPersistor;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCExitFrame;

import java.awt.Dimension;
import java.lang.reflect.Modifier;

/**
 * A factory for saving object properties to a persistence store.
 */
public class PropertySaveFactory {

    /**
     * This is the package searched for classes named <SimpleClassName>PropertySave.
     */
    private static final String pkg = "com.klg.jclass.chart.property";

    // number of spaces by which nested properties are indented when written out
    public static int tabIncrement = 2;

    /**
     * Get the package for property save/load
     */
    public static String getPackage() {
	return pkg;
    }

    /**
     * Create a property saver from the specified target object.
     *
     * @param src the target object
     * @param def the default target object
     */
    public static PropertySaveModel makeSaver(Object src, Object def) {
        // With no persistor given, an HTML string persistor with a null argument provides the
        // subdirectory and type.
        return makeSaver(src, def, new JCHTMLStringPersistor(null));
    }

    /**
     * Create a property saver from the specified target object and persistor.
     *
     * @param src the source object
     * @param def the default source object
     * @param persistor the persistor to which properties are saved
     */
    public static PropertySaveModel makeSaver(Object src, Object def, PropertyPersistorModel persistor) {
	if(src==null || def==null || persistor==null)
	    return null;
    
        return makeSaver(src, def, pkg,
            persistor.getSubDirectory(), persistor.getType());
    }

    /**
     * Create a property saver from the specified target object.
     * 
     * @param src the source object
     * @param def the default source object
     * @param subPkg the package from which the support classes are drawn
     * @param purpose the subdirectory holding type-specific implementations
     * @param type the persistor type
     */
    public static PropertySaveModel makeSaver(Object src, Object def, String subPkg, String purpose, String type) {

	if(src==null || def==null || subPkg==null)
	    return null;

	Class cls = src.getClass();
	Class saver = null;
	PropertySaveModel psm = null;

	// search through the class hierarchy
	try {
	    // The search goes up the class hierarchy just as in the loader factory, stopping at the
	    // first class with a matching saver.
	    while(cls!=null && psm==null) {

		// try to load the default class
		String name = cls.getName();
		String className = name.substring(name.lastIndexOf(".")+1);
		saver = null;
		try {
		    saver = 
                      Class.forName(new StringBuffer(subPkg).append(".").append(className).append("PropertySave").toString());
		} catch (Exception e) {}

		// try the superclass
		if(saver==null) {
		    cls = cls.getSuperclass();
		    continue;
		} else {
		    // An abstract saver means a type-specific saver is needed under the purpose
		    // subpackage. If none exists, the method returns null without trying superclasses.
		    if( Modifier.isAbstract(saver.getModifiers()) ) {
			saver = null;

			// look for a class implementation for this type
			if(purpose!=null && type!=null) {
			    try {
                                String aname = new StringBuffer(subPkg).append(".").append(purpose).toString();
				String aclassName = new StringBuffer(className).append(type).append("PropertySave").toString();
				saver = Class.forName(new StringBuffer(aname).append(".").append(aclassName).toString());
			    } catch (Exception e) {}
			}	
			if(saver==null)
			    return null;
		    }
		}
		// get here ... have a saver class and an instance
		psm = (PropertySaveModel)saver.newInstance();
		psm.setSource(src);
		// Both the source and the default are set before the saver is returned, because savers
		// compare the two.
		psm.setDefault(def);
	    }
	} catch(Exception e) {
	    // Any reflection or cast failure gives null instead of an exception.
	    psm = null;
	}
	    
	return psm;
    }

    /**
     * Output all of the properties of the input object that differ 
     * from the default object.
     *
     * @param model the property persistor model
     * @param src the source object
     * @param def the default source object
     * @param pfx the property prefix
     * @param level the indent level
     */
    public static void save(PropertyPersistorModel model, Object src, Object def,
			    String pfx, int level) throws JCIOException
    {
	if(src==null) return;
	// The def argument is not checked for null here, but makeSaver returns null for a null def, so
	// the object is then skipped.
	PropertySaveModel psm = makeSaver(src, def, pkg,
					  model.getSubDirectory(), 
					  model.getType());
	if(psm!=null)
	    psm.saveProperties(model, pfx, level+tabIncrement);
    }

    /**
     * Checks to see whether any properties need to be saved.
     */
    public static boolean check(PropertyPersistorModel model, Object src, Object def) {
	if(src==null || def==null) return false;
	PropertySaveModel psm = makeSaver(src, def, pkg,
					  model.getSubDirectory(), 
					  model.getType());
	if(psm!=null)
	    return psm.checkProperties(model);
	
	return false;
    }

    /** 
     * Refreshes persisted property values of the specified 
     * object that differ from the default value.
     */
    public static void refresh(PropertyPersistorModel model, Object src, Object def, String pfx) {
	if(src==null) return;
	PropertySaveModel psm = makeSaver(src, def, pkg,
					  model.getSubDirectory(), 
					  model.getType());
	// Refreshing applies only to savers that also implement PropertyRefreshModel; any other saver
	// is ignored.
	if(psm!=null && psm instanceof PropertyRefreshModel)
	    ((PropertyRefreshModel)psm).refreshProperties(model, pfx);
    }

    /** Test driver: loads a chart from a file, shows it and saves it again. */
    public static void main(String[] args) {
	JCChart chart = null;
	try {
	    chart = JCChartFactory.makeChartFromFile("test.html", "chart", 0);
	} catch (Exception e) { e.printStackTrace(); System.exit(1); }
	chart.setPreferredSize(new Dimension(700,700));
	JCExitFrame frame = new JCExitFrame("Test");
	frame.getContentPane().add(chart);
	frame.pack();
	frame.show();
	try {
	    JCChartFactory.setOutputDataPropertiesOnChart(chart, 1, null);
	    JCChartFactory.saveChartToFile(chart, "test.new.html", 0);
	} catch (Exception e) { e.printStackTrace(); }


    }
}
