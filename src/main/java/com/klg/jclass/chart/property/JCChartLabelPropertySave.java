/*
 * Base for writers that save one chart label into a "chart-label" element, writing only the values
 * that differ from a default label. Subclasses supply how the label's data view and its attachment
 * settings are written. saveProperties calls the first right after opening the element and the
 * second just before closing it. The anchor, attach method, flags, embedded component and offset
 * are written in between.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

import java.awt.Point;

public abstract class JCChartLabelPropertySave implements PropertySaveModel, PropertyRefreshModel
{

    /**
     * Label being saved; setSource ignores any source that is not a JCChartLabel.
     */
    protected JCChartLabel label = null;

    protected JCChartLabel defaultLabel = null;

    /**
     * Static, so one value is shared by every instance of every subclass; refreshProperties puts
     * it back to 1.
     */
    protected static int dataIndex = 1;

    public void setSource ( Object source )
    {
        if ( source instanceof JCChartLabel )
        {
            label = (JCChartLabel)source;
        }
    }

    public void setDefault ( Object source )
    {
        if ( source instanceof JCChartLabel )
        {
            defaultLabel = (JCChartLabel)source;
        }
    }

    public boolean checkProperties ( PropertyPersistorModel persistor )
    {
        return true;
    }

    public void refreshProperties ( PropertyPersistorModel persistor, String prefix )
    {
        dataIndex = 1;
    }

    public void saveProperties ( PropertyPersistorModel persistor, String prefix, int indent )
                        throws JCIOException
    {
        // Without both labels nothing can be compared, so a message is printed and no element is
        // started.
        if ( label == null || defaultLabel == null )
        {
            System.out.println ( "FAILURE: No label set" );
            return;
        }

        int index;
        index = persistor.writeBegin ( "chart-label", indent );

        saveDataViewProperty ( persistor, prefix, index );

        String[] chartLabelAnchor_strings = JCChartEnumMappings.chartLabelAnchor_strings;
        int[] chartLabelAnchor_values = JCChartEnumMappings.chartLabelAnchor_values;
        if ( label.getAnchor () != defaultLabel.getAnchor () )
        {
            persistor.writeProperty ( prefix, "anchor", index, JCTypeConverter.fromEnum ( label
                                .getAnchor (), chartLabelAnchor_strings, chartLabelAnchor_values ) );
        }

        // XML output uses separate enum spellings here, while the anchor above uses the same
        // strings for every persistor type.
        String[] attachMethod_strings = persistor.getType ().equals ( "XML" ) ? JCChartEnumMappings.attachMethod_xml_strings
                            : JCChartEnumMappings.attachMethod_strings;
        int[] attachMethod_values = JCChartEnumMappings.attachMethod_values;
        if ( label.getAttachMethod () != defaultLabel.getAttachMethod () )
        {
            persistor.writeProperty ( prefix, "attachMethod", index, JCTypeConverter.fromEnum ( label
                                .getAttachMethod (), attachMethod_strings, attachMethod_values ) );
        }

        if ( label.isConnected () != defaultLabel.isConnected () )
        {
            persistor.writeProperty ( prefix, "connected", index, new Boolean ( label.isConnected () ) );
        }

        if ( label.isDwellLabel () != defaultLabel.isDwellLabel () )
        {
            persistor.writeProperty ( prefix, "dwellLabel", index, new Boolean (
                                label.isDwellLabel () ) );
        }

        persistor.writeEnd ( null, indent, true, true );

        // save component
        persistor.setHelperObject ( label );
        // The label is set as the persistor's helper object only around this component save and is
        // cleared right after it; the component is saved with the caller's prefix.
        PropertySaveFactory.save ( persistor, label.getComponent (), defaultLabel.getComponent (),
                            prefix, indent );
        persistor.setHelperObject ( null );

        // save offset
        Point p = label.getOffset ();
        Point dp = defaultLabel.getOffset ();
        // The offset is written only when either coordinate differs from the default. HTML gets a
        // single "x,y" value, so (5,-3) becomes "5,-3". Other types get a nested "offset" element
        // holding x and y one indentation step deeper.
        if ( p.x != dp.x || p.y != dp.y )
        {
            if ( persistor.getType ().equals ( "HTML" ) )
            {
                persistor.writeProperty ( prefix, "offset", index, p.x + "," + p.y );
            }
            else
            {
                // index now refers to the nested element, so x and y are written into it.
                index = persistor.writeBegin ( "offset", indent + PropertySaveFactory.tabIncrement );

                persistor.writeProperty ( prefix, "x", index, new Integer ( p.x ) );
                persistor.writeProperty ( prefix, "y", index, new Integer ( p.y ) );

                persistor.writeEnd ( null, indent, true, false );
            }
        }

        // Subclass attachment output comes last, inside the still open "chart-label" element.
        saveAttachProperties ( persistor, prefix, indent );

        persistor.writeEnd ( "chart-label", indent, true, false );
    }

    public abstract void saveDataViewProperty ( PropertyPersistorModel persistor, String prefix,
                        int index );

    public abstract void saveAttachProperties ( PropertyPersistorModel persistor, String prefix,
                        int indent ) throws JCIOException;
}
