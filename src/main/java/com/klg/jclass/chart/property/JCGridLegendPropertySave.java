package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCGridLegend;

/**
 * Adds a grid-legend check in front of the legend saver; all writing is done by
 * JCLegendPropertySave.
 */
public class JCGridLegendPropertySave extends JCLegendPropertySave 
{
	protected JCGridLegend gridLegend 			= null;
	protected JCGridLegend defaultGridLegend 	= null;

	/**
	 * Implement the super class method. Set the JCGridLegend that is the source of 
	 * the save operation.
	 * @param source the source grid legend
	 */
	public void setSource(Object source) 
	{
		super.setSource(source);

		if (source instanceof JCGridLegend)
			this.gridLegend = (JCGridLegend) source;
	}

	/** 
	 * Implement the super class method. Set the default grid legend reference.
	 * @param defaultObj defaultObj reference
	 */
	public void setDefault(Object defaultObj) 
	{
		super.setDefault(defaultObj);

		if (defaultObj instanceof JCGridLegend)
			defaultGridLegend = (JCGridLegend) defaultObj;
	}

	/** 
	 * Implement the super class method. 
	 * @param model model to use to store low level text properties
	 * @return  false if no grid legend is set, otherwise the super class result
	 */
	public boolean checkProperties(PropertyPersistorModel model) 
	{
		// Without a grid legend source there is nothing to save, even if the base legend is set.
		if (gridLegend == null)
			return false;

		return super.checkProperties(model);
	}

	/**
	 * Implement the super class method. Stores the legend properties from source.
	 * @param model model to use to store low level text properties
	 * @param pre The prefix to use in deriving names of properties.
	 * @param tabs an int identifying the indent level.
	 */
	public void saveProperties(PropertyPersistorModel model, String pre, int tabs) throws JCIOException 
	{
		// A source that is not a JCGridLegend prints a failure and writes nothing.
		if (gridLegend == null)
		{
			System.out.println("FAILURE: No grid legend set");
			return;
		}

		super.saveProperties(model, pre, tabs);
	}
}
