/*
 * Copies a chart data view's settings from a property access model, reading each key as the given
 * prefix plus a property name. setSource must supply the ChartDataView first, since loadProperties
 * dereferences it throughout. loadProperties loads the data source first, then simple flags, axes,
 * per-series properties and styles, the chart type and last the chart formats. loadDataSource
 * picks embedded data or an external file, and getDataFromName opens that file as a stream, a file
 * or an applet-relative URL. Most converters are passed the view's current value as their default.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.chart.JCChartStyle;
import com.klg.jclass.chart.data.JCDataInterpreter;
import com.klg.jclass.chart.data.JCFileDataSource;
import com.klg.jclass.chart.data.JCInputStreamDataSource;
import com.klg.jclass.chart.data.JCStringDataSource;
import com.klg.jclass.chart.data.JCURLDataSource;
import com.klg.jclass.chart.data.JCXMLDataInterpreter;
import com.klg.jclass.chart.property.html.JCAppletAccessor;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.LoadProperties;
import com.klg.jclass.util.io.OutputDataProperties;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Initializes attributes of data object from property access object.
 */
public class ChartDataViewPropertyLoad implements PropertyLoadModel {

    /**
     * Indexed by chart type value in the non-accessor branch of loadProperties, so it needs one
     * entry per type; several types share a prefix, e.g. indices 9 and 10 are both Bar.
     */
    public static final String formatPrefix[] = {
        "Plot", "Plot", "PolarRadar", "PolarRadar", "PolarRadar", "Hilo", "HLOC", "Candle", "Area", "Bar", "Bar", "Pie", "Area" };

    protected ChartDataView dataView = null;

    /**
     * Maps each distinct prefix to one chart type index; because put overwrites, a shared prefix
     * keeps its last index, so Plot maps to 1, PolarRadar to 4, Bar to 10 and Area to 12, leaving
     * 8 keys from 13 entries.
     */
    protected Hashtable uniqueFormatNames = null;

    public ChartDataViewPropertyLoad() {
        uniqueFormatNames = new Hashtable();
        for (int i = 0; i < formatPrefix.length; i++) {
            uniqueFormatNames.put(formatPrefix[i], new Integer(i));
        }
    }

    /**
     * Objects that are not a ChartDataView are ignored and leave the current view in place.
     */
    public void setSource(Object obj) {
        if (obj instanceof ChartDataView) {
            dataView = (ChartDataView)obj;
        }
    }

