package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.DataModel;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Class to store data bean instances.
 */
 
public class DataSourceBeanInstance implements Serializable {
	/**
	 * A list of instances currently known
	 */
	protected static Vector instances = new Vector();
	private final static boolean TRACE = false;

	static final long serialVersionUID = 1427548816608159370L;

	/**
	 * Add an instance.
	 * @param instance Instance.
	 */
	public static void addInstance(Object instance) {
		// Null is ignored, so the list never holds null. Duplicates are kept, and each copy needs
		// its own remove.
		if(instance == null) {
			return;
		}
        instances.addElement(instance);

	}
	
	/**
	 * Remove an instance.
	 * @param instance Instance.
	 */
	public static void removeInstance(Object instance) {
		if(instance == null) {
			return;
		}
		// Removes only the first element equal to the argument. A String argument selects the
		// name-based overload instead, unless it is cast to Object.
		instances.removeElement(instance);
	}
	
	/**
	 * Retrieve the data model instance with the given model name.
	 * @param modelName The name of the model.
	 */
	public static Object getInstance(String modelName) {
		if(modelName == null) {
			return null;
		}
		Object instance = null;
		Enumeration e = instances.elements();
		while(e.hasMoreElements()) {
			Object o = e.nextElement();
			// Only DataModel entries can be found by name. The first match in insertion order
			// wins, and null means no match.
			if(!(o instanceof DataModel)) {
				continue;
			}
			DataModel dataModel = (DataModel)o;
			if((dataModel.getModelName()!= null) &&
			   dataModel.getModelName().equals(modelName)) {
				instance = o;
				break;
			}
		}
		return instance;
		
	}
	
	/**
	 * Remove the instance with the given model name from the list.
	 * @param modelName The name of the model.
	 */
	
	public static void removeInstance(String modelName) {
		if(modelName == null) {
			return;
		}
		Object instance = getInstance(modelName);
		if(instance == null) {
			return;
		}
		removeInstance(instance);
	}
	
	/**
	 * Return the instances.
	 */
	public static Vector getInstances() {
		// This is the shared static list itself, so changes made through it affect every caller.
		return instances;
	}
}
