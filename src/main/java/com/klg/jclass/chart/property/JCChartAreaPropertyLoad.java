/*
 * Reads chart-area settings from a property source, using keys built from a prefix, and applies
 * them to the chart area given to setSource. Each scalar is read by name and converted, with the
 * area's current value passed as the fallback. It then loads image-map info and the plot area
 * through PropertyLoadFactory, and renames the first axes. Extra X and Y axes are created from
 * numbered name keys. Last, the action axes are resolved by name, so any axis created in this pass
 * can be found.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 *  A class for loading in a <code>JCChartArea</code>.
 */
public class JCChartAreaPropertyLoad extends ComponentPropertyLoad 
{
	/**
	 *  The JCChartArea to load in.
	 */
	protected JCChartArea chartArea = null;

	public void setSource(Object comp) 
	{
		super.setSource(comp);
		if (comp instanceof JCChartArea)
			this.chartArea = (JCChartArea)comp;
	}

	/**
	 * Load in the properties associated with this chart.
	 */
	public void loadProperties(PropertyAccessModel access, String propertyString)
		throws JCIOException 
	{
		// Inherited component properties load first, even when no chart area is set and the method
		// then stops.
		super.loadProperties(access, propertyString);

		if (chartArea == null) 
		{
			System.out.println("FAILURE: No chart area set");
			return;
		}

		String temp = access.getProperty(propertyString + "axisBoundingBox");
		// The area's current value is passed as the fallback for the conversion.
		chartArea.setAxisBoundingBox(JCTypeConverter.toBoolean(temp, chartArea.getAxisBoundingBox()));

		temp = access.getProperty(propertyString + "depth");
		chartArea.setDepth(JCTypeConverter.toInt(temp, chartArea.getDepth()));

		temp = access.getProperty(propertyString + "elevation");
		chartArea.setElevation(JCTypeConverter.toInt(temp, chartArea.getElevation()));

		temp = access.getProperty(propertyString + "rotation");
		chartArea.setRotation(JCTypeConverter.toInt(temp, chartArea.getRotation()));

		// XML sources use their own name table for angle units; the value table is shared.
		String[] angleUnit_strings = (access.getType().equals("XML")) ? JCChartEnumMappings.angleUnit_xml_strings : JCChartEnumMappings.angleUnit_strings;
		int[] angleUnit_values = JCChartEnumMappings.angleUnit_values;
		temp = access.getProperty(propertyString + "angleUnit");
		// The angle unit is set only when its key is present.
		if(temp != null) {
			chartArea.setAngleUnit(JCTypeConverter.toEnum(temp, "angle unit", angleUnit_strings, angleUnit_values, chartArea.getAngleUnit()));
		}

		temp = access.getProperty(propertyString + "fastAction");
		chartArea.setFastAction(JCTypeConverter.toBoolean(temp, chartArea.getFastAction()));

		// A fresh info object is filled and applied only if non-empty, so an absent section leaves
		// the existing image map unchanged.
		ImageMapInfo imapInfo = new ImageMapInfo();
		PropertyLoadFactory.load(access, imapInfo, propertyString + "imageMapInfo.");
		if (!imapInfo.isEmpty())
			chartArea.setImageMapInfo(imapInfo);

		PropertyLoadFactory.load(access, chartArea.getPlotArea(), propertyString + "plotArea.");

		String axisName, name;
		JCAxis axis;

		// The first axes are renamed so their keys match the "xaxis." and "yaxis." prefixes used
		// for lookup. The chart loader loads every axis by its name afterwards.
		chartArea.getXAxis(0).setName("xaxis");
		chartArea.getYAxis(0).setName("yaxis");

		// Indices 1 to 99 are probed, and gaps are allowed; each name found appends a new axis at
		// the end of its list. For example, xaxisName1 and xaxisName3 give two new X axes at
		// indices 1 and 2.
		for (int index = 1; index<100; index++)
		{
			name = access.getProperty(propertyString + "xaxisName" + index); 
			if (name != null) 
			{
				axis = new JCAxis(chartArea, false, 0);
				chartArea.setXAxis(chartArea.getXAxes().size(), axis);
				axis.setName(name);
			}
			name = access.getProperty(propertyString + "yaxisName" + index); 
			if (name != null) 
			{
				axis = new JCAxis(chartArea, true, 0);
				chartArea.setYAxis(chartArea.getYAxes().size(), axis);
				axis.setName(name);
			}
		}

		// Lookup happens after the axes are created so that new axis names resolve; an unknown
		// name leaves the action axis unchanged.
		axisName = access.getProperty(propertyString + "horizActionAxis");
		if (axisName != null)
		{
			axis = chartArea.findAxisByName(axisName);
			if (axis != null)
				chartArea.setHorizActionAxis(axis);
		}

		axisName = access.getProperty(propertyString + "vertActionAxis");
		if (axisName != null)
		{
			axis = chartArea.findAxisByName(axisName);
			if (axis != null)
				chartArea.setVertActionAxis(axis);
		}
	}
}
