/*
 * Writes an axis's settings to a persistor, emitting only values that differ from a reference
 * axis. setSource and setDefault must supply both the axis and the default axis before
 * saveProperties runs; otherwise it prints a failure and writes nothing. saveProperties opens an
 * "axis" element and writes the scalar settings and use flags. It then ends that opening part with
 * an untagged writeEnd and hands off to the inherited region saver, the title and formula savers
 * via PropertySaveFactory, the value labels, and the abstract grid and annotation hooks. The grid
 * and anno check helpers decide whether the standard grid and the default label and tick
 * annotations still hold default settings, which controls the use flags.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAnno;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCValueLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 *  An abstract class for saving <code>JCAxis</code> property information.
 */
public abstract class JCAxisPropertySave extends ChartInteriorRegionPropertySave 
{
	/** The <code>JCAxis</code> to save. */
	protected JCAxis axis = null;
	/** A <code>JCAxis</code> to compare with and check against. */
	protected JCAxis defaultAxis = null;

	/**
	 * The superclass is updated first so the inherited region state tracks the same object; a
	 * non-axis source leaves the axis field as it was.
	 */
	public void setSource(Object comp) 
	{
		super.setSource(comp);
		if(comp instanceof JCAxis)
			this.axis = (JCAxis)comp;
	}

	/**
	 * Same pattern as setSource: a non-axis default leaves defaultAxis unchanged, and
	 * saveProperties then refuses to write if it is still null.
	 */
	public void setDefault(Object comp) 
	{
		super.setDefault(comp);
		if(comp instanceof JCAxis)
			this.defaultAxis = (JCAxis)comp;
	}

	/**
	 *  Always returns true.
	 */
	public boolean checkProperties()
	{
		return true;
	}

	/**
	 *  Convenience method to check whether or not a grid uses the default
	 *  line style for the axis.
	 */
	protected boolean isDefaultGridLineStyle(JCGrid grid) 
	{
		// A null grid counts as having the default line style.
		boolean isDefault = true;
		if (grid != null)
		{
			// The grid's style is compared with a freshly built default style for this axis, so
			// the axis must already be set through setSource.
			isDefault = JCGrid.equivalentGridLineStyles(
				grid.getGridStyle().getLineStyle(), 
				JCGrid.makeDefaultLineStyle(this.axis), 
				this.axis);
		}
		return isDefault;
	}

	/**
	 *  Convenience method to check whether or not a grid has any properties
	 *  that are not the default.
	 */
	protected boolean checkGridProperties(JCGrid grid)
	{
		// A null grid reports no custom settings; isNonDefaultGrid checks for null grids
		// separately.
		if (grid == null)
			return false;

		// Any one of start, stop, increment or line style differing marks the grid as custom.
		return !grid.getStartValueIsDefault() || 
			   !grid.getStopValueIsDefault() || 
			   !grid.getIncrementIsDefault() || 
			   !isDefaultGridLineStyle(grid);
	}

	/**
	 *  Convenience method to check whether or not an anno has any properties
	 *  that are not the default.
	 */
	protected boolean checkAnnoProperties(JCAnno anno)
	{
		if (anno == null)
			return false;

		// Starts true so that, for annotation types other than default labels or ticks, only the
		// anno's own flags matter; note that ticks being switched off also counts as custom below.
		boolean increment = true;
		// Default-label annotations take their increment from the axis number spacing and
		// default-tick ones from the axis tick spacing; other types ignore axis spacing.
		if (anno.getType() == JCAnno.DEFAULT_LABELS) 
			increment = axis.getNumSpacingIsDefault();
		else if (anno.getType() == JCAnno.DEFAULT_TICKS) 
			increment = axis.getTickSpacingIsDefault();

		// Any one differing setting marks the anno as custom, including axis-wide precision and
		// tick or label colours that are set and differ from the axis foreground.
		return !anno.getStartValueIsDefault() || 
			   !anno.getStopValueIsDefault() || 
			   !anno.getIncrementIsDefault() || 
			   !increment || 
			   !anno.getPrecisionIsDefault() || 
			   !axis.getPrecisionIsDefault() || 
			   !anno.getLabelExtentIsDefault() || 
			   !anno.getInnerExtentIsDefault() || 
			   !anno.getOuterExtentIsDefault() || 
			   !anno.getDrawLabelsIsDefault() || 
			   !anno.getDrawTicks() || 
			   (anno.getTickColor() != null && !anno.getTickColor().equals(axis.getForeground())) || 
			   (anno.getLabelColor() != null && !anno.getLabelColor().equals(axis.getForeground()));
	}

