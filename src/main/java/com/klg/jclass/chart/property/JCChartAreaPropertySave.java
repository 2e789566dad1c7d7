/*
 * Writes a chart area's settings to a property persistor, emitting only the values that differ
 * from a default chart area given through setDefault. Both setSource and setDefault must have
 * received a JCChartArea before saveProperties runs, or nothing is written. Saving first renames
 * every axis by its position. It then writes the area's own scalar properties inside a
 * "chart-area" element. Next it hands inherited component settings, layout hints, image map info,
 * the plot area and each axis to PropertySaveFactory, and finally closes the element.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Container;
import java.util.ListIterator;

import javax.swing.JComponent;

public class JCChartAreaPropertySave extends ComponentPropertySave
{

    /**
     * Chart area being saved; set by setSource and left unchanged when the source is not a
     * JCChartArea.
     */
    protected JCChartArea chartArea = null;

    /**
     * Chart area whose values count as defaults; a property equal to its value here is not
     * written.
     */
    protected JCChartArea defaultChartArea = null;

    public void setSource ( Object source )
    {
        super.setSource ( source );

        if ( source instanceof JCChartArea )
        {
            chartArea = (JCChartArea)source;
        }
    }

    public void setDefault ( Object source )
    {
        super.setDefault ( source );

        if ( source instanceof JCChartArea )
        {
            defaultChartArea = (JCChartArea)source;
        }
    }

    public boolean checkProperties()
    {
        return true;
    }

    public void saveProperties ( PropertyPersistorModel persistor, String prefix, int indent )
                        throws JCIOException
    {
        // Both areas are needed for the comparisons below; without them the method prints a
        // message and writes nothing, not even the element start.
        if ( chartArea == null || defaultChartArea == null )
        {
            System.out.println ( "FAILURE: No chart area set" );
            return;
        }

        // name the axes; the names are used as property prefixes below
        ListIterator i;
        int j = 0;
        i = chartArea.getXAxes ().listIterator ();
        while ( i.hasNext () )
        {
            JCAxis axis = (JCAxis)i.next ();
            // The first axis gets no number and later ones get their position, so three x axes
            // become "xaxis", "xaxis1" and "xaxis2".
            axis.setName ( "xaxis" + ( ( j == 0 ) ? "" : ( "" + j ) ) );
            j++;
        }

        j = 0;
        i = chartArea.getYAxes ().listIterator ();
        while ( i.hasNext () )
        {
            JCAxis axis = (JCAxis)i.next ();
            axis.setName ( "yaxis" + ( ( j == 0 ) ? "" : ( "" + j ) ) );
            j++;
        }

        int index;
        index = persistor.writeBegin ( "chart-area", indent );

        if ( chartArea.getAxisBoundingBox () != defaultChartArea.getAxisBoundingBox () )
        {
            persistor.writeProperty ( prefix, "axisBoundingBox", index, new Boolean (
                                chartArea.getAxisBoundingBox () ) );
        }

        if ( chartArea.getDepth () != defaultChartArea.getDepth () )
        {
            persistor.writeProperty ( prefix, "depth", index, new Integer ( chartArea.getDepth () ) );
        }

        if ( chartArea.getElevation () != defaultChartArea.getElevation () )
        {
            persistor.writeProperty ( prefix, "elevation", index, new Integer (
                                chartArea.getElevation () ) );
        }

        if ( chartArea.getRotation () != defaultChartArea.getRotation () )
        {
            persistor.writeProperty ( prefix, "rotation", index, new Integer ( chartArea
                                .getRotation () ) );
        }

        // XML persistors use their own spellings for the enum names; both string arrays are looked
        // up through the same value array.
        String[] angleUnit_strings = persistor.getType ().equals ( "XML" ) ? JCChartEnumMappings.angleUnit_xml_strings
                            : JCChartEnumMappings.angleUnit_strings;
        int[] angleUnit_values = JCChartEnumMappings.angleUnit_values;
        if ( chartArea.getAngleUnit () != defaultChartArea.getAngleUnit () )
        {
            persistor.writeProperty ( prefix, "angleUnit", index, JCTypeConverter.fromEnum (
                                chartArea.getAngleUnit (), angleUnit_strings, angleUnit_values ) );
        }

        if ( chartArea.getFastAction () != defaultChartArea.getFastAction () )
        {
            persistor.writeProperty ( prefix, "fastAction", index, new Boolean (
                                chartArea.getFastAction () ) );
        }

        JCAxis axis = chartArea.getHorizActionAxis ();
        // The action axis is written only when it is not the first x axis, whose name the renaming
        // above fixed as "xaxis"; the vertical case below works the same way with "yaxis".
        if ( axis != null && !axis.getName ().equals ( "xaxis" ) )
        {
            persistor.writeProperty ( prefix, "horizActionAxis", index, persistor.expandText ( axis
                                .getName () ) );
        }

        axis = chartArea.getVertActionAxis ();
        if ( axis != null && !axis.getName ().equals ( "yaxis" ) )
        {
            persistor.writeProperty ( prefix, "vertActionAxis", index, persistor.expandText ( axis
                                .getName () ) );
        }

        // A null-named end is written before the nested saves; the "chart-area" element itself is
        // closed by the named writeEnd at the end of the method.
        persistor.writeEnd ( null, indent, true, true );

        // Inherited component settings are saved one indentation step deeper, and only when the
        // superclass check returns true.
        if ( super.checkProperties ( persistor ) )
        {
            super.saveProperties ( persistor, prefix, indent + PropertySaveFactory.tabIncrement );
        }

        Container c = component.getParent ();
        // Layout hints are read from the parent JCChart, so they are saved only when the area sits
        // inside one.
        if ( c != null && c instanceof JCChart )
        {
            saveLayoutHints ( persistor, (JCChart)c, (JComponent)component, prefix, indent
                                + PropertySaveFactory.tabIncrement );
        }

        // A freshly built ImageMapInfo serves as the default, so only map settings that differ
        // from a new instance are written.
        PropertySaveFactory.save ( persistor, chartArea.getImageMapInfo (), new ImageMapInfo (), prefix
                            + "imageMapInfo.", indent );

        // save plotarea
        PropertySaveFactory.save ( persistor, chartArea.getPlotArea (), defaultChartArea.getPlotArea (),
                            prefix + "plotArea.", indent );

        // Save all the axis properties
        JCAxis defaultXAxisProto = defaultChartArea.getXAxis ( 0 );

        i = chartArea.getXAxes ().listIterator ();
        JCAxis actualXAxis = null;
        while ( i.hasNext () )
        {
            actualXAxis = (JCAxis)i.next ();
            if ( actualXAxis != null ) // defensive
            {
                // The axis name from the renaming, not the caller's prefix, forms the property
                // prefix, e.g. "xaxis1." for the second x axis.
                PropertySaveFactory.save ( persistor, actualXAxis, defaultXAxisProto, actualXAxis
                                    .getName () + ".", indent );
            }
        }

        JCAxis defaultYAxisProto = defaultChartArea.getYAxis ( 0 );

        i = chartArea.getYAxes ().listIterator ();
        JCAxis actualYAxis = null;
        while ( i.hasNext () )
        {
            actualYAxis = (JCAxis)i.next ();
            if ( actualYAxis != null ) // defensive
            {
                PropertySaveFactory.save ( persistor, actualYAxis, defaultYAxisProto, actualYAxis
                                    .getName () + ".", indent );
            }
        }

        persistor.writeEnd ( "chart-area", indent, true, false );
    }
}