    public void loadProperties(PropertyAccessModel model, String prefix)
        throws JCIOException {
        // Loaded first so that getNumSeries further down counts the series of the newly loaded
        // data.
        loadDataSource(model, prefix);

        String inverted = model.getProperty(prefix + "inverted");
        dataView.setInverted(JCTypeConverter.toBoolean(inverted, dataView.isInverted()));

        String visible = model.getProperty(prefix + "visible");
        dataView.setVisible(JCTypeConverter.toBoolean(visible, dataView.isVisible()));

        // Unlike the other flags, this is applied only when the key is present, and then it is
        // also marked as changed.
        String visibleInLegend = model.getProperty(prefix + "visibleInLegend");
        if (visibleInLegend != null) {
            dataView.setVisibleInLegend(JCTypeConverter.toBoolean(visibleInLegend, dataView.isVisibleInLegend()));
            dataView.setVisibleInLegendChanged(true);
        }

        String autoLabel = model.getProperty(prefix + "autoLabel");
        dataView.setAutoLabel(JCTypeConverter.toBoolean(autoLabel, dataView.getAutoLabel()));

        String bufferPlotData = model.getProperty(prefix + "bufferPlotData");
        dataView.setBufferPlotData(JCTypeConverter.toBoolean(bufferPlotData, dataView.getBufferPlotData()));

        String fastUpdate = model.getProperty(prefix + "fastUpdate");
        dataView.setFastUpdate(JCTypeConverter.toBoolean(fastUpdate, dataView.getFastUpdate()));

        String drawFrontPlane = model.getProperty(prefix + "drawFrontPlane");
        dataView.setDrawFrontPlane(JCTypeConverter.toBoolean(drawFrontPlane, dataView.getDrawFrontPlane()));

        String outlineColor = model.getProperty(prefix + "outlineColor");
        dataView.setOutlineColor(JCSwingTypeConverter.toColor(outlineColor, dataView.getOutlineColor()));

        String holeValue = model.getProperty(prefix + "holeValue");
        dataView.setHoleValue(JCTypeConverter.toDouble(holeValue, dataView.getHoleValue()));

        // An absent name keeps the view's current name.
        String name = model.getProperty(prefix + "name");
        dataView.setName(name != null ? name : dataView.getName());

        // Loaded into a fresh object and applied only when not empty, so the view keeps its
        // existing image map otherwise.
        ImageMapInfo imageMapInfo = new ImageMapInfo();
        PropertyLoadFactory.load(model, imageMapInfo, prefix + "imageMapInfo.");
        if (!imageMapInfo.isEmpty()) {
            dataView.setImageMapInfo(imageMapInfo);
        }

        // Accepts a String, split by toStringList, or a ready List; any other object type is
        // ignored.
        Object obj = model.getPropertyObject(prefix + "pointLabels");
        if (obj != null) {
            java.util.List list = null;
            if (obj instanceof String) {
                list = Arrays.asList(JCTypeConverter.toStringList((String)obj));
            }
            else if (obj instanceof List) {
                list = (List)obj;
            }
            if (list != null) {
                dataView.setPointLabels(list);
            }
        }

        // Sub-properties go to the axes attached at this point, before any named axis below
        // replaces them.
        PropertyLoadFactory.load(model, dataView.getXAxis(), prefix + "xaxis.");
        PropertyLoadFactory.load(model, dataView.getYAxis(), prefix + "yaxis.");

        // Axis names can only be resolved through the parent chart area; a name that
        // findAxisByName does not match leaves the axis unchanged.
        if (dataView.getParent() != null && dataView.getParent().getChartArea() != null) {
            JCChartArea carea = dataView.getParent().getChartArea();

            String xaxisName = model.getProperty(prefix + "xaxis");
            if (xaxisName != null) {
                JCAxis axis = carea.findAxisByName(xaxisName);
                if (axis != null) {
                    dataView.setXAxis(axis);
                }
            }
            String yaxisName = model.getProperty(prefix + "yaxis");
            if (yaxisName != null) {
                JCAxis axis = carea.findAxisByName(yaxisName);
                if (axis != null) {
                    dataView.setYAxis(axis);
                }
            }
        }

        int numSeries = dataView.getNumSeries();
        int sidx;
        // Styles may reach past the series count: with 3 series and lastSeriesIndex 5, series
        // loads cover series1 to series3 while style loads cover series1 to series5. A non-numeric
        // value makes the Integer constructor throw NumberFormatException.
        int lastSeriesIndex = numSeries;
        String lastSeries = model.getProperty(prefix + "lastSeriesIndex");
        if (lastSeries != null) {
            lastSeriesIndex = (new Integer(lastSeries)).intValue();
        }
        for (sidx = 0; sidx < numSeries; sidx++) {
            // Keys are 1-based, so index 0 reads series1.
            PropertyLoadFactory.load(model, dataView.getSeries(sidx), prefix + "series" + (sidx + 1) + ".");
        }

        for (sidx = 0; sidx < lastSeriesIndex; sidx++) {
            // A missing style gets the chart's next default colours, as a drawn series would.
            JCChartStyle chartStyle = dataView.getChartStyle(sidx);
            PropertyLoadFactory.load(model, chartStyle, prefix + "series" + (sidx + 1) + ".");
        }

        PropertyLoadFactory.load(model, dataView.getOutlineStyle(), prefix + "line.");

        // XML models use their own string table for chart type names, mapped onto the same value
        // array.
        String[] chartType_strings = model.getType().equals("XML")
            ? JCChartEnumMappings.chartType_xml_strings : JCChartEnumMappings.chartType_strings;
        int[] chartType_values = JCChartEnumMappings.chartType_values;

        String chartType = model.getProperty(prefix + "chartType");
        if (chartType != null) {
            dataView.setChartType(JCTypeConverter.toEnum(
                                      chartType, "chart type", chartType_strings, chartType_values, dataView.getChartType()));
        }

        // Accessors that can search their keys load every format whose prefix occurs, each into
        // the format of its mapped chart type index; Hashtable enumeration gives no fixed order.
        if (model instanceof JCBaseAccessor) {
            JCBaseAccessor accessor = (JCBaseAccessor)model;
            for (Enumeration e = uniqueFormatNames.keys(); e.hasMoreElements();) {
                String format = (String)e.nextElement();
                if (accessor.searchKeysForPrefix(prefix + format)) {
                    int value = ((Integer)uniqueFormatNames.get(format)).intValue();
                    PropertyLoadFactory.load(accessor, dataView.getChartFormat(value), prefix + format + ".");
                }
            }
        }
        else {
            // Other models load only the current type's format; chartType was set above, so a
            // loaded type of 9 reads keys under Bar.
            PropertyLoadFactory.load(model, dataView.getChartFormat(),
                                     prefix + formatPrefix[dataView.getChartType()] + ".");
        }
    }

