package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Dimension;
import java.util.ListIterator;

/**
 * Base saver for a chart. It writes only the properties where the source chart differs from the
 * default chart. Subclasses write the header, labels, image map rules, event triggers and locale.
 */
public abstract class JCChartPropertySave extends ComponentPropertySave 
{
	protected JCChart 		chart 			= null;
	protected JCChart		defaultChart 	= null;

	/**
	 * Implement the super class method. Set the JCChart that is the source of 
	 * the save operation.
	 * @param source the source chart component
	 */
	public void setSource(Object source) 
	{
		super.setSource(source);

		// A source that is not a JCChart leaves chart null, so saveProperties then writes nothing.
		if (source instanceof JCChart)
			this.chart = (JCChart) source;
	}

	/** 
	 * Implement the super class method. Set the default chart reference.  
	 * @param defaultObj the defaultObject reference
	 */
	public void setDefault(Object defaultObj) 
	{
		super.setDefault(defaultObj);

		if (defaultObj instanceof JCChart)
			defaultChart = (JCChart) defaultObj;
	}

	/** 
	 * Always returns true.
	 * @return true if there are properties to save. 
	 */
	public boolean checkProperties() 
	{
		return true;
	}

	/**
	 * Implement the super class method. Stores the chart properties from the 
	 * source chart.
	 */
	public void saveProperties(PropertyPersistorModel model, String pre, int tabs) throws JCIOException 
	{
		// Without source, default and model nothing is written, not even the opening chart
		// element.
		if (chart == null  || defaultChart == null || model == null)
			return;

		String prefix = "";
		// A non-empty prefix gets a dot separator, e.g. "my" becomes "my."; a null or empty prefix
		// leaves names unprefixed.
		if (pre != null && !pre.equals(""))
			 prefix = pre + ".";

		saveHeader(model, tabs);
		int tmpTabs = model.writeBegin("chart", tabs);
			
		// The chart name is written only for the XML model type.
		if (
			(chart.getName() != null) &&	  // make sure the chart name property is there
			(model.getType().equals("XML"))   
		   )
		{
	 		model.writeProperty(prefix, "name", tmpTabs, chart.getName());
		}
			
		if ( chart.getAllowUserChanges() != defaultChart.getAllowUserChanges() )
 			model.writeProperty(prefix, "allowUserChanges", tmpTabs, new Boolean(chart.getAllowUserChanges()));

		saveWidthHeight(model, prefix, tmpTabs);

		if ( chart.getAntiAliasing() != defaultChart.getAntiAliasing() )
		{
 			String [] enum_strings = JCChartEnumMappings.anti_aliasing_strings;
 			int [] enum_values = JCChartEnumMappings.anti_aliasing_values;
 			model.writeProperty(prefix, "antiAliasing", tmpTabs, 
 							JCTypeConverter.fromEnum(chart.getAntiAliasing(), enum_strings, enum_values));
 		}

 		// The opening chart element is ended here so the nested saves below go inside it; the
 		// "chart" element itself is closed last.
 		model.writeEnd(null, tabs, true, true);

 		// Component properties from the superclass nest one indent level deeper.
 		if (super.checkProperties(model))
			super.saveProperties(model, prefix, tabs + PropertySaveFactory.tabIncrement);

		// Image map info is compared against a fresh ImageMapInfo, not against the default
		// chart's.
		PropertySaveFactory.save(model, 
					 			chart.getImageMapInfo(), new ImageMapInfo(), 
					 			prefix + "imageMapInfo.",
								tabs);

		saveLocale(model, prefix, tabs + PropertySaveFactory.tabIncrement);
		saveEventTriggers(model, prefix, tabs + PropertySaveFactory.tabIncrement);
 
		// Store header / footer / legend / chartArea / dataview
		model.setHelperObject(chart);

		// Header and footer are saved while the chart is the model's helper object.
		PropertySaveFactory.save(model, chart.getHeader(), defaultChart.getHeader(), "header.", tabs);
		PropertySaveFactory.save(model, chart.getFooter(), defaultChart.getFooter(), "footer.", tabs);

		// Cleared so the legend, chart area and later saves run without a helper object.
		model.setHelperObject(null);

		PropertySaveFactory.save(model, chart.getLegend(), defaultChart.getLegend(), "legend.", tabs);
		PropertySaveFactory.save(model, chart.getChartArea(), defaultChart.getChartArea(), "chartArea.", tabs);

		// Look for multiple data views
		int dataViewCount = 0;
		// Every data view is compared against the default chart's first data view.
		ChartDataView defaultDataView = defaultChart.getDataView(0);
		ChartDataView dataView;
		String suffix;

		ListIterator li = chart.getDataView().listIterator();
		while (li.hasNext())
		{
			dataView = (ChartDataView) li.next();

			// The first view gets the tag "data", the next ones "data1", "data2" and so on. This
			// matches the numbering in getDataViewName.
			if (dataViewCount == 0)
				suffix = "";
			else
				suffix = "" + dataViewCount;

			saveDataView(dataView, defaultDataView, suffix, model, prefix, tabs);
			++dataViewCount;
		}

		// Handle label format and rule format
		saveChartLabels(model, prefix, tabs);
		saveImageMapRules(model, prefix, tabs);

		// Closes the chart element only after all nested saves have been written.
		model.writeEnd("chart", tabs, true, false);
	}

