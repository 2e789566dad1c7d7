package com.klg.jclass.chart;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.OutputDataProperties;

import java.awt.Color;
import java.awt.Point;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * One set of data in a chart: its data source and the series made from it,
 * the chart type it is drawn as, the axes it is plotted against, the styles
 * of its series, its hole value and visibility, and a format object per
 * chart type. The chart area draws each view with one ChartDraw.
 * <p>
 * A view listens to a JCDefaultDataSource it is given, so that a change of
 * the source's data reloads the series and redraws the chart.
 */
public class ChartDataView extends TrackChange implements ChartDataListener {

    /**
     * Names of the format classes, by chart type. Types that share a format
     * class share one format object.
     */
    static final String[] formatClasses = {
        null,
        null,
        "com.klg.jclass.chart.JCPolarRadarChartFormat",
        "com.klg.jclass.chart.JCPolarRadarChartFormat",
        "com.klg.jclass.chart.JCPolarRadarChartFormat",
        "com.klg.jclass.chart.JCHiloChartFormat",
        "com.klg.jclass.chart.JCHLOCChartFormat",
        "com.klg.jclass.chart.JCCandleChartFormat",
        "com.klg.jclass.chart.JCAreaChartFormat",
        "com.klg.jclass.chart.JCBarChartFormat",
        "com.klg.jclass.chart.JCBarChartFormat",
        "com.klg.jclass.chart.JCPieChartFormat",
        "com.klg.jclass.chart.JCAreaChartFormat",
    };

    /** The chart the view belongs to. */
    protected JCChart parent = null;

    /** The chart type (JCChart.PLOT, JCChart.SCATTER_PLOT, ...). */
    protected int chartType = JCChart.PLOT;

    /** The data source; not saved with the view, whose series keep the values. */
    protected transient ChartDataModel dataSource = null;

    /** The series, one per series of the data source. */
    protected Vector series = new Vector();

    /** The styles of the series (getNumSeriesPerData() per series). */
    protected Vector chartStyles = new Vector();

    /** The axes the view is plotted against. */
    protected JCAxis xaxis = null;
    protected JCAxis yaxis = null;

    /** The value that marks a missing point. */
    protected double holeValue = Double.MAX_VALUE;

    /** True if the view is drawn. */
    protected boolean visible = true;

    /** True if the view is listed in the legend. */
    protected boolean visibleInLegend = true;

    /** True if x and y are swapped when drawn. */
    protected boolean inverted = false;

    /** True if the view is drawn on the front plane of a 3D chart area. */
    protected boolean drawFrontPlane = true;

    /** True if the drawable may keep the computed pixel positions. */
    protected boolean bufferPlotData = true;

    /** True if a drawable may redraw only the changed parts. */
    protected boolean fastUpdate = false;

    /** True if every point gets a dwell label. */
    protected boolean autoLabel = false;

    /** The name of the view. */
    protected String name = "";

    /** Position of the view in the chart's drawing order. */
    protected int drawingOrder = 0;

    /** Labels of the points, from the data source. */
    protected Vector pointLabels = new Vector();

    /** The outline style of filled chart types. */
    protected JCLineStyle outlineStyle = null;

    /** Format objects, by chart type. */
    protected JCChartTypeFormat[] chartFormats = new JCChartTypeFormat[formatClasses.length];

    /** Data a drawable keeps with the view between draws. */
    protected transient Object transientData = null;

    /** The locale of the view. */
    protected Locale locale = null;

    /** The image map information of the view, or null. */
    protected ImageMapInfo imageMapInfo = null;

    /** How and where the view's data is saved with the chart's properties, or null. */
    protected OutputDataProperties outputDataProperties = null;

    /** True once the view's visibility in the legend was set. */
    protected boolean visibleInLegendChanged = false;

    /**
     * Makes an empty view of type PLOT in the default locale.
     */
    public ChartDataView() {
        // The view takes the default locale at the time it is made.
        this(Locale.getDefault());
    }

    /**
     * Makes an empty view of type PLOT.
     * @param locale the locale of the view
     */
    public ChartDataView(Locale locale) {
        this.locale = locale;
    }

    //-------------------------------------------------------------------
    // owner, type and data
    //-------------------------------------------------------------------

