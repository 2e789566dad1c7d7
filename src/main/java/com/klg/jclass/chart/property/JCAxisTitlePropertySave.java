/*
 * Writes an axis title's settings as an "axis-title" element, but only when they differ from a
 * default title. setSource and setDefault store both titles on top of the text superclass's own
 * state. checkProperties is true when both titles are set and either the placement is non-default
 * or the superclass finds a change. saveProperties writes the placement and then lets the
 * superclass write its text properties inside the same element.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxisTitle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

/**
 *  A class for saving <code>JCAxisTitle</code> property information.
 */
public class JCAxisTitlePropertySave extends ChartTextPropertySave 
{
	/**
	 *  The JCAxisTitle to save.
	 */
	protected JCAxisTitle title = null;
	/**
	 *  A default JCAxisTitle to compare with the title and check against.
	 */
	protected JCAxisTitle defaultTitle = null;

	/**
	 * The superclass receives the source first so its inherited text state is set even when the
	 * object is not an axis title.
	 */
	public void setSource(Object comp) 
	{
		super.setSource(comp);
		if(comp instanceof JCAxisTitle)
			this.title = (JCAxisTitle)comp;
	}

	public void setDefault(Object comp) 
	{
		super.setDefault(comp);
		if(comp instanceof JCAxisTitle)
			this.defaultTitle = (JCAxisTitle)comp;
	}

	/**
	 * Without both titles nothing counts as changed, so nothing is saved.
	 */
	public boolean checkProperties(PropertyPersistorModel persistor)
	{
		if (title != null && defaultTitle != null)
		{
			if (title.getPlacementIsDefault() && 
				!super.checkProperties(persistor))
			{
				return false;
			}
			return true;
		}
		else 
			return false;
	}

	/**
	 *  Save the properties for the JCAxisTitle.
	 */
	public void saveProperties(PropertyPersistorModel persistor, String propertyString, int indent)
		throws JCIOException
	{
		if (title == null || defaultTitle == null) 
		{
			System.out.println("FAILURE: No axis title set");
			return;
		}
	
		// When nothing differs, no tag is written at all.
		if (!checkProperties(persistor))
			return;

		final String tagName = new String("axis-title");
		int index = persistor.writeBegin(tagName, indent);

		String[] anchor_strings = JCLegendEnumMappings.anchor_strings;
		int[] anchor_values = JCLegendEnumMappings.anchor_values;
		// Placement is encoded with the legend anchor tables.
		if(!title.getPlacementIsDefault())
		{
			persistor.writeProperty(propertyString, "placement", index, 
				JCTypeConverter.fromEnum(title.getPlacement(), anchor_strings, anchor_values));
		}

		// save inherited properties
		super.saveProperties(persistor, propertyString, indent);

		// Closing after the inherited save keeps the superclass's properties inside this element.
		persistor.writeEnd(tagName, indent, true, false);
	}
}
