/*
 * Loads a whole chart from a property source: its own settings, its header, footer, legend and
 * chart area, up to 100 data views, its axes, named data indexes and the chart labels that refer
 * to them. All of this runs with the chart batched, and a finally block turns batching off even
 * when loading throws. After a load that completes, the stored "batched" value is applied. Data
 * view names and index names collected along the way are kept in fields, so labels loaded later
 * can be resolved to a data view and a JCDataIndex. Subclasses can override
 * loadPropertiesFromFile, which runs first, and loadImageMapRules, which runs after the labels.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.legend.JCMultiColLegend;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;

public abstract class JCChartPropertyLoad extends ComponentPropertyLoad
{

    /**
     * Maps index names read from the source to the JCDataIndex built for each; replaced with an
     * empty table on every load and null before the first.
     */
    protected Hashtable indexHashtable = null;

    /**
     * Data view names by view position, filled during a load with "data" at slot 0; unused slots
     * stay null.
     */
    protected String[] dvNames = null;

    protected JCChart chart = null;

    public void setSource ( Object source )
    {
        super.setSource ( source );

        if ( source instanceof JCChart )
        {
            chart = (JCChart)source;
        }
    }

    /**
     * Returns the index registered under ref, or defaultValue when ref is null, nothing has been
     * loaded yet, or the name is unknown.
     */
    public JCDataIndex toDataIndex ( String ref, JCDataIndex defaultValue )
    {
        if ( ref == null || indexHashtable == null )
        {
            return defaultValue;
        }
        else
        {
            if ( indexHashtable.containsKey ( ref ) )
            {
                return (JCDataIndex)indexHashtable.get ( ref );
            }
            else
            {
                return defaultValue;
            }
        }
    }

    /**
     * Looks the name up in dvNames and returns the view at the matching position, so with "sales"
     * stored at slot 1, "sales" gives data view 1. A null name always gives null.
     */
    public ChartDataView getDataViewFromProperty ( String prop )
    {
        if ( prop != null )
        {
            if ( dvNames != null )
            {
                for ( int i = 0 ; i < dvNames.length ; i++ )
                {
                    if ( prop.equals ( dvNames[i] ) )
                    {
                        // The position in dvNames matches the data view index, because each name
                        // is stored at the index of the view it was loaded into.
                        return chart.getDataView ( i );
                    }
                }
            }
        }

        // When no name matches and the chart has exactly one view, any non-null name falls back to
        // that view.
        if ( prop != null && chart.getNumData () == 1 )
        {
            return chart.getDataView ( 0 );
        }

        return null;
    }

    public void loadProperties ( PropertyAccessModel source, String prefix ) throws JCIOException
    {
        // A null source leaves the chart untouched and does not change its batching.
        if ( source == null )
        {
            return;
        }

        indexHashtable = new Hashtable ();

        chart.setBatched ( true );

        try
        {
            try
            {
                // Hook for subclasses; the default does nothing.
                loadPropertiesFromFile ( source, prefix );
            }
            catch ( JCIOException e )
            {
                // rethrow unless external resource errors are to be ignored
                if ( !source.getLoadProperties ().ignoreExternalResourceExceptions () )
                {
                    throw e;
                }
            }

            String p;
            // The prefix gets a trailing dot, so "chart" reads keys such as "chart.name", while
            // null or "" reads "name". Header, footer, legend, chart area, data view, axis, index
            // and label keys further down are read without it.
            if ( prefix == null || prefix.equals ( "" ) )
            {
                p = "";
            }
            else
            {
                p = prefix + ".";
            }

            super.loadProperties ( source, p );

            loadEventTriggers ( source, p );

            String prop;

            // the name is only taken from XML sources
            prop = source.getProperty ( p + "name" );
            if ( prop != null && source.getType ().equals ( "XML" ) )
            {
                chart.setName ( prop );
            }

            prop = source.getProperty ( p + "allowUserChanges" );
            // The current value is passed as the fallback, so a missing key keeps it.
            chart.setAllowUserChanges ( JCTypeConverter.toBoolean ( prop, chart.getAllowUserChanges () ) );

            loadWidthHeight ( source, p );

            prop = source.getProperty ( p + "antiAliasing" );
            // A missing value or "Default" leaves anti-aliasing as it is.
            if ( prop != null && !prop.equals ( "Default" ) )
            {
                String[] anti_aliasing_strings = JCChartEnumMappings.anti_aliasing_strings;
                int[] anti_aliasing_values = JCChartEnumMappings.anti_aliasing_values;

                chart.setAntiAliasing ( JCTypeConverter.toEnum ( prop, "antiAliasing",
                                    anti_aliasing_strings, anti_aliasing_values, chart.getAntiAliasing () ) );
            }

            // Map info is loaded into a new object and installed only when that object is not
            // empty, so a source without map keys keeps the chart's existing info; header and
            // footer below work the same way.
            ImageMapInfo mapInfo = new ImageMapInfo ();

            PropertyLoadFactory.load ( source, mapInfo, p + "imageMapInfo." );
            if ( !mapInfo.isEmpty () )
            {
                chart.setImageMapInfo ( mapInfo );
            }

            loadLocale ( source, p );

            // load header/footer, chartArea, legend
            PropertyLoadFactory.load ( source, chart.getFooter (), "footer." );
            loadLayoutHints ( source, chart, chart.getFooter (), "footer." );

            ImageMapInfo imageMapInfo = new ImageMapInfo ();
            PropertyLoadFactory.load ( source, imageMapInfo, "footer.imageMapInfo." );
            if ( !imageMapInfo.isEmpty () )
            {
                chart.setFooterImageMapInfo ( imageMapInfo );
            }

            PropertyLoadFactory.load ( source, chart.getHeader (), "header." );
            loadLayoutHints ( source, chart, chart.getHeader (), "header." );

            imageMapInfo = new ImageMapInfo ();
            PropertyLoadFactory.load ( source, imageMapInfo, "header.imageMapInfo." );
            if ( !imageMapInfo.isEmpty () )
            {
                chart.setHeaderImageMapInfo ( imageMapInfo );
            }

            // The type is checked before the legend's properties are read, so a MultiCol legend
            // receives them; the type key uses p while the legend's own keys do not.
            prop = source.getProperty ( p + "legend." + "type" );
            if ( prop != null && prop.equals ( "MultiCol" ) )
            {
                // need to override the default type of Legend
                chart.setLegend ( new JCMultiColLegend () );
            }

            PropertyLoadFactory.load ( source, chart.getLegend (), "legend." );
            loadLayoutHints ( source, chart, chart.getLegend (), "legend." );

            // chartArea
            PropertyLoadFactory.load ( source, chart.getChartArea (), "chartArea." );
            loadLayoutHints ( source, chart, chart.getChartArea (), "chartArea." );

            // data views
            int numDataNames = 100;
            dvNames = new String[numDataNames];

            PropertyLoadFactory.load ( source, chart.getDataView ( 0 ), "data." );

            dvNames[0] = "data";

            for ( int i = 1 ; i < numDataNames ; i++ )
            {
                String roundPref = null;

                prop = source.getProperty ( p + "dataName" + i );

                if ( prop != null )
                {
                    ChartDataView data;
                    // A missing view is appended at the end, so numbers with gaps still give
                    // consecutive views: with one view and only dataName2 set, the new view gets
                    // index 1. Storing the name at the view's real index rather than at i keeps
                    // dvNames in step with the chart for getDataViewFromProperty.
                    if ( ( i + 1 ) > chart.getNumData () )
                    {
                        data = chart.addDataView ( chart.getNumData () );
                    }
                    else
                    {
                        data = chart.getDataView ( i );
                    }

                    dvNames[chart.findDataViewIndex ( data )] = prop;

                    PropertyLoadFactory.load ( source, data, prop + "." );
                }
            }

            // axes
            List lx = chart.getChartArea ().getXAxes ();
            // Each axis reads keys prefixed with its current name plus a dot.
            for ( int j = 0 ; j < lx.size () ; j++ )
            {
                JCAxis axis = (JCAxis)lx.get ( j );
                PropertyLoadFactory.load ( source, axis, axis.getName () + "." );
            }

            List ly = chart.getChartArea ().getYAxes ();
            for ( int j = 0 ; j < ly.size () ; j++ )
            {
                JCAxis axis = (JCAxis)ly.get ( j );
                PropertyLoadFactory.load ( source, axis, axis.getName () + "." );
            }

            String lastLIndex = source.getProperty ( p + "lastLabelIndex" );

            // Bounds both the index and the label loops below; a value that is not a number makes
            // the Integer constructor throw NumberFormatException.
            int lastIndex = 99; // default when not given
            if ( lastLIndex != null )
            {
                lastIndex = new Integer ( lastLIndex ).intValue ();
            }

            // load indexes
            String indexName;
            // Indexes are loaded before labels because a label's dataIndex value is looked up in
            // indexHashtable. The name keys are read without p, the dataView key with it.
            for ( int i = 1 ; i <= lastIndex ; i++ )
            {
                indexName = source.getProperty ( "indexName" + i );
                if ( indexName != null )
                {
                    JCDataIndex di = new JCDataIndex ();
                    // The name is registered before its properties are read, so it resolves even
                    // when no loader exists for JCDataIndex.
                    indexHashtable.put ( indexName, di );

                    PropertyLoadModel pLoadDi = PropertyLoadFactory.makeLoader ( di );
                    if ( pLoadDi != null )
                    {
                        String dataViewName = source.getProperty ( p + indexName + ".dataView" );
                        // The data view is set before the loader runs, and is left unset when the
                        // name resolves to no view.
                        ChartDataView dataView = getDataViewFromProperty ( dataViewName );
                        if ( dataView != null )
                        {
                            di.setDataView ( dataView );
                        }

                        pLoadDi.loadProperties ( source, indexName + "." );
                    }

                }
            }

            // labels, after reading in indexes
            String labelName;
            for ( int i = 1 ; i <= lastIndex ; i++ )
            {
                labelName = source.getProperty ( "labelName" + i );
                if ( labelName != null )
                {
                    // init the label
                    JCChartLabel label = new JCChartLabel ();
                    // The label joins the chart before its properties are read and stays there
                    // even when no loader is found.
                    chart.getChartLabelManager ().addChartLabel ( label );

                    PropertyLoadModel pLoadLabel = PropertyLoadFactory.makeLoader ( label );

                    if ( pLoadLabel != null )
                    {
                        pLoadLabel.loadProperties ( source, labelName + "." );

                        String dataViewName = source.getProperty ( p + labelName + ".dataView" );
                        ChartDataView dataView = getDataViewFromProperty ( dataViewName );
                        if ( dataView != null )
                        {
                            label.setDataView ( dataView );
                        }

                        String dataIndex = source.getProperty ( p + labelName + ".dataIndex" );
                        if ( dataIndex != null )
                        {
                            // An unknown index name falls back to the label's current index.
                            JCDataIndex di = toDataIndex ( dataIndex, label.getDataIndex () );
                            if ( di != null )
                            {
                                label.setDataIndex ( di );
                            }
                        }
                    }
                }
            }

            loadImageMapRules ( source, p );

            LoadProperties loadProperties = source.getLoadProperties ();
            if ( loadProperties != null )
            {
                // The user object is copied only when storing it is enabled and it is not null.
                if ( loadProperties.getStoreUserObject () && loadProperties.getUserObject () != null )
                {
                    chart.setUserObject ( loadProperties.getUserObject () );
                }
            }
        }
        finally
        {
            // Turning batching off applies the batched changes, also when the load fails.
            chart.setBatched ( false );
        }

        // The stored "batched" value, or otherwise the current state, is then set.
        chart.setBatched ( JCTypeConverter.toBoolean ( source.getProperty ( "batched" ), chart
                            .isBatched () ) );
    }

    /**
     * Hook run first inside the batched block; the default loads nothing, and exceptions it throws
     * go to the catch in loadProperties.
     */
    protected void loadPropertiesFromFile ( PropertyAccessModel source, String prefix )
                        throws JCIOException
    {
    }

    /**
     * Hook run after labels are loaded; the default does nothing.
     */
    protected void loadImageMapRules ( PropertyAccessModel source, String prefix )
                        throws JCIOException
    {
    }

    /**
     * Sets the preferred size from "width" and "height", passing the current preferred width and
     * height as fallbacks. With a preferred size of 300 by 200 and only width "400", the result is
     * 400 by 200. With neither key present, the size is not touched.
     */
    protected void loadWidthHeight ( PropertyAccessModel source, String prefix )
    {
        String w = source.getProperty ( prefix + "width" );
        String h = source.getProperty ( prefix + "height" );

        if ( w == null && h == null )
        {
            return;
        }

        Dimension d = chart.getPreferredSize ();

        d = new Dimension ( JCTypeConverter.toInt ( w, d.width ), JCTypeConverter.toInt ( h, d.height ) );

        chart.setPreferredSize ( d );
    }

    /**
     * Builds a locale only when a language is given; a missing country becomes "", and the variant
     * is passed only when present.
     */
    protected void loadLocale ( PropertyAccessModel source, String prefix )
    {
        Locale locale = null;

        String language = source.getProperty ( prefix + "locale.language" );
        if ( language == null )
        {
            return;
        }

        String country = source.getProperty ( prefix + "locale.country" );
        if ( country == null )
        {
            country = "";
        }

        String variant = source.getProperty ( prefix + "locale.variant" );
        if ( variant == null )
        {
            locale = new Locale ( language, country );
        }
        else
        {
            locale = new Locale ( language, country, variant );
        }

        if ( locale != null )
        {
            chart.setLocale ( locale );
        }
    }

    /**
     * Overrides only the hint fields present under prefix, so a lone "legend.x" of 10 changes x
     * and keeps y, width and height from the current hints. Values go through Integer.parseInt, so
     * a non-number throws NumberFormatException. The chart is updated only when at least one field
     * was read.
     */
    protected void loadLayoutHints ( PropertyAccessModel source, JCChart chart, JComponent c,
                        String prefix )
    {
        Rectangle r = chart.getLayoutHints ( c );
        boolean change = false;
        String val = null;

        if ( ( val = source.getProperty ( prefix + "x" ) ) != null )
        {
            r.x = Integer.parseInt ( val );
            change = true;
        }

        if ( ( val = source.getProperty ( prefix + "y" ) ) != null )
        {
            r.y = Integer.parseInt ( val );
            change = true;
        }

        if ( ( val = source.getProperty ( prefix + "width" ) ) != null )
        {
            r.width = Integer.parseInt ( val );
            change = true;
        }

        if ( ( val = source.getProperty ( prefix + "height" ) ) != null )
        {
            r.height = Integer.parseInt ( val );
            change = true;
        }

        if ( change )
        {
            chart.setLayoutHints ( c, r );
        }
    }

    protected void loadEventTriggers ( PropertyAccessModel source, String p )
    {
        // Starts at 1, so entry 0 of the trigger tables is never loaded; each key is p, the
        // trigger name and "Trigger".
        for ( int i = 1 ; i < JCChartEnumMappings.trigger_values.length ; i++ )
        {
            loadTrigger ( source, p + JCChartEnumMappings.trigger_strings[i] + "Trigger",
                                JCChartEnumMappings.trigger_values[i] );
        }

        // check resetKey and cancelKey

        if ( source.getProperty ( "resetKey" ) != null )
        {
            // Both key properties are read without p and parsed with Integer.parseInt, which
            // throws on a non-number.
            chart.setResetKey ( Integer.parseInt ( source.getProperty ( "resetKey" ) ) );
        }

        if ( source.getProperty ( "cancelKey" ) != null )
        {
            chart.setCancelKey ( Integer.parseInt ( source.getProperty ( "cancelKey" ) ) );
        }
    }

    /**
     * Turns the modifier name stored under prop into its value, with 0 as the fallback, and adds a
     * trigger binding that modifier to action; a missing key adds nothing.
     */
    protected void loadTrigger ( PropertyAccessModel source, String prop, int action )
    {
        String val = source.getProperty ( prop );
        if ( val != null )
        {
            int mod = JCTypeConverter.toEnum ( val, prop, JCChartEnumMappings.eventMod_strings,
                                JCChartEnumMappings.eventMod_values, 0 );
            chart.addTrigger ( mod, action );
        }
    }

    /**
     * Converts either a list of two-string arrays or a "|"-separated string into points, with the
     * two format keywords mapped to -20 and -10; any other input, including null, gives null.
     */
    public static Point[] convertObjectToPointList ( Object o )
    {
        Point[] points = null;

        String[] data_format_strings = JCChartEnumMappings.data_format_strings;
        String allName = data_format_strings[0];
        String otherSliceName = data_format_strings[1];

        String str;
        int xInt, yInt;

        // -20 stands for allName, -10 for otherSliceName
        if ( o instanceof List )
        {
            List l = (List)o;
            points = new Point[l.size ()];
            String[] xyStr;
            for ( int i = 0 ; i < l.size () ; i++ )
            {
                // Element 0 becomes the point's y and element 1 its x, so {"2", "5"} gives
                // Point(5, 2); a null entry leaves a null slot in the result.
                xyStr = (String[])l.get ( i );

                if ( xyStr == null )
                {
                    continue;
                }

                yInt = -1;

                // Element 0 can be either format keyword, but element 1 is checked only against
                // allName. A value that cannot be read becomes Integer.MAX_VALUE.
                if ( xyStr[0].equalsIgnoreCase ( allName ) )
                {
                    yInt = -20;
                }
                else
                    if ( xyStr[0].equalsIgnoreCase ( otherSliceName ) )
                    {
                        yInt = -10;
                    }
                    else
                    {
                        yInt = JCTypeConverter.toInt ( xyStr[0], Integer.MAX_VALUE );
                    }

                xInt = -1;
                if ( xyStr[1].equalsIgnoreCase ( allName ) )
                {
                    xInt = -20;
                }
                else
                {
                    xInt = JCTypeConverter.toInt ( xyStr[1], Integer.MAX_VALUE );
                }

                points[i] = new Point ( xInt, yInt );
            }
        }
        else
            if ( o instanceof String )
            {
                // replace all X with value
                str = (String)o;
                // The keywords are replaced only in their stored, upper and lower case forms, and
                // replaceAll reads them as regular expressions; allName is replaced before
                // otherSliceName.
                str = str.replaceAll ( allName, "" + ( -20 ) );
                str = str.replaceAll ( allName.toUpperCase (), "" + ( -20 ) );
                str = str.replaceAll ( allName.toLowerCase (), "" + ( -20 ) );

                str = str.replaceAll ( otherSliceName, "" + ( -10 ) );
                str = str.replaceAll ( otherSliceName.toUpperCase (), "" + ( -10 ) );
                str = str.replaceAll ( otherSliceName.toLowerCase (), "" + ( -10 ) );

                points = JCTypeConverter.toPointList ( str, '|' );
            }

        return points;
    }
}