    /**
     * Sets the chart the view belongs to. A view without axes takes the first
     * x and y axes of the chart's chart area.
     * @param chart the chart
     */
    public void setParent(JCChart chart) {
        // The parent is stored even when null. Passing null leaves the axes as they are.
        parent = chart;
        if (chart == null || chart.getChartArea() == null) {
            return;
        }
        JCChartArea area = chart.getChartArea();
        // Axes already set are kept. When the chart area has no axes, the view stays without one.
        if (xaxis == null && area.getXAxes().size() > 0) {
            xaxis = (JCAxis)area.getXAxes().get(0);
        }
        if (yaxis == null && area.getYAxes().size() > 0) {
            yaxis = (JCAxis)area.getYAxes().get(0);
        }
    }

    /**
     * Returns the chart the view belongs to.
     */
    public JCChart getParent() {
        return parent;
    }

    /**
     * Returns the chart type.
     */
    public int getChartType() {
        return chartType;
    }

    /**
     * Sets the chart type. The view gets a new drawable.
     * @param type one of the chart type constants of JCChart
     */
    public void setChartType(int type) {
        // Setting the same type again changes nothing and keeps the drawable.
        if (type == chartType) {
            return;
        }
        chartType = type;
        // Cached data and the drawable belong to the old type, so both are dropped.
        transientData = null;
        if (parent != null && parent.getChartArea() != null) {
            parent.getChartArea().removeDrawable(this);
        }
        setChanged(true, 0x226);
    }

    /**
     * Returns true if the chart type is drawn in 3D when the chart area is.
     */
    public boolean is3DChartType() {
        // This relies on the chart type constants from AREA to STACKING_AREA being numbered in one
        // unbroken run.
        return chartType >= JCChart.AREA && chartType <= JCChart.STACKING_AREA;
    }

    /**
     * Returns the data source.
     */
    public ChartDataModel getDataSource() {
        return dataSource;
    }

    /**
     * Sets the data source and loads its series. The view listens to a
     * JCDefaultDataSource, so that the source's changes reach the chart.
     * @param source the data source
     */
    public void setDataSource(ChartDataModel source) {
        // Unregister from the old source before replacing it. chartDataChange also drops events
        // from any source that is no longer this view's.
        if (dataSource instanceof JCDefaultDataSource) {
            ((JCDefaultDataSource)dataSource).removeChartDataListener(this);
        }
        dataSource = source;
        if (dataSource instanceof JCDefaultDataSource) {
            ((JCDefaultDataSource)dataSource).addChartDataListener(this);
        }
        loadData();
    }

    /**
     * Called by the data source after its data changed: reloads the series
     * and redraws.
     */
    public void chartDataChange(ChartDataModel source, int type, int series, int point) {
        if (source != dataSource) {
            return;
        }
        // type, series and point are not looked at; every change reloads all series.
        loadData();
    }

    /**
     * Makes the series from the data source. Series already there keep their
     * settings; the series labels, the view's name and the hole value come
     * from the source when it has them.
     */
    protected void loadData() {
        int num = dataSource == null ? 0 : dataSource.getNumSeries();
        String[] labels = null;
        // Point labels are rebuilt on every load, so labels given to setPointLabels are replaced
        // here.
        pointLabels = new Vector();
        if (dataSource instanceof LabelledChartDataModel) {
            LabelledChartDataModel lm = (LabelledChartDataModel)dataSource;
            labels = lm.getSeriesLabels();
            String[] pl = lm.getPointLabels();
            if (pl != null) {
                for (int i = 0; i < pl.length; i++) {
                    pointLabels.addElement(pl[i]);
                }
            }
            // The name is only overwritten when the source supplies one.
            if (lm.getDataSourceName() != null) {
                name = lm.getDataSourceName();
            }
        }
        // On every load the source's hole value replaces one set with setHoleValue.
        if (dataSource instanceof HoleValueChartDataModel) {
            holeValue = ((HoleValueChartDataModel)dataSource).getHoleValue();
        }
        // This only shrinks the vector, dropping series the source no longer has. For example, 5
        // series and a source of 3 keep the first 3; missing ones are appended below. With a null
        // source num is 0, so all series go.
        series.setSize(Math.min(series.size(), num));
        for (int i = 0; i < num; i++) {
            ChartDataViewSeries s;
            // A series that is already there keeps its settings; only its x and y arrays are
            // replaced.
            if (i < series.size()) {
                s = (ChartDataViewSeries)series.elementAt(i);
                s.setData(dataSource.getXSeries(i), dataSource.getYSeries(i));
            }
            else {
                s = new ChartDataViewSeries(this, dataSource.getXSeries(i), dataSource.getYSeries(i));
                series.addElement(s);
            }
            // A source label always wins. Otherwise a label already set is kept, and only an
            // unnamed series gets the bundle string plus i + 1, so the third series ends in 3.
            if (labels != null && i < labels.length && labels[i] != null) {
                s.label = labels[i];
            }
            else if (s.label == null) {
                s.label = JCChartBundle.string(JCChartBundle.key27, locale) + (i + 1);
            }
        }
        // The drawable's cached data describes the old series, so it is dropped.
        transientData = null;
        // Auto labels are made again so that they cover the reloaded points.
        if (autoLabel && parent != null && parent.getChartLabelManager() instanceof JCDefaultChartLabelManager) {
            ((JCDefaultChartLabelManager)parent.getChartLabelManager()).generateAutoLabels(this);
        }
        setChanged(true, 0x226);
    }