	/**
	 *  Saves the properties for the JCAxis.
	 */
	public void saveProperties(PropertyPersistorModel persistor, String propertyString, int indent)
		throws JCIOException
	{
		// Every comparison below dereferences both axes, so both must be set.
		if (axis == null || defaultAxis == null)
		{
			System.out.println ("FAILURE: No axis set");
			return;
		}
	
		// The same tag name opens the element here and closes it at the end of the method, so the
		// two calls pair up.
		final String tagName = new String("axis");
		// The index returned by writeBegin is passed to every writeProperty inside this element
		// and to the subclass hooks.
		int index = persistor.writeBegin(tagName, indent);

		// save type and name
		saveTypeAndName(persistor, propertyString, propertyString.startsWith("x"), index);

		// Each block writes a property only when it differs from the default axis, so the output
		// holds just the changes.
		if (axis.isVertical() != defaultAxis.isVertical())
		{
			persistor.writeProperty(propertyString, "vertical", index, new Boolean(axis.isVertical()));
		}
		if (axis.isLogarithmic() != defaultAxis.isLogarithmic())
		{
			persistor.writeProperty(propertyString, "logarithmic", index, new Boolean(axis.isLogarithmic()));
		}

		// XML persistors use their own name table for rotation values, while the value table is
		// shared by all formats.
		String[] annRotation_strings = (persistor.getType().equals("XML")) ? JCChartEnumMappings.annRotation_xml_strings : JCChartEnumMappings.annRotation_strings;
		int[] annRotation_values = JCChartEnumMappings.annRotation_values;
		if(axis.getAnnotationRotation() != defaultAxis.getAnnotationRotation())
		{
			persistor.writeProperty(propertyString, "annotationRotation", index,
				JCTypeConverter.fromEnum(axis.getAnnotationRotation(), annRotation_strings, annRotation_values));
		}

		// Both angles are read with the same argument, 1, so they are compared like for like.
		double angle = axis.getAnnotationRotationAngle(1);
		if(angle != defaultAxis.getAnnotationRotationAngle(1))
		{
			persistor.writeProperty(propertyString, "annotationRotationAngle", index, new Double(angle));
		}

		// With a label generator present, the method is written as 1 whatever is stored, and this
		// adjusted value is also what gets compared with the default.
		int annoMethod = axis.getAnnotationMethod();
		if (axis.getLabelGenerator() != null) 
			annoMethod = 1;

		String[] annotationMethod_strings = JCChartEnumMappings.annotationMethod_strings;
		int[] annotationMethod_values = JCChartEnumMappings.annotationMethod_values;
		if(annoMethod != defaultAxis.getAnnotationMethod())
		{
			persistor.writeProperty(propertyString, "annotationMethod", index,
				JCTypeConverter.fromEnum(annoMethod, annotationMethod_strings, annotationMethod_values));
		}

		String[] placement_strings = JCChartEnumMappings.placement_strings;
		int[] placement_values = JCChartEnumMappings.placement_values;
		// Placement, min, max, origin and origin placement rely on the axis's own IsDefault flags
		// rather than a comparison with defaultAxis.
		if (!axis.getPlacementIsDefault())
			persistor.writeProperty(propertyString, "placement", index,
				JCTypeConverter.fromEnum(axis.getPlacement(), placement_strings, placement_values));

		// The placement axis is written by name whenever one is set, with no default comparison.
		JCAxis placementAxis = axis.getPlacementAxis();
		if (placementAxis != null)
		{
			persistor.writeProperty(propertyString, "placementAxis", index,
				persistor.expandText(placementAxis.getName()));
		}

		if (axis.isReversed() != defaultAxis.isReversed())
			persistor.writeProperty(propertyString, "reversed", index, new Boolean(axis.isReversed()));

		if (axis.getPlacementLocation() != defaultAxis.getPlacementLocation())
			persistor.writeProperty(propertyString, "placementLocation", index, new Double(axis.getPlacementLocation()));

		if (axis.getGap() != defaultAxis.getGap())
			persistor.writeProperty(propertyString, "gap", index, new Integer(axis.getGap()));

		// The time base is written whenever the flag is set, even if the base is null; in that
		// case the string "null" is passed to fromDate as its second argument.
		if (axis.isTimeBaseSet)
		{
			Date base = axis.getTimeBase();
			String b = (base == null) ? "null" : base.toString();
			persistor.writeProperty(propertyString, "timeBase", index, 
				persistor.expandText(JCTypeConverter.fromDate(base, b)));
		}

		String[] timeUnit_strings = JCChartEnumMappings.timeUnit_strings;
		long[] timeUnit_values = JCChartEnumMappings.timeUnit_values;
		// Time units map through long values, unlike the int tables used elsewhere.
		if(axis.getTimeUnit() != defaultAxis.getTimeUnit())
		{
			persistor.writeProperty(propertyString, "timeUnit", index,
				JCTypeConverter.fromEnum(axis.getTimeUnit(), timeUnit_strings, timeUnit_values));
		}

		if (!axis.getTimeFormatIsDefault())
			persistor.writeProperty(propertyString, "timeFormat", index,
				persistor.expandText(axis.getTimeFormat()));

		// Zones are compared by ID string; both axes must return a non-null zone.
		TimeZone timeZone = axis.getTimeZone();
		if (!timeZone.getID().equals(defaultAxis.getTimeZone().getID()))
		{
			persistor.writeProperty(propertyString, "timeZone", index,
				timeZone.getID());
		}
		if (!axis.getMinIsDefault())
			persistor.writeProperty(propertyString, "min", index, new Double(axis.getMin()));

		if (!axis.getMaxIsDefault())
			persistor.writeProperty(propertyString, "max", index, new Double(axis.getMax()));

		if (!axis.getOriginIsDefault())
			persistor.writeProperty(propertyString, "origin", index, new Double(axis.getOrigin()));

		String[] originPlacement_strings = JCChartEnumMappings.originPlacement_strings;
		int[] originPlacement_values = JCChartEnumMappings.originPlacement_values;
		if(!axis.getOriginPlacementIsDefault())
		{
			persistor.writeProperty(propertyString, "originPlacement", index,
				JCTypeConverter.fromEnum(axis.getOriginPlacement(), originPlacement_strings, originPlacement_values));
		}

		if (axis.isEditable() != defaultAxis.isEditable())
			persistor.writeProperty(propertyString, "editable", index, new Boolean(axis.isEditable()));

		// axis grid properties
		saveAxisGridProperties(persistor, propertyString, index);

		// Once the annotation setup deviates, each use flag is written as false when that default
		// annotation is missing and as true when it exists unchanged; a customised one gets no
		// flag here.
		if (isNonDefaultAnnotation())
		{
			if (axis.getDefaultLabels() == null || isDefaultAnno(axis.getDefaultLabels()))
			{
				boolean defaultLabels = axis.getDefaultLabels() != null;
				persistor.writeProperty(propertyString, "useDefaultLabels", index, new Boolean(defaultLabels));
			}
			if (axis.getDefaultTicks() == null || isDefaultAnno(axis.getDefaultTicks()))
			{
				boolean defaultTicks = axis.getDefaultTicks() != null;
				persistor.writeProperty(propertyString, "useDefaultTicks", index, new Boolean(defaultTicks));
			}
		}
		// Written for any annotation method other than 0; it is true only when tick spacing was
		// set explicitly.
		if (axis.getAnnotationMethod() != 0)
		{
			boolean useTicks = !axis.getTickSpacingIsDefault();
			persistor.writeProperty(propertyString, "useAnnoTicks", index, new Boolean(useTicks));
		}
		// The flag records whether a default grid exists, and is written only when the grid list
		// is not exactly one unchanged grid.
		if (isNonDefaultGrid())
		{
			boolean defaultGrid = axis.getDefaultGrid() != null;
			persistor.writeProperty(propertyString, "useDefaultGrid", index, new Boolean(defaultGrid));
		}

		// The opening part of the axis element is finished before the nested title, formula,
		// label, grid and anno sections are written.
		persistor.writeEnd(null, indent, true, true);

		// save inherited properties
		if (super.checkProperties(persistor))
			super.saveProperties(persistor, propertyString, indent + PropertySaveFactory.tabIncrement);

		// axis title
		PropertySaveFactory.save(persistor, axis.getTitle(), defaultAxis.getTitle(), 
			propertyString + "title.", indent);

		// axis formula
		PropertySaveFactory.save(persistor, axis.getFormula(), defaultAxis.getFormula(), 
			propertyString + "formula.", indent);
		
		// axis value labels
		JCValueLabel[] valLabels;
		// Generated labels are saved when a generator is present, matching the annotation method
		// forced to 1 above.
		if (axis.getLabelGenerator() != null) 
		{
			valLabels = axis.getGeneratedValueLabels();
		} 
		else 
		{
			valLabels = axis.getValueLabels();
		}
		// Value labels sit one tab increment deeper than the axis element.
		saveValueLabels(persistor, propertyString, indent + PropertySaveFactory.tabIncrement, valLabels);

		// axis grid lines
		saveGridProperties(persistor, propertyString, indent, index);

		// axis annotations
		saveAnnoProperties(persistor, propertyString, indent, index);

		// Closes the axis element only after all nested sections have been written.
		persistor.writeEnd(tagName, indent, true, false);
	}

