/*
 * Writes a ChartText: text, rotation and adjust are written only when they differ from the default
 * text. The inherited region properties then follow as a nested block, and only if any of them
 * differ. setSource and setDefault also pass the object to the superclass, which fills the region
 * fields when it is a ChartInteriorRegion.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartText;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Saves the properties of a ChartText.
 */

public class ChartTextPropertySave extends ChartInteriorRegionPropertySave {

	protected ChartText text = null;
	protected ChartText defaultText = null;

	public void setSource(Object object) {
		super.setSource(object);
		if( object instanceof ChartText) {
			text = (ChartText)object;
		}
	}

	public void setDefault(Object object) {
		super.setDefault(object);
		if( object instanceof ChartText) {
			defaultText = (ChartText)object;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model) {
		if( text != null && defaultText != null) {

			// Text is compared by reference, and any inherited region difference also makes the
			// result true.
			if (text.getText() != defaultText.getText() ||
				text.getRotation() != defaultText.getRotation() ||
				text.getAdjust() != defaultText.getAdjust() ||
				super.checkProperties(model)) {

				return true;
			}
		}
		return false;
	}

	public void saveProperties(PropertyPersistorModel model, String prefix, int indent) throws JCIOException {
		if( text !=null && defaultText != null) {

			String value;
			boolean isXML;
			String[] stringArray;
			int[] valuesArray;

			String blockName = "<axis-title ";
			// The property indent is indent plus the length of "<axis-title ", which is 12
			// characters; indent 4 gives 16.
			int nextIndent = indent + blockName.length();

			/**
    	 * text
			 */
			if (text.getText() != defaultText.getText()) {

				value = model.expandText(text.getText());
				model.writeProperty(prefix, "text", nextIndent, value);
			}

    	/**
    	 * Rotation property
    	 */
			isXML = model.getType().equals("XML");

			// XML output uses its own name table for rotation, while adjust uses a single table
			// for every format.
			stringArray = isXML ? JCChartEnumMappings.rotation_xml_strings : JCChartEnumMappings.rotation_strings;
			valuesArray = JCChartEnumMappings.rotation_values;

			if (text.getRotation() != defaultText.getRotation()) {
				value = JCTypeConverter.fromEnum(text.getRotation(), stringArray, valuesArray);
				model.writeProperty(prefix, "rotation", nextIndent, value);
			}

			/**
			 * adjust property
			 */
			stringArray = JCChartEnumMappings.adjust_strings;
			valuesArray = JCChartEnumMappings.adjust_values;

			if (text.getAdjust() != defaultText.getAdjust()) {
				value = JCTypeConverter.fromEnum(text.getAdjust(), stringArray, valuesArray);
				model.writeProperty(prefix, "adjust", nextIndent, value);
			}

			model.writeEnd(null, indent, true, true);

			// The region block is written one tab deeper, and only when the region check finds a
			// difference.
			if (super.checkProperties(model))
				super.saveProperties(model, prefix, indent + PropertySaveFactory.tabIncrement);
		}
		else {
			// Reached only when the source or the default text is missing; nothing is written.
			System.out.println("FAILURE: No text set");
		}
	}
}