    //-------------------------------------------------------------------
    // series
    //-------------------------------------------------------------------

    /**
     * Returns the series of the view.
     */
    public List getSeries() {
        // This is the view's own vector, not a copy, so changing the list changes the view.
        return series;
    }

    /**
     * Returns a series, or null if there is none at that index.
     * @param i the series index
     */
    public ChartDataViewSeries getSeries(int i) {
        // An out-of-range index gives null instead of an exception.
        if (i < 0 || i >= series.size()) {
            return null;
        }
        return (ChartDataViewSeries)series.elementAt(i);
    }

    /**
     * Returns the number of series.
     */
    public int getNumSeries() {
        return series.size();
    }

    /**
     * Returns the index of a series in the view, -1 if it is not there.
     * @param s the series
     */
    public int getSeriesIndex(ChartDataViewSeries s) {
        return series.indexOf(s);
    }

    /**
     * Returns the first and last points shown by all visible series: the
     * latest first point and the earliest last point.
     * @param view the view
     * @return {first, last}
     */
    public static int[] getFirstLastPoints(ChartDataView view) {
        // With no visible series the result is {Integer.MIN_VALUE, Integer.MAX_VALUE}. For series
        // showing 0..9 and 2..7 it is {2, 7}.
        int first = Integer.MIN_VALUE;
        int last = Integer.MAX_VALUE;
        List l = view.getSeries();
        for (int i = 0; i < l.size(); i++) {
            ChartDataViewSeries s = (ChartDataViewSeries)l.get(i);
            if (s.isVisible()) {
                first = Math.max(first, s.getFirstPoint());
                last = Math.min(last, s.getLastPoint());
            }
        }
        return new int[] {first, last};
    }

    /**
     * Returns the first (x) and last (y) points shown by all visible series,
     * or null if the view has no series.
     */
    public Point getFirstLast() {
        // Only an empty view gives null. If every series is hidden, the point is
        // (Integer.MIN_VALUE, Integer.MAX_VALUE).
        if (series.size() == 0) {
            return null;
        }
        int[] fl = getFirstLastPoints(this);
        return new Point(fl[0], fl[1]);
    }

    /**
     * Returns the range of the x values of the visible series, holes left
     * out, or null if there are none.
     */
    public MinMax getXLimits() {
        return limits(true);
    }

    /**
     * Returns the range of the y values of the visible series, holes left
     * out, or null if there are none. Bars and areas give the range they
     * draw: their stacks or percentages.
     */
    public MinMax getYLimits() {
        // Bar drawables report the range they actually draw, such as stacked totals, instead of
        // the raw y values.
        if (parent != null && parent.getChartArea() != null) {
            ChartDraw d = parent.getChartArea().getDrawable(this);
            if (d instanceof BarChartDraw) {
                return ((BarChartDraw)d).getYLimits();
            }
        }
        return limits(false);
    }

