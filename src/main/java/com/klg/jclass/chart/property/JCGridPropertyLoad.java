/*
 * Loads a JCGrid's settings, set by setSource, from a property access model. It derives the grid's
 * name from the prefix. It then reads start, stop and increment values and their default flags,
 * each only when its key is present. Last, it loads the grid style's line style under the same
 * prefix; with no grid set it only prints a message.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCGrid;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

public class JCGridPropertyLoad implements PropertyLoadModel 
{
	protected JCGrid grid = null;

	public void setSource(Object source) 
	{
		if (source instanceof JCGrid)
			this.grid = (JCGrid) source;	
	}

	public void loadProperties(PropertyAccessModel model, String pre) throws JCIOException 
	{
		if (grid == null)
		{
			System.out.println("FAILURE: No grid object is set");
			return;
		}

		String tmp;

		// pre must be non-empty. The grid name is its last part without the axis prefix and the
		// separator, e.g. "xaxis.grid." gives "grid".
		String name = pre.substring(pre.lastIndexOf('.', pre.length() - 2) + 1, pre.length() - 1);
		// Trace for "xaxis.grid.": length 11, the last dot before index 9 is at 5, so substring(6,
		// 10) is "grid"; for "grid." no earlier dot exists, so the name starts at 0.
		grid.setName(name);

		tmp = model.getProperty(pre + "startValue");
		// A missing key leaves the grid's current value in place.
		if (tmp != null)
			grid.setStartValue(JCTypeConverter.toDouble(tmp, grid.getStartValue()));

		tmp = model.getProperty(pre + "startValueIsDefault");
		if (tmp != null)
			grid.setStartValueIsDefault(JCTypeConverter.toBoolean(tmp, grid.getStartValueIsDefault()));
		
		tmp = model.getProperty(pre + "stopValue");
		if (tmp != null)
			grid.setStopValue(JCTypeConverter.toDouble(tmp, grid.getStopValue()));

		tmp = model.getProperty(pre + "stopValueIsDefault");
		if (tmp != null)
			grid.setStopValueIsDefault(JCTypeConverter.toBoolean(tmp, grid.getStopValueIsDefault()));

		tmp = model.getProperty(pre + "incrementValue");
		if (tmp != null)
			grid.setIncrementValue(JCTypeConverter.toDouble(tmp, grid.getIncrementValue()));

		tmp = model.getProperty(pre + "incrementIsDefault");
		if (tmp != null)
			grid.setIncrementIsDefault(JCTypeConverter.toBoolean(tmp, grid.getIncrementIsDefault()));

		// JCLineStyle
		JCLineStyle lineStyle = grid.getGridStyle().getLineStyle();
		// The line style object is loaded in place, reading keys such as pre + the line style's
		// own names.
		PropertyLoadFactory.load(model, lineStyle, pre);
	}
}