	private boolean isDefaultAnno(JCAnno anno)
	{
		return !checkAnnoProperties(anno);
	}

	/**
	 * True when the annotation list is missing, does not hold exactly two entries, or either
	 * default annotation is missing or customised; for example, a list of three annos returns true
	 * without checking any anno.
	 */
	private boolean isNonDefaultAnnotation()
	{
		List annos = axis.getAnnotationList();
		return annos == null || annos.size() != 2 || 
			   checkDefaultLabels() || 
			   checkDefaultTicks();
	}

	/**
	 * A missing default-labels annotation counts as non-default.
	 */
	private boolean checkDefaultLabels()
	{
		boolean nonDefaultLabels = false;
		JCAnno anno = axis.getDefaultLabels();
		if (anno == null || !isDefaultAnno(anno))
			nonDefaultLabels = true;
		return nonDefaultLabels;
	}

	/**
	 * A missing default-ticks annotation counts as non-default.
	 */
	private boolean checkDefaultTicks()
	{
		boolean nonDefaultTicks = false;
		JCAnno anno = axis.getDefaultTicks();
		if (anno == null || !isDefaultAnno(anno))
			nonDefaultTicks = true;
		return nonDefaultTicks;
	}

	/**
	 * Only a list of exactly one non-null grid with default settings counts as default; an empty
	 * list or two grids both return true.
	 */
	private boolean isNonDefaultGrid()
	{
		List grids = axis.getGridList();
		if (grids == null || grids.size() != 1)
			return true;

		JCGrid grid = (JCGrid)grids.get(0);
		return grid == null || checkGridProperties(grid);
	}