    /**
     * The view's data source is set only when a model was produced, so with no data keys, or after
     * an ignored JCIOException, the previous source and output properties stay.
     */
    protected void loadDataSource(PropertyAccessModel model, String propertyPrefix)
        throws JCIOException {
        ChartDataModel dataModel = null;
        /*
         * The resource load is put in a protected block so that
         * external resource exceptions can optionally be ignored.
         * The last hierarchical property name is popped off the prefix.
         */
        String property = propertyPrefix.substring(0, propertyPrefix.lastIndexOf("."));
        // The property is the prefix cut at its last dot, so prefix view1. gives keys view1,
        // view1File, view1FileType and view1FileCharset; a prefix without a dot makes substring
        // throw.
        Object object = model.getPropertyObject(property);
        LoadProperties loadProp = model.getLoadProperties();
        OutputDataProperties outdataProp = new OutputDataProperties();
        String fileType = "None";

        try {
            // An object under the property itself means embedded data; otherwise a File key names
            // external data, and with neither nothing is loaded and the type stays None.
            if (object == null) {
                /*
                 * Load the Data Model from an external source (file).
                 */
                String file = model.getProperty(property + "File");
                if (file != null) {
                    fileType = model.getProperty(property + "FileType");
                    JCXMLDataInterpreter dataInterp = null;
                    // if XML format then use the XML interpreter
                    // else treat it as text
                    if (fileType != null && fileType.equalsIgnoreCase("Xml")) {
                        dataInterp = new JCXMLDataInterpreter(model.getLoadProperties());
                    }
                    else {
                        // Any FileType other than Xml, including a missing one, is read with a
                        // null interpreter and recorded as Text.
                        fileType = "Text";
                    }
                    dataModel = getDataFromName(model, property, dataInterp, file, outdataProp);
                }
            }
            else {
                /*
                 * Load the Data Model from a String data source or a
                 * ChartDataModel.
                 */
                if (object instanceof String) {
                    String stringData = (String)object;
                    try {
                        dataModel = new JCStringDataSource(stringData);
                    }
                    catch (Exception ex) {
                        // Construction failures are rethrown as JCIOException so the outer catch
                        // can apply the ignore option to them.
                        throw new JCIOException(ex.getMessage(), ex);
                    }
                }
                else if (object instanceof ChartDataModel) {
                    dataModel = (ChartDataModel)object;
                }
                // Recorded as Embed even when the object is neither a String nor a ChartDataModel,
                // in which case no model is set.
                fileType = "Embed";
            }
        }
        catch (JCIOException ex) {
            // Only JCIOException is caught; when the load properties ask to ignore external
            // resource exceptions, loading goes on with no new data source.
            if (!loadProp.ignoreExternalResourceExceptions()) {
                throw ex;
            }
        }
        outdataProp.setSaveType(fileType);
        if (dataModel != null) {
            dataView.setDataSource(dataModel);
            dataView.setOutputDataProperties(outdataProp);
        }
    }

    /**
     * Loads Data from this name
     */
    protected ChartDataModel getDataFromName(PropertyAccessModel model,
                                             String name, JCDataInterpreter dataInterp,
                                             String file, OutputDataProperties outdataProp)
        throws JCIOException {
        String charset;
        String file_charset = model.getProperty(name + "FileCharset");
        // Without a FileCharset key the charset name JISAutoDetect is used, and the chosen name is
        // also stored in the output properties.
        charset = (file_charset == null) ? "JISAutoDetect" : file_charset;

        outdataProp.setFileCharset(charset);

        // get dataModel
        JCInputStreamDataSource dataModel = null;
        // File-based accessors supply the stream themselves, given outdataProp; a null stream
        // yields a null model, which loadDataSource treats as no data.
        if (model instanceof FilePropertyAccessModel) {
            InputStream inputStream = ((FilePropertyAccessModel)model).getFilePropertyStream(name, outdataProp);
            if (inputStream != null) {
                try {
                    dataModel = new JCInputStreamDataSource(inputStream, dataInterp, charset);
                }
                catch (Exception ex) {
                    throw new JCIOException(ex.getMessage(), ex);
                }
            }
        }
        else {
            // Other models open the name as a file; if that fails, an applet accessor retries it
            // as a URL relative to the applet's document base.
            try {
                dataModel = new JCFileDataSource(file, dataInterp, charset);
            }
            catch (Exception ex) {
                // support applet viewer html documents
                if (model instanceof JCAppletAccessor) {
                    try {
                        URL url = ((JCAppletAccessor)model).getApplet().getDocumentBase();
                        dataModel = new JCURLDataSource(url, file, dataInterp, charset);
                    }
                    catch (Exception ex2) {
                        throw new JCIOException(ex2.getMessage(), ex2);
                    }
                }
                else {
                    throw new JCIOException(ex.getMessage(), ex);
                }
            }
            // The name and file access setting are recorded only in this branch, not for streams
            // from a FilePropertyAccessModel.
            outdataProp.setPropertyName(file);
            outdataProp.setFileAccess(1);
        }
        return dataModel;
    }
}