    private MinMax limits(boolean isX) {
        MinMax mm = null;
        for (int i = 0; i < series.size(); i++) {
            ChartDataViewSeries s = (ChartDataViewSeries)series.elementAt(i);
            if (!s.isVisible()) {
                continue;
            }
            int last = s.getLastPoint();
            // The first point is clamped to 0 because it may be negative; the last point is used
            // as given.
            for (int p = Math.max(0, s.getFirstPoint()); p <= last; p++) {
                double x = s.getX(p);
                double y = s.getY(p);
                // This is an exact comparison with the hole value. A point is skipped if either
                // coordinate is a hole, so a hole y also leaves its x out of the x range.
                if (x == holeValue || y == holeValue) {
                    continue;
                }
                double v = isX ? x : y;
                // mm stays null until a visible, non-hole point is found, so an all-hole or
                // all-hidden view gives null.
                if (mm == null) {
                    mm = new MinMax(v, v);
                }
                else {
                    mm.min = Math.min(mm.min, v);
                    mm.max = Math.max(mm.max, v);
                }
            }
        }
        return mm;
    }

    /**
     * Returns the number of point labels.
     */
    public int getNumPointLabels() {
        return pointLabels.size();
    }

    /**
     * Returns a point label, or null if there is none.
     * @param i the point index
     */
    public String getPointLabel(int i) {
        if (i < 0 || i >= pointLabels.size()) {
            return null;
        }
        return (String)pointLabels.elementAt(i);
    }

    /**
     * Returns the point labels.
     */
    public List getPointLabels() {
        // This is the live vector; it is replaced by the next loadData or setPointLabels.
        return pointLabels;
    }

    //-------------------------------------------------------------------
    // styles and formats
    //-------------------------------------------------------------------

    /**
     * Returns the chart styles, one per series.
     */
    public List getChartStyle() {
        // This is the live style vector; styles added to it directly get no parent set.
        return chartStyles;
    }

    /**
     * Returns the number of chart styles each series uses in the current
     * chart type.
     */
    public int getNumSeriesPerData() {
        if (parent != null && parent.getChartArea() != null) {
            // With a chart area, the drawable decides how many styles each series uses.
            return parent.getChartArea().getDrawable(this).getNumSeriesPerData();
        }
        // Without a chart or chart area, the ChartDraw default is used.
        return ChartDraw.NUM_SERIES_PER_DATA;
    }

    /**
     * Returns the chart style at an index, making default styles up to it
     * when they are not there yet.
     * @param i the style index
     */
    public JCChartStyle getChartStyle(int i) {
        if (i < 0) {
            return null;
        }
        // Missing styles are filled in up to i. For example, with 2 styles, asking for index 5
        // makes the defaults at 2 through 5.
        while (chartStyles.size() <= i) {
            JCChartStyle style = JCChartStyle.makeDefault(parent);
            style.setParent(this);
            chartStyles.addElement(style);
        }
        return (JCChartStyle)chartStyles.elementAt(i);
    }

    /**
     * Sets the chart style at an index.
     * @param i the style index
     * @param style the style
     */
    public void setChartStyle(int i, JCChartStyle style) {
        // This grows the vector so that setElementAt has a slot at i. i must be zero or more.
        getChartStyle(i);
        chartStyles.setElementAt(style, i);
        // A null style may be stored. getChartStyle(i) then returns null, because the vector is
        // already long enough to skip making a default.
        if (style != null) {
            style.setParent(this);
        }
        // 0x11 asks for a repaint and marks the legend, not a recalculation.
        setChanged(true, 0x11);
    }

    /**
     * Returns the outline style of filled chart types.
     */
    public JCLineStyle getOutlineStyle() {
        // The outline style is made on first use, with black and SOLID. The colour getter and
        // setter also create it.
        if (outlineStyle == null) {
            outlineStyle = new JCLineStyle(1, Color.black, JCLineStyle.SOLID);
        }
        return outlineStyle;
    }

    /**
     * Returns the format of the current chart type, or null if the type has
     * none.
     */
    public JCChartTypeFormat getChartFormat() {
        return getChartFormat(chartType);
    }

