package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHiloChartFormat;
import com.klg.jclass.util.io.JCIOException;

/**
 * Has no properties to save. checkProperties always returns false, so saveProperties never writes
 * output.
 */
public class JCHiloChartFormatPropertySave implements PropertySaveModel 
{
	protected JCHiloChartFormat format = null;
	protected JCHiloChartFormat defaultFormat = null;

	/**
	 * Implement the interface method. 
	 * @param source Object
	 */
	public void setSource(Object source) 
	{
		if (source instanceof JCHiloChartFormat)
			this.format = (JCHiloChartFormat) source;
	}

	/**
	 * Implement the interface method. 
	 * @param defaultObj Object
	 */
	public void setDefault(Object defaultObj) 
	{
		if (defaultObj instanceof JCHiloChartFormat)
			defaultFormat = (JCHiloChartFormat) defaultObj;
	}

	/**
	 * Implement the class method. 
	 */
	public boolean checkProperties(PropertyPersistorModel model) 
	{
		if (format == null || defaultFormat == null)
			return false;

		// nothing to save yet. 
		return false;
	}

	/**
	 * Implement the interface method. 
	 * @param model PropertyPersistorModel
	 * @param pre The prefix used in generating props.
	 * @param tabs  an int identifying the indent level.
	 */
	public void saveProperties(PropertyPersistorModel model, String pre, int tabs) throws JCIOException 
	{
		// A missing format or default prints a failure; otherwise the method returns after the
		// check without output.
		if (format == null || defaultFormat == null)
		{
			System.out.println("FAILURE: No HiLo format set");
			return;
		}

		if (!checkProperties(model))
			return;

		// nothing to save yet. 
	}
}
