package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCHLOCChartFormat;
import com.klg.jclass.util.io.JCIOException;

/**
 * Writes a "hi-lo-open-close-format" element holding only the flags that differ from the default
 * format.
 */
public class JCHLOCChartFormatPropertySave implements PropertySaveModel 
{
	protected JCHLOCChartFormat format = null;
	protected JCHLOCChartFormat defaultFormat = null;

	/**
	 * Implement the interface method. 
	 * @param source Object
	 */
	public void setSource(Object source) 
	{
		if (source instanceof JCHLOCChartFormat)
			this.format = (JCHLOCChartFormat) source;
	}

	/**
	 * Implement the interface method. 
	 * @param defaultObj Object
	 */
	public void setDefault(Object defaultObj) 
	{
		if (defaultObj instanceof JCHLOCChartFormat)
			defaultFormat = (JCHLOCChartFormat) defaultObj;
	}

	/**
	 * Implement the class method. 
	 */
	public boolean checkProperties(PropertyPersistorModel model) 
	{
		if (format == null || defaultFormat == null)
			return false;

		// Must test the same three flags written below. A flag left out here would not be saved
		// when it alone changed.
		if ( format.isShowingOpen() 		!= defaultFormat.isShowingOpen() 	||
			 format.isShowingClose() 		!= defaultFormat.isShowingClose() ||
			 format.isOpenCloseFullWidth() 	!= defaultFormat.isOpenCloseFullWidth()
		   )
		   return true;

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
		if (format == null || defaultFormat == null)
		{
			System.out.println("FAILURE: No HLOC format set");
			return;
		}

		// An unchanged format writes no element at all.
		if (!checkProperties(model))
			return;

		int tmpTabs = model.writeBegin("hi-lo-open-close-format", tabs);

		if (format.isShowingOpen() != defaultFormat.isShowingOpen() )
			model.writeProperty(pre, "showingOpen", tmpTabs, new Boolean(format.isShowingOpen()));

		if (format.isShowingClose() != defaultFormat.isShowingClose() )
			model.writeProperty(pre, "showingClose", tmpTabs, new Boolean( format.isShowingClose()));

		if (format.isOpenCloseFullWidth() != defaultFormat.isOpenCloseFullWidth() )
			model.writeProperty(pre, "openCloseFullWidth", tmpTabs, new Boolean( format.isOpenCloseFullWidth()));

		// End point of hi-lo-open-close format
		model.writeEnd(null, tabs, true, false);
	}
}
