package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCBarChartFormat;
import com.klg.jclass.util.io.JCIOException;

/**
 *  A class for saving the <code>JCBarChartFormat</code> property information.
 */
public class JCBarChartFormatPropertySave implements PropertySaveModel 
{
	/**
	 *  The JCBarChartFormat to save.
	 */
	protected JCBarChartFormat format = null;
	/**
	 *  A default JCBarChartFormat to compare with the format and check against.
	 */
	protected JCBarChartFormat defaultFormat = null;

	public void setSource(Object comp) 
	{
		if(comp instanceof JCBarChartFormat)
			this.format = (JCBarChartFormat)comp;
	}

	public void setDefault(Object comp) 
	{
		if(comp instanceof JCBarChartFormat)
			this.defaultFormat = (JCBarChartFormat)comp;
	}

	public boolean checkProperties(PropertyPersistorModel persistor) 
	{
		// Missing format or default means nothing to save.
		if (format != null && defaultFormat != null)
		{
			// if percentMode, width or overlap != default, save the tag
			if (format.is100Percent() != defaultFormat.is100Percent() ||
				format.getClusterWidth() != defaultFormat.getClusterWidth() ||
				format.getClusterOverlap() != defaultFormat.getClusterOverlap())
			{
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Save the bar chart format properties of the source.
	 */
	public void saveProperties(PropertyPersistorModel persistor, String propertyString, int indent)
		throws JCIOException 
	{
		if (format == null || defaultFormat == null)
		{
			System.out.println("FAILURE: No bar format set");
			return;
		}

		if (!checkProperties(persistor))
			return;

		final String tagName = new String("bar-format");
		int index = persistor.writeBegin(tagName, indent);

		// are bars stacked to 100%?
		String percent100 = persistor.getType().equals("XML") ? "percent100" : "100Percent";
		if (format.is100Percent() != defaultFormat.is100Percent()) 
			persistor.writeProperty(propertyString, percent100, index, new Boolean(format.is100Percent()));

		if (format.getClusterWidth() != defaultFormat.getClusterWidth())
			persistor.writeProperty(propertyString, "clusterWidth", index, new Integer(format.getClusterWidth()));
		if (format.getClusterOverlap() != defaultFormat.getClusterOverlap())
			persistor.writeProperty(propertyString, "clusterOverlap", index, new Integer(format.getClusterOverlap()));

		// Passing null closes the opening tag and does not write a named end tag.
		persistor.writeEnd(null, indent, true, false);
	}
}
