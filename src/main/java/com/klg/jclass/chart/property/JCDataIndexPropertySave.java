package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.io.JCIOException;

public class JCDataIndexPropertySave implements PropertySaveModel 
{
	protected JCDataIndex index = null;
	protected JCDataIndex defaultIndex = null;

	/**
	 * Implement the interface method. 
	 * @param obj Object
	 */
	public void setSource(Object obj) 
	{
		if (obj instanceof JCDataIndex)
			index = (JCDataIndex) obj;
	}

	/**
	 * Implement the interface method. 
	 * @param obj Object
	 */
	public void setDefault(Object obj) 
	{
		if (obj instanceof JCDataIndex)
			defaultIndex = (JCDataIndex) obj;
	}

	/**
	 * Implement the class method. 
	 */
	public boolean checkProperties(PropertyPersistorModel model) 
	{
		if (index == null || defaultIndex == null)
			return false;

		// A changed distance alone still makes the index count as changed, though only point and
		// series index are written.
		if (index.getPoint() != defaultIndex.getPoint() ||
			index.getDistance() != defaultIndex.getDistance() )
			return true;

		if (index.getSeriesIndex() != defaultIndex.getSeriesIndex() )
			return true;

		return false;
	}

	/**
	 * Implement the interface method. 
	 * @param model PropertyPersistorModel
	 * @param pre The prefix used in generating props.
	 * @param indentLevel  an int identifying the indent level.
	 */
	public void saveProperties(PropertyPersistorModel model, String pre, int indentLevel) throws JCIOException 
	{
		if (index == null || defaultIndex == null)
		{
			System.out.println("FAILURE: No index set");
			return;
		}

		if (!checkProperties(model))
			return;

		int tmpTabs = model.writeBegin("data-index", indentLevel);
		// The data view name is written for every model type except HTML.
		if (!model.getType().equals("HTML"))
		{
			ChartDataView dataView = index.getDataView();
			if (dataView != null)
			{
				String name = dataView.getName();
				model.writeProperty(pre, "dataView", indentLevel, model.expandText(name));
			}
		}		
		if (index.getPoint() != defaultIndex.getPoint() )
			model.writeProperty(pre, "point", tmpTabs, new Integer(index.getPoint()));

		// series index
		String seriesProperty = "seriesIndex";
		// The series property is named "series" for XML and "seriesIndex" otherwise.
		if ( model.getType().equals("XML") )
			seriesProperty = "series";

		if (index.getSeriesIndex() != defaultIndex.getSeriesIndex() )
		{	
			// Series index -10 is written as the data format name
			if ( index.getSeriesIndex() == -10)
			{
				// Must match the string JCDataIndexPropertyLoad compares against to restore -10.
				String otherSliceName = JCChartEnumMappings.data_format_strings[1];
				model.writeProperty(pre, seriesProperty, tmpTabs, otherSliceName);
			}
			else
				model.writeProperty(pre, seriesProperty, tmpTabs, new Integer(index.getSeriesIndex()));
		}

		// End point of data index
		model.writeEnd(null, indentLevel, true, false);
	}
}