	/**
	 * For subclasses to implement. Stores the header information.
	 * @param model the save model
	 * @param tabs  the number of tabs to insert
	 */
	abstract protected void saveHeader(PropertyPersistorModel model, int tabs);

	/**
	 * Check for any difference in chart size between the supplied chart and the
	 * default chart's size values.
	 * @param model the save model
	 * @param pre   the prefix to use (can be empty string or incorporate a parent prefix)
	 * @param tabs  the number of tabs to use
	 */
	protected void saveWidthHeight(PropertyPersistorModel model, String pre, int tabs)
	{
		// Width and height are written independently, each only when it differs from the default
		// size.
		Dimension size = chart.getSize();
		Dimension defaultSize = defaultChart.getSize();
		
		if ( size.width != defaultSize.width )
 			model.writeProperty(pre, "width", tabs, new Integer(size.width));
		if ( size.height != defaultSize.height )
 			model.writeProperty(pre, "height", tabs, new Integer(size.height));
	}

	/**
	 * Store a data view under the tag "data" followed by the given suffix.
	 * @param dataView        the data view to save
	 * @param defaultDataView the default data view to compare against
	 * @param suffix          the suffix appended to the "data" tag
	 * @param model           the save model
	 * @param pre             the prefix to use
	 * @param tabs            the number of tabs to use
	 */
	protected void saveDataView(ChartDataView dataView, ChartDataView defaultDataView, String suffix, PropertyPersistorModel model, String pre, int tabs) throws JCIOException
	{
		// E.g. pre "x." and suffix "2" give the nested prefix "x.data2.".
		String dataViewTag = pre + "data" + suffix;
		PropertySaveFactory.save(model, dataView, defaultDataView, dataViewTag + ".", tabs);
	}

	/**
	 * Store the chart labels.
	 * @param model the save model
	 * @param pre   the prefix to use (can be empty string or incorporate a parent prefix)
	 * @param tabs  the number of tabs to use
	 */
	abstract protected void saveChartLabels(PropertyPersistorModel model, String pre, int tabs) throws JCIOException;

	/**
	 * Store the image map rules.
	 * @param model the save model
	 * @param pre   the prefix to use (can be empty string or incorporate a parent prefix)
	 * @param tabs  the number of tabs to use
	 */
	abstract protected void saveImageMapRules(PropertyPersistorModel model, String pre, int tabs) throws JCIOException;

	/**
	 * Save the chart event triggers.
	 * @param model the save model
	 * @param pre   the prefix to use (can be empty string or incorporate a parent prefix)
	 * @param tabs  the number of tabs to use
	 */
	abstract protected void saveEventTriggers(PropertyPersistorModel model, String pre, int tabs);

	/**
	 * Save the locale strings.
	 * @param model the save model
	 * @param pre   the prefix to use (can be empty string or incorporate a parent prefix)
	 * @param tabs  the number of tabs to use
	 */
	abstract protected void saveLocale(PropertyPersistorModel model, String pre, int tabs);

	/** 
	 * Find a matching tagname in a chart for a dataview object.
	 * @param chart an instance of JCChart
	 * @param dataView an instance of a ChartDataView
	 * @return the tag name for this dataview inside this chart, or "data" if not found
	 */
	public static String getDataViewName(JCChart chart, ChartDataView dataView)
	{
		// Views are matched by identity, not equals. A null argument or a view not in the chart
		// gives "data", the same tag as the first view.
		ChartDataView tmpView;
		int dataViewCount = 0;
		String tagName = null;
		
		if ( (chart == null) || (dataView == null) )
			return "data";
		
		ListIterator li = chart.getDataView().listIterator();
		while (li.hasNext())
		{
			tmpView = (ChartDataView) li.next();
			if (tmpView == dataView)
			{
				tagName = "data";
				
				if (dataViewCount == 0)
					tagName += "";
				else
					tagName += "" + dataViewCount;
				
				break;
				}
			
			++dataViewCount;
		}
		
		if (tagName == null)
			tagName = "data";

		return tagName;
	}

}
