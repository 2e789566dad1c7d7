/*
 * Writes a chart interior region as a "chart-interior-region" block. Font, colours,
 * number-formatting flags, visibility, position and size are written only when they differ from a
 * default region, and the insets are then nested inside the block. checkProperties reports whether
 * any such value differs. saveProperties does not call it, so a caller that wants to skip
 * unchanged regions must check first, as ChartTextPropertySave does. Both setSource and setDefault
 * must be given ChartInteriorRegion objects before saving.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartInteriorRegion;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Insets;

/**
 * Contains all objects needed to save the properties of a chart interior region.
 */

public class ChartInteriorRegionPropertySave implements PropertySaveModel {

	protected ChartInteriorRegion reg = null;
	protected ChartInteriorRegion defaultReg = null;

	public void setSource(Object object) {
		if (object instanceof ChartInteriorRegion) {
			reg = (ChartInteriorRegion)object;
		}
	}

	public void setDefault(Object object) {
		if (object instanceof ChartInteriorRegion) {
			defaultReg = (ChartInteriorRegion)object;
		}
	}

	public boolean checkProperties(PropertyPersistorModel model) {

		if (reg != null && defaultReg != null) {

			Insets insets = reg.getInsets();
			// Font and colours are compared by reference, so an equal but distinct Font or Color
			// object counts as changed. Left, width, top and height use their own IsDefault flags
			// rather than the default region. A null insets never counts as a difference.
			if (reg.getFont() != defaultReg.getFont() ||
				reg.getForeground() != defaultReg.getForeground() ||
				reg.getBackground() != defaultReg.getBackground() ||
				reg.getGroupingUsed() != defaultReg.getGroupingUsed() ||
				reg.getNumberLocalization() != defaultReg.getNumberLocalization() ||
				reg.isVisible() != defaultReg.isVisible() ||
				!reg.getLeftIsDefault() ||
				!reg.getWidthIsDefault() ||
				!reg.getTopIsDefault() ||
				!reg.getHeightIsDefault() ||
				(insets != null && !insets.equals(defaultReg.getInsets()))) {

				return true;
			}
		}
		return false;
	}

	public void saveProperties(PropertyPersistorModel model, String prefix, int indent) throws JCIOException {

		if (reg != null && defaultReg != null) {

			// writeBegin returns the indent for the attributes written into the opening tag.
			int nextIndent = model.writeBegin("chart-interior-region", indent);

			/**
			 * Save all chart-interior-region properties
			 */

			if (reg.getFont() != defaultReg.getFont()) {

				String value = JCSwingTypeConverter.fromFont(reg.getFont());
				model.writeProperty(prefix, "font", nextIndent, value);
			}

			if (reg.getForeground() != defaultReg.getForeground()) {
				String value = JCSwingTypeConverter.fromColor(reg.getForeground());
				model.writeProperty(prefix, "foreground", nextIndent, value);
			}

			if (reg.getBackground() != defaultReg.getBackground()) {
				String value = JCSwingTypeConverter.fromColor(reg.getBackground());
				model.writeProperty(prefix, "background", nextIndent, value);
			}

			if (reg.getGroupingUsed() != defaultReg.getGroupingUsed()) {
				model.writeProperty(prefix,"groupingUsed", nextIndent, new Boolean(reg.getGroupingUsed()));
			}

			if (reg.getNumberLocalization() != defaultReg.getNumberLocalization()) {
				model.writeProperty(prefix,"numberLocalization", nextIndent, new Boolean(reg.getNumberLocalization()));
			}

			if (reg.isVisible() != defaultReg.isVisible()) {
				model.writeProperty(prefix, "visible", nextIndent, new Boolean(reg.isVisible()));
			}

			// Position and size are written from the region's own flags, whatever the default
			// region holds.
			if (!reg.getLeftIsDefault()) {
				model.writeProperty(prefix,"left",nextIndent, new Integer(reg.getLeft()));
			}

			if (!reg.getWidthIsDefault()) {
				model.writeProperty(prefix,"width",nextIndent, new Integer(reg.getWidth()));
			}

			if (!reg.getTopIsDefault()) {
				model.writeProperty(prefix,"top",nextIndent, new Integer(reg.getTop()));
			}

			if (!reg.getHeightIsDefault()) {
				model.writeProperty(prefix,"height",nextIndent, new Integer(reg.getHeight()));
			}

			// Closes the opening tag so that the insets written next are nested inside the block.
			model.writeEnd(null, indent, true, true);

			// Insets go one tab deeper than the block itself.
			saveInsets(model, prefix, indent + PropertySaveFactory.tabIncrement);

			model.writeEnd("chart-interior-region", indent, true, false);
		}
		else {
			System.out.println("FAILURE: No region set");
		}
	}

	protected void saveInsets(PropertyPersistorModel model, String prefix, int indent) {

		Insets insets = reg.getInsets();

		// Uses the same test as checkProperties, so unchanged or null insets write nothing.
		if (insets != null && !insets.equals(defaultReg.getInsets())) {

			if (model.getType().equals("HTML")) {
				// HTML gets a single comma-separated value in top,left,bottom,right order; insets
				// with top 1, left 2, bottom 3, right 4 become "1,2,3,4".
				model.writeProperty(prefix, "insets", indent, ""+insets.top+","+insets.left+","+insets.bottom+","+insets.right);
			}
			else {
				// Every other format delegates to ComponentPropertySave.writeInsets.
				ComponentPropertySave.writeInsets(model, prefix, indent, insets);
			}
		}
	}
}