    /**
     * Returns the format of a chart type, making it when it is not there yet.
     * Chart types that share a format class share one format object.
     * @param type the chart type
     * @return the format, or null if the type has none
     */
    public JCChartTypeFormat getChartFormat(int type) {
        // Types out of range, or without a format class (the first two), have no format.
        if (type < 0 || type >= formatClasses.length || formatClasses[type] == null) {
            return null;
        }
        JCChartTypeFormat f = chartFormats[type];
        if (f != null) {
            return f;
        }
        try {
            // The format class is loaded by name only when first asked for. On failure the trace
            // is printed and nothing is cached, so the next call tries again.
            f = (JCChartTypeFormat)Class.forName(formatClasses[type]).newInstance();
        }
        catch (Exception e) {
            e.printStackTrace(System.out);
            return null;
        }
        f.setParent(this);
        // The same object goes into every slot with the same class name. For example, types 2, 3
        // and 4 share one polar/radar format; 9 and 10 share a bar format; 8 and 12 share an area
        // format.
        for (int i = 0; i < formatClasses.length; i++) {
            if (formatClasses[type].equals(formatClasses[i])) {
                chartFormats[i] = f;
            }
        }
        return f;
    }

    /**
     * Returns the format of a chart type if it was made already, else null.
     * @param type the chart type
     */
    public JCChartTypeFormat getExistingChartFormat(int type) {
        // This never makes a format, but it may return one that was made through a type sharing
        // its class.
        if (type < 0 || type >= chartFormats.length) {
            return null;
        }
        return chartFormats[type];
    }

    //-------------------------------------------------------------------
    // plain properties
    //-------------------------------------------------------------------

    /**
     * Sets the x axis the view is plotted against.
     */
    public void setXAxis(JCAxis axis) {
        xaxis = axis;
        setChanged(true, 0x226);
    }

    /**
     * Sets the y axis the view is plotted against.
     */
    public void setYAxis(JCAxis axis) {
        yaxis = axis;
        setChanged(true, 0x226);
    }

    /**
     * Sets the value that marks a missing point.
     */
    public void setHoleValue(double v) {
        holeValue = v;
        setChanged(true, 0x226);
    }

    /**
     * Shows or hides the view.
     */
    public void setVisible(boolean b) {
        visible = b;
        setChanged(true, 0x226);
    }

    /**
     * Lists the view in the legend or leaves it out.
     */
    public void setVisibleInLegend(boolean b) {
        visibleInLegend = b;
        // The flag is set even if the value did not change.
        visibleInLegendChanged = true;
        setChanged(true, 0x226);
    }

    /**
     * Returns true once the view's visibility in the legend was set.
     */
    public boolean hasVisibleInLegendChanged() {
        return visibleInLegendChanged;
    }

    /**
     * Sets whether the view's visibility in the legend counts as set.
     */
    public void setVisibleInLegendChanged(boolean b) {
        visibleInLegendChanged = b;
    }

    /**
     * Swaps x and y when drawn (true) or not.
     */
    public void setInverted(boolean b) {
        inverted = b;
        setChanged(true, 0x226);
    }

    /**
     * Draws the view on the front plane of a 3D chart area (true) or not.
     */
    public void setDrawFrontPlane(boolean b) {
        drawFrontPlane = b;
        setChanged(true, 0x226);
    }

    /**
     * Lets the drawable keep the computed pixel positions (true) or not.
     */
    public void setBufferPlotData(boolean b) {
        bufferPlotData = b;
        setChanged(true, 0x226);
    }

    /**
     * Lets a drawable redraw only the changed parts (true) or not.
     */
    public void setFastUpdate(boolean b) {
        fastUpdate = b;
        setChanged(true, 0x226);
    }

    /**
     * Sets the point labels.
     * @param labels a list of String
     */
    public void setPointLabels(List labels) {
        // The list is copied, so later changes to the caller's list do not reach the view. null
        // gives an empty list.
        pointLabels = labels == null ? new Vector() : new Vector(labels);
        setChanged(true, 0x226);
    }

    /**
     * Returns the colour of the outline of filled chart types.
     */
    public Color getOutlineColor() {
        return getOutlineStyle().getColor();
    }

    /**
     * Sets the colour of the outline of filled chart types.
     */
    public void setOutlineColor(Color c) {
        getOutlineStyle().setColor(c);
        setChanged(true, 0x226);
    }

    /**
     * Returns true if every point gets a dwell label.
     */
    public boolean getAutoLabel() {
        return autoLabel;
    }

