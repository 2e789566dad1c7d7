package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCDataIndexPropertyLoad implements PropertyLoadModel 
{
	protected JCDataIndex index = null;

	/**
	 * Implement the interface method. 
	 * @param obj Object
	 */
	public void setSource(Object obj) 
	{
		if (obj instanceof JCDataIndex)
			this.index = (JCDataIndex) obj;
	}

	/**
	 * Implement the interface method. 
	 * @param model PropertyAccessModel
	 * @param pre The prefix to use in deriving names of properties.
	 */
	public void loadProperties(PropertyAccessModel model, String pre) throws JCIOException 
	{
		if (index == null)
		{
			System.out.println("FAILURE: No index set");
			return;
		}

		String text;

		text = model.getProperty(pre + "point");
		// A missing or unparsable point keeps the current point, which is passed as the fallback.
		index.setPoint(JCTypeConverter.toInt(text, index.getPoint()));

		// Special case of data index: the data format name maps to series index -10
		text = model.getProperty(pre + "seriesIndex" );	
		// Must match the string JCDataIndexPropertySave writes for series index -10.
		String otherSliceName = JCChartEnumMappings.data_format_strings[1];
		
		// The match ignores case. Any other text is parsed as an int, with the current series
		// index as the fallback.
		if (text != null && text.equalsIgnoreCase(otherSliceName))
			index.setSeriesIndex(-10);
		else
		{
			int intValue = JCTypeConverter.toInt(text, index.getSeriesIndex());
			index.setSeriesIndex(intValue);
		}
	}
}
