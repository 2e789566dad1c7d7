package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCCandleChartFormat;
import com.klg.jclass.util.io.JCIOException;

/**
 *  A class for saving <code>JCCandleChartFormat</code> property information.
 */
public class JCCandleChartFormatPropertySave implements PropertySaveModel 
{
	/**
	 *  The JCCandleChartFormat to save.
	 */
	protected JCCandleChartFormat format = null;
	/**
	 *  A default JCCandleChartFormat to compare with the format, and check against.
	 */
	protected JCCandleChartFormat defaultFormat = null;

	public void setSource(Object comp) 
	{
		if(comp instanceof JCCandleChartFormat)
			this.format = (JCCandleChartFormat)comp;
	}

	public void setDefault(Object comp) 
	{
		if(comp instanceof JCCandleChartFormat)
			this.defaultFormat = (JCCandleChartFormat)comp;
	}

	/**
	 * Only the complex flag is compared, so no other candle setting triggers saving.
	 */
	public boolean checkProperties(PropertyPersistorModel persistor)
	{
		if (format == null || defaultFormat == null)
			return false;

		// if isComplex has changed, save the tag
		if (format.isComplex() != defaultFormat.isComplex())
			return true;
		else 
			return false;
	}

	/**
	 * Save the candle chart format properties of the source.
	 */
	public void saveProperties(PropertyPersistorModel persistor, String propertyString, int indent)
		throws JCIOException 
	{
		if (format == null || defaultFormat == null)
		{
			System.out.println("FAILURE: No candle format set");
			return;
		}

		// Returns before writing, so an unchanged format leaves no empty tag.
		if (!checkProperties(persistor))
			return;

		final String tagName = new String("candle-format");
		int index = persistor.writeBegin(tagName, indent);

		// The same test as checkProperties, so after it passes this property is always written.
		if (format.isComplex() != defaultFormat.isComplex())
			persistor.writeProperty(propertyString, "complex", index, new Boolean(format.isComplex()));

		persistor.writeEnd(null, indent, true, false);
	}
}