    /**
     * Returns the image map information of the view, or null.
     */
    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    /**
     * Sets the image map information of the view.
     */
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }

    /**
     * Returns how and where the view's data is saved with the chart's properties, or null.
     */
    public OutputDataProperties getOutputDataProperties() {
        return outputDataProperties;
    }

    /**
     * Sets how and where the view's data is saved with the chart's properties.
     */
    public void setOutputDataProperties(OutputDataProperties p) {
        outputDataProperties = p;
    }

    /**
     * Returns the x axis the view is plotted against.
     */
    public JCAxis getXAxis() {
        return xaxis;
    }

    /**
     * Returns the y axis the view is plotted against.
     */
    public JCAxis getYAxis() {
        return yaxis;
    }

    /**
     * Returns the value that marks a missing point.
     */
    public double getHoleValue() {
        return holeValue;
    }

    /**
     * Returns true if the view is drawn.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns true if the view is listed in the legend.
     */
    public boolean isVisibleInLegend() {
        return visibleInLegend;
    }

    /**
     * Returns true if x and y are swapped when drawn.
     */
    public boolean isInverted() {
        return inverted;
    }

    /**
     * Returns true if the view is drawn on the front plane of a 3D chart area.
     */
    public boolean getDrawFrontPlane() {
        return drawFrontPlane;
    }

    /**
     * Returns true if the drawable may keep the computed pixel positions.
     */
    public boolean getBufferPlotData() {
        return bufferPlotData;
    }

    /**
     * Returns true if a drawable may redraw only the changed parts.
     */
    public boolean getFastUpdate() {
        return fastUpdate;
    }

    /**
     * Returns true if the chart uses sub-pixel positions.
     */
    public boolean isUsingDoublePixels() {
        // A view without a chart counts as using sub-pixel positions.
        return parent == null || parent.isUsingDoublePixels();
    }

    /**
     * Turns the dwell labels of every point on or off.
     * @param on true to label every point
     */
    public void setAutoLabel(boolean on) {
        // Setting the same value again does not make or remove labels.
        if (autoLabel == on) {
            return;
        }
        autoLabel = on;
        // Without a chart only the flag is kept; loadData makes the labels once a chart is set.
        if (parent == null) {
            return;
        }
        JCChartLabelManager m = parent.getChartLabelManager();
        if (m instanceof JCDefaultChartLabelManager) {
            if (on) {
                ((JCDefaultChartLabelManager)m).generateAutoLabels(this);
            }
            else {
                ((JCDefaultChartLabelManager)m).removeAutoLabels(this);
            }
        }
    }

    /**
     * Returns the name of the view.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the view.
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the position of the view in the chart's drawing order.
     * @param order the position
     */
    public void setDrawingOrder(int order) {
        drawingOrder = order;
    }

    /**
     * Sets the locale of the view.
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Returns the data a drawable keeps with the view.
     */
    public Object getTransientData() {
        return transientData;
    }

    /**
     * Sets the data a drawable keeps with the view.
     */
    public void setTransientData(Object data) {
        transientData = data;
    }

    //-------------------------------------------------------------------
    // change tracking
    //-------------------------------------------------------------------

    /**
     * Records a change and passes it on: a change that needs recalculation
     * (bits 2 or 4) flags the chart area for recalculation, any other one for
     * a repaint; then the chart is told, which redraws.
     * @param changed true if the view changed
     * @param type the type of change, in the chart's bits
     */
    public void setChanged(boolean changed, int type) {
        // The change is always recorded on the view itself, even with no parent or when it is
        // cleared.
        super.setChanged(changed, type);
        // Clearing a change, or a view without a chart, is not passed on.
        if (!changed || parent == null) {
            return;
        }
        JCChartArea area = parent.getChartArea();
        // Bits 2 and 4 (mask 6) or 0x200 mean a recalculation. For example, 0x226 gives recalc:
        // the area gets 2 and the chart gets 0x226 | 0x200 = 0x226. 0x11 from setChartStyle gives
        // a repaint: the area gets 1 and the chart gets 0x111.
        boolean recalc = (type & 6) != 0 || (type & 0x200) != 0;
        if (area != null) {
            // Passing false only records the change on the area; the chart is told on the next
            // line.
            area.setChanged(true, recalc ? 2 : 1, false);
        }
        parent.setChanged(true, type | (recalc ? 0x200 : 0x100));
    }
}
