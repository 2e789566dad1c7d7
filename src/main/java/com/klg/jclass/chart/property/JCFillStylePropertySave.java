/*
 * Writes a JCFillStyle as a "fill-style" element and compares it against a default style. The
 * color is always written, while pattern and background are written only when they differ. When
 * the output properties name an image file, the begin element is closed so that a nested
 * "image-file" element can follow, holding file name and access. The fill-style is then closed by
 * name; otherwise it closes at once with no children.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

public class JCFillStylePropertySave implements PropertySaveModel 
{
	protected JCFillStyle style = null;
	protected JCFillStyle defaultStyle = null;

	public void setSource(Object source) 
	{
		if (source instanceof JCFillStyle) 
			this.style = (JCFillStyle) source;
	}

	public void setDefault(Object defaultObj) 
	{
		if (defaultObj instanceof JCFillStyle)
			defaultStyle = (JCFillStyle) defaultObj;
	}

	public boolean checkProperties(PropertyPersistorModel model) 
	{
		return true;
	}

	public void saveProperties(PropertyPersistorModel model, String pre, int tabs) throws JCIOException 
	{
		if (style == null  || defaultStyle == null )
		{
			System.out.println("FAILURE: No fill style set");
			return;
		}

		int tmpTabs = model.writeBegin("fill-style", tabs);
		// Color is written unconditionally, unlike pattern and background.
		model.writeProperty(pre, "color", tmpTabs, JCSwingTypeConverter.fromColor(style.getColor()));	

		String[] enum_strings  = JCChartEnumMappings.fillPattern_strings;
		if (model.getType().equals("XML"))
			enum_strings = JCChartEnumMappings.fillPattern_xml_strings;
		int [] enum_values  = JCChartEnumMappings.fillPattern_values;
		// The pattern value is written as its name from the table, using XML names for an XML
		// model.
		if (style.getPattern() != defaultStyle.getPattern() )
			model.writeProperty(pre, "pattern", tmpTabs, JCTypeConverter.fromEnum(style.getPattern(), enum_strings, enum_values));

		if (style.getBackground() != defaultStyle.getBackground()) 
			model.writeProperty(pre, "background", tmpTabs, JCSwingTypeConverter.fromColor(style.getBackground()));

		OutputProperties props = style.getOutputProperties();
		if (props != null) 
		{
			String fName = props.getPropertyName();
			int access = props.getFileAccess();
			// A null or empty file name means no image element is written.
			if ( (fName != null) && (fName.length() > 0) )
			{
				model.writeEnd(null, tabs, true, true);

				// The image element sits one tabIncrement deeper, and its keys get "image." added,
				// so pre "fill." gives "fill.image.fileName".
				int imageTabs = model.writeBegin("image-file", tabs + PropertySaveFactory.tabIncrement);
				model.writeProperty(pre + "image.", "fileName", imageTabs, fName);

				fName = props.getFileAccessStringFromEnum(access, false);
				model.writeProperty(pre + "image.", "fileAccess", imageTabs, fName); 

				model.writeEnd(null, tmpTabs, true, false);
				model.writeEnd("fill-style", tabs, true, false);
				// The return skips the closing writeEnd below, because fill-style was already
				// closed by name.
				return;
			}
		}

		// Without an image file, the begin element is closed directly.
		model.writeEnd(null, tabs, true, false);
	}
}
