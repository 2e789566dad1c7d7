/*
 * Reads a JCFillStyle's settings back from a property access model into the style set by
 * setSource; loadProperties only prints a message when no style is set. The color comes from the
 * "color" key, or from "colorIndex" into the default color table when "color" is absent. The
 * pattern name is mapped through enum tables, and the background color is read next. An image URL
 * is read last. Its output properties are stored on the style, and a bad URL or an image that
 * fails to load throws JCIOException unless the load properties ignore external resource
 * exceptions.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCFillStyle;
import com.klg.jclass.chart.JCStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class JCFillStylePropertyLoad implements PropertyLoadModel 
{
	protected JCFillStyle style = null;

	public void setSource(Object source) 
	{
		if (source instanceof JCFillStyle)
			this.style = (JCFillStyle) source;
	}

	public void loadProperties(PropertyAccessModel model, String pre) throws JCIOException 
	{
		if (style == null)
		{
			System.out.println("FAILURE: No fill style set");
			return;
		}

		String tmp;
		tmp = model.getProperty(pre + "color");

		// A present "color" entry wins, so "colorIndex" is only consulted when "color" is missing.
		if (tmp != null)
			style.setColor(JCSwingTypeConverter.toColor(tmp, style.getColor()));
		else
		{
			// Hmm - no value for color. See if this is an (older backwards compatible)
			// syntax referencing color by index. 
			tmp = model.getProperty(pre + "colorIndex");
			if (tmp != null)
			{
				// Unparsable text gives -1. The color changes only when the index is an entry of the
				// default color table and differs from the style's current color index.
				int value = JCTypeConverter.toInt(tmp, -1); 
				// With a table of 8 colors, index 8 or -1 is ignored, while index 3 that differs
				// from the current index sets colors[3].
				if (value != style.getColorIndex() && value >= 0 && value < JCStyle.getDefaultColors().length)
				{
					Color colors [] = JCStyle.getDefaultColors();
					style.setColor(colors[value]);
				}
			}
		}

		String [] enum_strings = JCChartEnumMappings.fillPattern_strings;
		// The XML name table is paired with the same value array, so a name at position i maps to
		// fillPattern_values[i] in either format.
		if (model.getType().equals("XML") )
			enum_strings = JCChartEnumMappings.fillPattern_xml_strings;

		int [] enum_values = JCChartEnumMappings.fillPattern_values;
		tmp    = model.getProperty(pre + "pattern");
		style.setPattern(JCTypeConverter.toEnum(tmp, "fillPattern", enum_strings, enum_values, style.getPattern()));
		tmp      = model.getProperty(pre + "background");
		style.setBackground(JCSwingTypeConverter.toColor(tmp, style.getBackground()));

		URL url = null;
		// getPropertyURL fills this object, and it is stored on the style even when the URL is
		// null or its exception is ignored.
		OutputProperties output = new OutputProperties();
		boolean ignoreExc = model.getLoadProperties().ignoreExternalResourceExceptions();

		try
		{
			url = model.getPropertyURL(pre, output);
			}
		catch (MalformedURLException e)
		{
			// When the exception is ignored, url stays null and no image is loaded.
			if (!ignoreExc)
                throw new JCIOException(e.getMessage(), e);
			}

		style.setOutputProperties(output);

		if (url != null)
		{
			ImageIcon icon = new ImageIcon(url);

			// The image is set only when loading reports COMPLETE; otherwise the style's image is
			// left unchanged.
			if ( (icon != null) && (icon.getImageLoadStatus() == MediaTracker.COMPLETE) )
				style.setImage(icon.getImage());
			else
			{
				if (!ignoreExc)
                throw new JCIOException("Image from URL " + url + " could not be loaded!!!");
		}
	}
	}
}