	/**
	 * A null anno counts as default; default-label annos also need default number spacing, and
	 * default-tick annos need default tick spacing.
	 */
	protected boolean isDefaultIncrement(JCAnno anno)
	{
		boolean increment = true;
		if (anno != null)
		{
			increment = anno.getIncrementIsDefault();
			if (anno.getType() == JCAnno.DEFAULT_LABELS) 
				increment = increment && axis.getNumSpacingIsDefault();
			else if (anno.getType() == JCAnno.DEFAULT_TICKS) 
				increment = increment && axis.getTickSpacingIsDefault();
		}
		return increment;
	}

	/**
	 * Default only when both the anno and the axis keep their default precision; a null anno
	 * counts as default.
	 */
	protected boolean isDefaultPrecision(JCAnno anno)
	{
		boolean precision = true;
		if (anno != null)
		{
			precision = anno.getPrecisionIsDefault() &&
						axis.getPrecisionIsDefault();
		}
		return precision;
	}

	/**
	 * A null or empty array writes nothing at all.
	 */
	protected void saveValueLabels(PropertyPersistorModel persistor, String propertyString, int indent, JCValueLabel[] valLabels)
	{
		if ((valLabels == null) || (valLabels.length == 0))
			return;

		// HTML output packs every label into one property as alternating value and text; for
		// example, values 1.0 and 5.0 with texts A and B give "1.0;A;5.0;B" if expandText leaves
		// the texts unchanged.
		if (persistor.getType().equals("HTML"))
		{
			StringBuffer buf = new StringBuffer();
			for (int index = 0; index < valLabels.length; index++)
			{
				// Null entries are skipped; the separator goes before every pair but the first, so
				// no semicolon is left over.
				if (valLabels[index] == null)
					continue;

				if (buf.length() > 0)
					buf.append(";");
				buf.append(valLabels[index].getValue() + "");
				buf.append(";");
				buf.append(persistor.expandText(valLabels[index].getText()));
			}
			persistor.writeProperty(propertyString, "valueLabels", indent, new String(buf));
		}
		else
		{
			// Other formats write one value-label element per non-null label, with the value as a
			// property and the text as the element body.
			for (int index = 0; index < valLabels.length; index++)
			{
				if (valLabels[index] == null)
					continue;

				int subIndent = persistor.writeBegin("value-label", indent);

				// output value
				persistor.writeProperty(propertyString, "value", subIndent, new Double(valLabels[index].getValue()));

				// The opening tag is finished before the text so that the text lands in the
				// element body.
				persistor.writeEnd(null, indent, false, true);

				// output text
				persistor.writeString(persistor.expandText(valLabels[index].getText()), 0);

				// The element is closed by name right after its text.
				persistor.writeEnd("value-label", 0, true, false);
			}
		}
	}

	/**
	 *  Save the axis grid properties.  Must be implemented by sub-classers.
	 */
	protected abstract void saveAxisGridProperties(PropertyPersistorModel persistor, String propertyString, int indent);
	/**
	 *  Save the grid properties.  Must be implemented by sub-classers.
	 */
	protected abstract void saveGridProperties(PropertyPersistorModel persistor, String propertyString, int indent, int index)
		throws JCIOException;
	/**
	 *  Save the axis type and name.  Must be implemented by sub-classers.
	 */
	protected abstract void saveTypeAndName(PropertyPersistorModel persistor, String propertyString, boolean isXAxis, int index);
	/**
	 *  Save the axis annotation.  Must be implemented by sub-classers.
	 */
	protected abstract void saveAnnoProperties(PropertyPersistorModel persistor, String propertyString, int indent, int index);
}
