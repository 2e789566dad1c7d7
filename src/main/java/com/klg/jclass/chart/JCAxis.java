package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

/**
 * One axis of a chart area. Its range (min and max) follows the data plotted against it unless
 * the user sets it; from the range it works out the precision of its labels, round tick and
 * number spacings, and the mapping of values to pixels. Its annotation (ticks and labels) is
 * made by its annotations (JCAnno) in the way its annotation method asks (0 Value, 1
 * Value_Labels, 2 Time_Labels, 3 Point_Labels).
 * <p>
 * The work for each kind of axis is done by a handler chosen by AxisHandler.makeAxisHandler:
 * linear or logarithmic, rectangular or (on polar and radar charts) circular. Pixel positions are
 * in the drawing-area coordinates of the chart area, the space of its plot rectangle.
 */
public class JCAxis extends ChartInteriorRegion implements Serializable {

    /** Current bounds, each either following the data (default) or set by the user. */
    DoubleValue min = new DoubleValue(0.0);
    DoubleValue max = new DoubleValue(0.0);
    /** Value the axis grows from, and where a crossing axis may be placed. */
    DoubleValue origin = new DoubleValue(0.0);
    /** Spacing of the numbered labels (log: ratio between labelled decades). */
    DoubleValue numSpacing = new DoubleValue(0.0);
    /** Spacing of the tick marks (log: ratio between ticked decades). */
    DoubleValue tickSpacing = new DoubleValue(0.0);
    /** Number of decimal places of the labels. */
    IntValue precision = new IntValue(0);
    /** Where the origin goes when it is default: 0 auto, 1 min, 2 max, 3 zero. */
    IntValue originPlacement = new IntValue(0);

    /** Extent of the data plotted against this axis; null when there is none. */
    MinMax dataLimits = null;

    boolean i_vertical = false;
    boolean logarithmic = false;
    boolean reversed = false;
    /** 0 Value, 1 Value_Labels, 2 Time_Labels, 3 Point_Labels. */
    int annotationMethod = 0;
    /** 0 none, 1 90 degrees, 2 180 degrees, 3 270 degrees, 4 the rotation angle. */
    int annotationRotation = 0;
    // angle of rotation 4, in degrees
    double annotationRotationAngle = 0.0;
    /** Chart type of the data on this axis. */
    int chartType = JCChart.PLOT;
    JCChartArea chartArea = null;
    /** The crossing axis (theta and radial axis on polar charts). */
    JCAxis otherAxis = null;
    PolarAxisParams polarAxisParams = null;
    /** Angle of the radial axis line, in radians. */
    double yAxisAngle = 0.0;
    /** Step between neighbouring data values (half of it pads bars and point labels). */
    double step = 0.0;
    /** True for the first axis of its direction. */
    boolean isPrimary = true;
    /** Pixels kept between labels. */
    int gap = 10;
    /** Length of the major ticks; half of it is added to the axis thickness. */
    int tickLength = 10;
    boolean usingDoublePixels = false;
    /** True if point labels keep their own ticks. */
    boolean useAnnoTicks = false;
    JCLabelGenerator labelGenerator = null;
    Locale locale = Locale.getDefault();
    /** True if the user may pan and zoom this axis. */
    boolean editable = true;
    boolean gridVisible = false;
    boolean frontPlane = true;

    /** True if the time base was set, even to null. */
    public boolean isTimeBaseSet = false;
    Date timeBase = null;
    /** Milliseconds per axis unit on a time axis. */
    long timeUnit = 1000L;
    String timeFormat = null;
    TimeZone timeZone = null;

    /** 0 auto, 1 min, 2 max of the crossing axis, 4 at placementLocation, 5 at its origin. */
    int placement = 0;
    JCAxis placementAxis = null;
    double placementLocation = 0.0;
    String name = null;

    private Vector annoList = new Vector();
    private Vector gridList = new Vector();
    private Vector userValueLabels = new Vector();
    /**
     * Once set, this flag stays set; getDefaultGrid then returns null whatever grids are added
     * later.
     */
    private boolean defaultGridRemoved = false;
    private JCAxisTitle title;
    private JCAxisFormula formula = new JCAxisFormula();

    // the marks made by the annotations
    private transient Vector annotations = null;
    private transient AxisHandler handler = null;
    private transient AnnotationHandler annotationHandler = null;
    // what the handlers were made for
    private transient boolean handlerLog;
    private transient boolean handlerCircular;
    private transient boolean handlerVertical;
    private transient Mapper mapper = null;
    private transient NumberLocalizer numberFormatter = null;

    /**
     * Makes an axis with default labels (every number spacing), default ticks (every tick
     * spacing) and one grid.
     * @param area the chart area the axis belongs to
     * @param vertical true for a y axis, false for an x axis
     * @param chartType chart type of the data on the axis
     */
    public JCAxis(JCChartArea area, boolean vertical, int chartType) {
        chartArea = area;
        parentRegion = area;
        i_vertical = vertical;
        this.chartType = chartType;
        if (area != null) {
            locale = area.getLocale();
        }
        // Default labels come first and default ticks second, because findAnno returns the first
        // annotation of a type.
        annoList.addElement(new JCAnno(JCAnno.DEFAULT_LABELS, true));
        annoList.addElement(new JCAnno(JCAnno.DEFAULT_TICKS, false));
        gridList.addElement(new JCGrid(this));
        title = new JCAxisTitle(this);
    }

    //-------------------------------------------------------------------
    // handlers
    //-------------------------------------------------------------------

    // Makes the handlers again when the log mode, the kind of chart (polar or radar versus the
    // rest) or the direction changed since they were made. Null if no handler fits.
    private AxisHandler getHandler() {
        boolean circular = isPolarRadar();
        if (handler == null || handlerLog != logarithmic || handlerCircular != circular
                || handlerVertical != i_vertical) {
            handlerLog = logarithmic;
            handlerCircular = circular;
            handlerVertical = i_vertical;
            handler = AxisHandler.makeAxisHandler(this);
            // The annotation handler is dropped with the axis handler, so the next one is made for
            // the new kind of axis.
            annotationHandler = null;
        }
        return handler;
    }

    /**
     * Returns the handler that builds and places the labels.
     */
    AnnotationHandler getAnnotationHandler() {
        // Made lazily. Whether it is circular depends on the chart kind when it is made, and it is
        // replaced only when getHandler rebuilds the handlers.
        if (annotationHandler == null) {
            if (isPolarRadar()) {
                annotationHandler = new CircularChartAnnoHandler(this);
            } else {
                annotationHandler = new AnnotationHandler(this);
            }
            // The handler shares this Vector itself, so value labels added later reach it without
            // being passed again.
            annotationHandler.userValueLabels = userValueLabels;
        }
        return annotationHandler;
    }

    //-------------------------------------------------------------------
    // recalculation
    //-------------------------------------------------------------------

    /**
     * Works the axis out from its data limits (set by the chart area) and the chart area's plot
     * rectangle: range, precision and spacings, thickness, place, pixel mapping and labels.
     */
    public void recalc() {
        // With no handler for the axis, recalc does nothing and the last layout stays.
        AxisHandler h = getHandler();
        if (h == null) {
            return;
        }
        if (parentChart != null) {
            usingDoublePixels = parentChart.isUsingDoublePixels();
        }
        if (chartArea != null) {
            List same = isYAxis() ? chartArea.getYAxes() : chartArea.getXAxes();
            List others = isYAxis() ? chartArea.getXAxes() : chartArea.getYAxes();
            // indexOf returns -1 for an axis missing from its list, so that axis also counts as
            // primary, as does the first.
            isPrimary = same.indexOf(this) <= 0;
            // The crossing axis is chosen only once, as the first axis of the other direction, and
            // kept afterwards.
            if (otherAxis == null && others.size() > 0) {
                otherAxis = (JCAxis)others.get(0);
            }
        }
        if (logarithmic && dataLimits != null && dataLimits.min <= 0) {
            // A log axis has no place for values at or below zero: its range starts at the
            // smallest positive value plotted against it (no positive value: no data range).
            double pos = smallestPositive();
            // For example, limits from -5 to 100 whose smallest positive value is 0.5 become 0.5
            // to 100. The max keeps the range from ending below its start.
            dataLimits = pos > 0 ? new MinMax(pos, Math.max(pos, dataLimits.max)) : null;
        }
        if (isPolarRadar()) {
            calcPolarParams();
        }
        // Only an x axis gets a step: with point labels, or as the primary axis of a chart type
        // from HILO to STACKING_BAR, which relies on the order of those constants. Every other
        // axis gets 0.
        step = (!isYAxis() && (annotationMethod == 3 || (isPrimary && chartType >= JCChart.HILO && chartType <= JCChart.STACKING_BAR)))
            ? calcStep() : 0.0;

        JCAxis orig = formula.getOriginator();
        boolean minDefault = min.isDefault;
        boolean maxDefault = max.isDefault;
        // A formula whose originator is this axis itself does not make the axis derived.
        boolean derived = orig != null && orig != this;
        if (derived) {
            // a derived axis spans the originator's range put through the formula, running the
            // other way when the multiplier is negative
            reversed = orig.reversed != formula.getMultiplier() < 0;
            // For example, an originator running from 0 to 100 with multiplier 1.8 and constant 32
            // gives 32 to 212. With multiplier -1 and constant 0 it gives -100 to 0; min and max
            // sort the ends.
            double a = orig.min.value * formula.getMultiplier() + formula.getConstant();
            double b = orig.max.value * formula.getMultiplier() + formula.getConstant();
            min.value = Math.min(a, b);
            max.value = Math.max(a, b);
            // The derived range is marked as user-set so that calcParams keeps it instead of
            // fitting the data. The user's own flags are put back right after calcParams.
            min.isDefault = false;
            max.isDefault = false;
        }
        h.calcParams();
        if (derived) {
            min.isDefault = minDefault;
            max.isDefault = maxDefault;
        }
        // The user's precision is pushed to annotations whose own precision is still default,
        // before their labels are made.
        if (!precision.isDefault) {
            updateAnnoDefPrecision(precision.value);
        }
        // The order matters. calcParams sets the thickness and placeAxis uses it.
        // calcTransformation needs the placed box, because pixelStart of a vertical axis depends
        // on the box height. The marks need pixels, fitLabels needs the labels, and the title is
        // added last onto the fitted thickness.
        if (!isPolarRadar()) {
            placeAxis();
        }
        h.calcTransformation();
        makeAnnotations();
        if (!isPolarRadar()) {
            fitLabels();
        }
        layoutTitle();
        setChanged(false, 0, false);
    }

    // Sets the axis box beside the plot rectangle: the thickness from calcParams, the length of
    // the plot side, on the outer side of the axis line.
    private void placeAxis() {
        Rectangle plot = getPlotRect();
        int line = linePosition();
        boolean far = isLineAtFarEdge();
        if (i_vertical) {
            setSize(getWidth(), plot.height);
            setLocation(far ? line : line - getWidth(), plot.y);
        } else {
            setSize(plot.width, getHeight());
            setLocation(plot.x, far ? line - getHeight() : line);
        }
    }

    // Polar and radar axes share a circle centred in the plot rectangle, leaving room round it
    // for the theta labels.
    private void calcPolarParams() {
        // The axis shares the crossing axis's params, so both work on one circle; whichever axis
        // is worked out first creates it.
        if (polarAxisParams == null) {
            polarAxisParams = (otherAxis != null && otherAxis.polarAxisParams != null)
                ? otherAxis.polarAxisParams : new PolarAxisParams();
        }
        ChartDataView dv = firstView();
        if (dv != null && dv.getChartFormat() instanceof JCPolarRadarChartFormat) {
            JCPolarRadarChartFormat f = (JCPolarRadarChartFormat)dv.getChartFormat();
            // Unit 2 is radians, the unit yAxisAngle is kept in.
            polarAxisParams.originBase = f.getOriginBase(2);
            polarAxisParams.halfRange = f.isHalfRange();
            polarAxisParams.radarCircularGrid = f.isRadarCircularGrid();
            yAxisAngle = f.getYAxisAngle(2);
        }
        // The radial axis returns here and leaves the circle as the theta axis placed it.
        if (i_vertical && otherAxis != null) {
            // the theta axis, worked out first, places the circle
            return;
        }
        Rectangle plot = getPlotRect();
        java.awt.FontMetrics fm = getFontMetrics(getFont());
        // With no font metrics the room is 20 pixels; otherwise it is one text line plus 8.
        int room = fm == null ? 20 : fm.getHeight() + 8;
        int roomX = room;
        int roomY = room;
        // The room is what the theta labels of the last layout took outside the circle.
        PolarAxisParams pp = polarAxisParams;
        // The last label bounds are used only after a layout with a circle of radius over 1. Until
        // then, the room guessed from the text height applies.
        if (annotationHandler instanceof CircularChartAnnoHandler && pp.radius > 1) {
            AnnoBoundsInfo b = ((CircularChartAnnoHandler)annotationHandler).getPolarAnnotationBounds();
            if (b != null) {
                // The room is how far the labels reached beyond the circle on the worse side, plus
                // 2. For example, with centre 200, radius 100 and labels from x 80 to 330, the
                // room is max(20, 30) + 2 = 32.
                roomX = (int)Math.ceil(Math.max(pp.xCenter - pp.radius - b.x, b.x + b.width - pp.xCenter - pp.radius)) + 2;
                roomY = (int)Math.ceil(Math.max(pp.yCenter - pp.radius - b.y, b.y + b.height - pp.yCenter - pp.radius)) + 2;
            }
        }
        pp.xCenter = plot.x + plot.width / 2.0;
        pp.yCenter = plot.y + plot.height / 2.0;
        // The radius stays at least 1 pixel even when the room leaves no space.
        pp.radius = Math.max(1.0, Math.min(plot.width / 2.0 - roomX, plot.height / 2.0 - roomY));
    }

    // The smallest step between neighbouring x values of the first series of the first view on
    // this axis.
    private double calcStep() {
        ChartDataView dv = firstView();
        if (dv == null || dv.getSeries() == null || dv.getSeries().size() == 0) {
            return 0.0;
        }
        ChartDataViewSeries s = dv.getSeries(0);
        double best = 0.0;
        for (int i = s.getFirstPoint() + 1; i <= s.getLastPoint(); i++) {
            double d = Math.abs(s.getX(i) - s.getX(i - 1));
            // Equal x values are ignored. For x values 1, 2 and 4 the step is 1; with fewer than
            // two distinct values it is 0.
            if (d > 0 && (best == 0.0 || d < best)) {
                best = d;
            }
        }
        return best;
    }

    // The smallest positive value of the visible series plotted against this axis; 0 if none.
    private double smallestPositive() {
        double best = 0.0;
        List views = parentChart == null ? null : parentChart.getDataView();
        for (int i = 0; views != null && i < views.size(); i++) {
            ChartDataView dv = (ChartDataView)views.get(i);
            if (dv == null || !dv.isVisible() || (isYAxis() ? dv.getYAxis() : dv.getXAxis()) != this
                    || dv.getSeries() == null) {
                continue;
            }
            for (int j = 0; j < dv.getSeries().size(); j++) {
                ChartDataViewSeries s = dv.getSeries(j);
                if (!s.isVisible()) {
                    continue;
                }
                for (int k = s.getFirstPoint(); k <= s.getLastPoint(); k++) {
                    double v = isYAxis() ? s.getY(k) : s.getX(k);
                    // Zero, negative values and the view's hole value are left out.
                    if (v > 0 && v != dv.getHoleValue() && (best == 0.0 || v < best)) {
                        best = v;
                    }
                }
            }
        }
        return best;
    }

    // The first data view plotted against this axis, or null.
    ChartDataView firstView() {
        if (parentChart == null || parentChart.getDataView() == null) {
            return null;
        }
        List views = parentChart.getDataView();
        for (int i = 0; i < views.size(); i++) {
            ChartDataView dv = (ChartDataView)views.get(i);
            if (dv != null && (isYAxis() ? dv.getYAxis() : dv.getXAxis()) == this) {
                return dv;
            }
        }
        return null;
    }

    // True if the axis is a y axis of its chart area (without an area: if it is vertical); an
    // inverted view lays its y axis out horizontally.
    private boolean isYAxis() {
        // Direction alone cannot decide, because an inverted view lays its y axis out
        // horizontally.
        return chartArea == null ? i_vertical : chartArea.getYAxes().contains(this);
    }

    // Makes the marks of every annotation, then the labels.
    private void makeAnnotations() {
        Vector marks = getAnnotations();
        // The marks are rebuilt from scratch on every recalc.
        marks.removeAllElements();
        for (int i = 0; i < annoList.size(); i++) {
            JCAnno anno = (JCAnno)annoList.elementAt(i);
            handler.updateAnnoObject(anno);
            if (!logarithmic && precision.isDefault && anno.getPrecisionIsDefault()
                    && anno.getIncrementIsDefault()) {
                // The precision was worked out from the range before the spacing was known; the
                // labels get the places the spacing and the start need: 1 to 6 by 1 reads
                // "1".."6" (not "1.0".."6.0"), and 0 to 20 by 1 reads "0".."20" (not in tens).
                int p = JCChartUtil.tickBasedPrecision(anno.getIncrementValue());
                // A non-zero start may need more places than the increment. A start of 0 adds
                // none.
                if (anno.getStartValue() != 0) {
                    p = Math.max(p, JCChartUtil.tickBasedPrecision(anno.getStartValue()));
                }
                // The result is clamped to plus or minus getMaxPrecision, which is 9.
                anno.precision.value = JCChartUtil.clamp(p, -getMaxPrecision(), getMaxPrecision());
            }
            handler.makeTickLabels(anno);
        }
        // The labels are built only after every annotation has made its marks.
        getAnnotationHandler().recalc(firstView());
    }

    // The thickness was worked out from numbers; value, time and point labels may stick out
    // further from the axis line, so the box is widened to the shown labels.
    private void fitLabels() {
        Vector labels = getAnnotationHandler().valueLabels;
        int line = linePosition();
        int need = 0;
        for (int i = 0; i < labels.size(); i++) {
            ChartText t = ((JCValueLabel)labels.elementAt(i)).label;
            if (!t.visible) {
                continue;
            }
            if (i_vertical) {
                // need is the furthest edge of any shown label from the axis line, on either side.
                need = Math.max(need, Math.max(line - t.getLeft(), t.getLeft() + t.getWidth() - line));
            } else {
                need = Math.max(need, Math.max(line - t.getTop(), t.getTop() + t.getHeight() - line));
            }
        }
        // The 2-pixel margin is added here. The box is only ever widened, never narrowed.
        need += 2;
        if (i_vertical && need > getWidth()) {
            setSize(need, getHeight());
            // The box is placed again because its size changed, and a near-side box is placed to
            // the left of (or below) the line by its size.
            placeAxis();
        } else if (!i_vertical && need > getHeight()) {
            setSize(getWidth(), need);
            placeAxis();
        }
    }

    // Sizes the title in its rotation and adds it to the axis thickness, beside the labels away
    // from the plot: under a horizontal axis, left (or right) of a vertical one.
    private void layoutTitle() {
        if (!title.visible || title.getText() == null || isPolarRadar()) {
            return;
        }
        // The title is moved to the axis's chart before it is sized.
        if (title.getParentChart() != parentChart) {
            title.setParentChart(parentChart);
        }
        title.recalc();
        Rectangle plot = getPlotRect();
        boolean far = isLineAtFarEdge();
        if (i_vertical) {
            int w = title.getWidth() + 2;
            setSize(getWidth() + w, getHeight());
            // On the near side, a vertical axis box grows away from the plot to the left, so its
            // left edge moves by w. On the far side it grows to the right.
            if (!far) {
                setLocation(getLeft() - w, getTop());
            }
            int x = far ? getLeft() + getWidth() - title.getWidth() : getLeft();
            int p = title.getPlacement();
            // The title is centred along the plot by default; NORTH placements put it at the top
            // and SOUTH placements at the bottom.
            int y = plot.y + (plot.height - title.getHeight()) / 2;
            if (p == JCLegend.NORTH || p == JCLegend.NORTHEAST || p == JCLegend.NORTHWEST) {
                y = plot.y;
            } else if (p == JCLegend.SOUTH || p == JCLegend.SOUTHEAST || p == JCLegend.SOUTHWEST) {
                y = plot.y + plot.height - title.getHeight();
            }
            title.setLocation(x, y);
        } else {
            int h = title.getHeight() + 2;
            setSize(getWidth(), getHeight() + h);
            // A horizontal axis on the far (top) edge grows upward, so its top moves by h.
            if (far) {
                setLocation(getLeft(), getTop() - h);
            }
            int y = far ? getTop() : getTop() + getHeight() - title.getHeight();
            int p = title.getPlacement();
            // Centred by default; WEST placements put it at the left and EAST placements at the
            // right.
            int x = plot.x + (plot.width - title.getWidth()) / 2;
            if (p == JCLegend.WEST || p == JCLegend.NORTHWEST || p == JCLegend.SOUTHWEST) {
                x = plot.x;
            } else if (p == JCLegend.EAST || p == JCLegend.NORTHEAST || p == JCLegend.SOUTHEAST) {
                x = plot.x + plot.width - title.getWidth();
            }
            title.setLocation(x, y);
        }
    }

    /**
     * Sets the default precision on the annotations whose precision the user did not set.
     */
    void updateAnnoDefPrecision(int p) {
        for (int i = 0; i < annoList.size(); i++) {
            JCAnno a = (JCAnno)annoList.elementAt(i);
            // Every annotation gets defPrecision, but only annotations whose precision is default
            // take the value.
            a.defPrecision = p;
            if (a.getPrecisionIsDefault()) {
                a.precision.value = p;
            }
        }
    }

    /**
     * Sets the precision without marking it as set by the user.
     */
    void setPrecisionInternal(int p) {
        // isDefault stays as it is, so later default work may still overwrite the value.
        precision.value = p;
    }

    /**
     * Returns the largest number of decimal places (and of places rounded off) labels get.
     */
    int getMaxPrecision() {
        return 9;
    }

    //-------------------------------------------------------------------
    // geometry
    //-------------------------------------------------------------------

    // The chart area's plot rectangle, or an empty one.
    private Rectangle getPlotRect() {
        Rectangle r = chartArea == null ? null : chartArea.getPlotRect();
        // Without a chart area or plot rectangle, an empty rectangle makes the lengths and
        // positions 0.
        return r == null ? new Rectangle() : r;
    }

    /**
     * Returns the axis length in pixels.
     */
    int pixelLength() {
        if (isPolarRadar()) {
            double r = polarAxisParams == null ? 0 : polarAxisParams.radius;
            // A radial axis is as long as the radius; a theta axis is the circumference. A radius
            // of 100 gives 628.
            return (int)Math.rint(i_vertical ? r : 2 * Math.PI * r);
        }
        Rectangle plot = getPlotRect();
        return i_vertical ? plot.height : plot.width;
    }

    /**
     * Returns the pixel where the axis minimum goes (a vertical axis counts up from the bottom of
     * its box, so its start is the distance from the plot bottom to the box bottom).
     */
    int pixelStart() {
        if (isPolarRadar()) {
            return 0;
        }
        Rectangle plot = getPlotRect();
        if (i_vertical) {
            // For example, a box 400 high with the plot at y 20 and 300 high gives 80.
            return getHeight() - (plot.y + plot.height);
        }
        return plot.x;
    }

    /**
     * Returns the pixel position of the axis line across the crossing axis: the plot edge at the
     * crossing axis's minimum for placement auto or min, its maximum for max, its origin or the
     * placement location for origin and value placement.
     */
    int linePosition() {
        Rectangle plot = getPlotRect();
        JCAxis other = placementAxis != null ? placementAxis : otherAxis;
        // Only a rectangular crossing axis laid out the other way can turn a placement into a
        // pixel. Otherwise the line goes on a plot edge.
        boolean mapped = other != null && other.handler instanceof RectangularChartAxisHandler
            && other.i_vertical != i_vertical;
        if (mapped) {
            // the crossing axis may have been worked out over an earlier plot rectangle
            other.handler.calcTransformation();
            switch (placement) {
            case 1:
                return other.toPixel(other.min.value);
            case 2:
                return other.toPixel(other.max.value);
            case 4:
                return other.toPixel(placementLocation);
            case 5:
                return other.toPixel(other.origin.value);
            default:
                break;
            }
        }
        // Only placement 2 uses the far edge (right or top). Auto, min, and placements 4 and 5
        // without a mapped crossing axis use the near edge (left or bottom).
        boolean far = placement == 2;
        if (i_vertical) {
            return far ? plot.x + plot.width : plot.x;
        }
        return far ? plot.y : plot.y + plot.height;
    }

    // True if the axis line is on the top or right half of the plot, so labels go above or right.
    boolean isLineAtFarEdge() {
        Rectangle plot = getPlotRect();
        int line = linePosition();
        if (i_vertical) {
            // The exact middle counts as the near side.
            return line > plot.x + plot.width / 2;
        }
        return line < plot.y + plot.height / 2;
    }

    /**
     * Maps a value to a pixel position along the axis.
     */
    int toPixel(double value) {
        AxisHandler h = getHandler();
        // With no rectangular handler (polar and radar charts, or none), the result is 0.
        return h instanceof RectangularChartAxisHandler ? ((RectangularChartAxisHandler)h).toPixel(value) : 0;
    }

    /**
     * Maps a value to a pixel position along the axis, without rounding.
     */
    double toPixelDouble(double value) {
        AxisHandler h = getHandler();
        return h instanceof RectangularChartAxisHandler ? ((RectangularChartAxisHandler)h).toPixelDouble(value) : 0.0;
    }

    /**
     * Maps a pixel position along the axis back to a value (the inverse of toPixel).
     */
    double toData(int pixel) {
        AxisHandler h = getHandler();
        return h instanceof RectangularChartAxisHandler ? ((RectangularChartAxisHandler)h).toData(pixel) : 0.0;
    }

    /**
     * Maps a value to a pixel on the front plane, or on the back plane of a 3D chart (shifted by
     * the chart area's depth offsets).
     */
    int toPixel(double value, boolean drawFront) {
        int p = toPixel(value);
        if (!drawFront && chartArea != null) {
            // Pixel y grows downward, so the back plane is deltaY higher and deltaX further right.
            p += i_vertical ? -chartArea.deltaY : chartArea.deltaX;
        }
        return p;
    }

    /**
     * Maps a value to a pixel on the front or back plane, without rounding.
     */
    double toPixelDouble(double value, boolean drawFront) {
        double p = toPixelDouble(value);
        if (!drawFront && chartArea != null) {
            p += i_vertical ? -chartArea.deltaY : chartArea.deltaX;
        }
        return p;
    }

    /**
     * Maps an angle and a radius to a pixel on a polar or radar chart.
     * @param scaled true if the radius is a data value, false if it is in pixels
     */
    Point toPixelPolar(double theta, double r, boolean scaled) {
        AxisHandler h = getHandler();
        if (h instanceof CircularChartAxisHandler) {
            return ((CircularChartAxisHandler)h).toPixelPolar(theta, r, scaled);
        }
        // On any other kind of axis the result is the point (0, 0).
        return new Point();
    }

    /**
     * Maps a pixel to an angle (in the chart area's angle unit) and a radius on a polar or radar
     * chart; null on other charts.
     */
    JCDataCoord toDataPolar(int x, int y) {
        AxisHandler h = getHandler();
        return h instanceof CircularChartAxisHandler ? ((CircularChartAxisHandler)h).toDataPolar(x, y) : null;
    }

    /**
     * Applies the handler's value-to-pixel scale and shift.
     */
    double applyDataToPixelScaling(double v) {
        AxisHandler h = getHandler();
        // With no handler the value is returned unscaled.
        return h == null ? v : v * h.scale + h.shift;
    }

    /**
     * Returns the distance from min to max (in decades on a log axis).
     */
    double range() {
        AxisHandler h = getHandler();
        return h == null ? max.value - min.value : h.range();
    }

    /**
     * Moves min and max by delta (in decades on a log axis).
     */
    void translate(double delta) {
        AxisHandler h = getHandler();
        if (h != null) {
            h.translate(delta);
            setChanged(true, 2, false);
        }
    }

    /**
     * Formats a label value with the number format of the axis mode.
     */
    String format(double value, int prec) {
        AxisHandler h = getHandler();
        if (h == null) {
            // With no handler the number is formatted without the axis mode.
            return JCChartUtil.format(value, prec);
        }
        return h.axisScaleHandler.format(value, prec);
    }

    //-------------------------------------------------------------------
    // drawing
    //-------------------------------------------------------------------

    /**
     * Draws the axis line, ticks, labels and title.
     * @param g graphics in the chart area's drawing-area coordinates
     */
    public void draw(Graphics g) {
        // The handler field is null until a recalc or a mapping call has made it, and an axis
        // without one is not drawn.
        if (g == null || !visible || handler == null) {
            return;
        }
        // Works on a copy so the colour and font do not reach the caller's graphics; the copy is
        // disposed at the end.
        Graphics g2 = g.create();
        Color fg = getForeground();
        g2.setColor(fg == null ? Color.black : fg);
        if (getFont() != null) {
            g2.setFont(getFont());
        }
        if (!isPolarRadar()) {
            Rectangle plot = getPlotRect();
            int line = linePosition();
            if (i_vertical) {
                g2.drawLine(line, plot.y, line, plot.y + plot.height);
            } else {
                g2.drawLine(plot.x, line, plot.x + plot.width, line);
            }
        } else {
            ((CircularChartAxisHandler)handler).drawAxisLine(g2);
        }
        // Ticks are drawn before labels, and the title is drawn last.
        handler.drawTicks(g2);
        Vector labels = getAnnotationHandler().valueLabels;
        for (int i = 0; i < labels.size(); i++) {
            ChartText t = ((JCValueLabel)labels.elementAt(i)).label;
            if (t.visible) {
                t.draw(g2);
            }
        }
        if (title.visible && title.getText() != null && !isPolarRadar()) {
            title.draw(g2);
        }
        g2.dispose();
    }

    /**
     * Draws the grid lines across the plot rectangle, when the grid is on.
     * @param g graphics in the chart area's drawing-area coordinates
     */
    public void drawGrids(Graphics g) {
        if (g == null || !visible || !gridVisible || handler == null) {
            return;
        }
        for (int i = 0; i < gridList.size(); i++) {
            JCGrid grid = (JCGrid)gridList.elementAt(i);
            Vector values = gridValues(grid, -Double.MAX_VALUE, Double.MAX_VALUE);
            JCLineStyle style = grid.getLineStyle();
            for (int j = 0; j < values.size(); j++) {
                if (isPolarRadar()) {
                    ((CircularChartAxisHandler)handler).drawGridLine(g, style, ((Double)values.elementAt(j)).doubleValue());
                    continue;
                }
                drawGridLine(g, style, ((Double)values.elementAt(j)).doubleValue(), true);
            }
        }
    }

    // The values of a grid's lines within lo..hi and the axis range: start to stop at the
    // increment, or every labelled decade on a log axis.
    private Vector gridValues(JCGrid grid, double lo, double hi) {
        Vector v = new Vector();
        // A log axis needs no error, since its values come from marks and not from sums.
        double err = logarithmic ? 0.0 : JCChartUtil.calcError(getPrecision());
        // The grid's start and stop are narrowed to the axis range.
        double from = Math.max(grid.getStartValue(), min.value);
        double to = Math.min(grid.getStopValue(), max.value);
        if (logarithmic) {
            Vector marks = getAnnotations();
            for (int i = 0; i < marks.size(); i++) {
                JCValueLabel vl = (JCValueLabel)marks.elementAt(i);
                // A log axis draws grid lines only at the marks of its default labels; the grid
                // increment is not used.
                if (vl.anno != null && vl.anno.getType() == JCAnno.DEFAULT_LABELS
                        && vl.value >= from && vl.value <= to && vl.value >= lo && vl.value <= hi) {
                    v.addElement(Double.valueOf(vl.value));
                }
            }
            return v;
        }
        double inc = grid.getIncrementValue();
        // An increment no larger than the error, or too small to change from (1 added to 1e20, for
        // example), gives no lines and so cannot loop without end.
        if (inc <= err || from + inc == from) {
            return v;
        }
        // start on a multiple of the increment from the grid start
        double start = grid.getStartValue();
        // The first line is the first multiple of the increment from the grid start that is at or
        // above from. With start 0, increment 2 and from 3, ceil(1.5) = 2 gives 4. The 1e-9 keeps
        // a from a hair above 4 from moving the first line to 6.
        double first = start + Math.ceil((from - start) / inc - 1e-9) * inc;
        int count = 0;
        // At most twice the pixel length in lines (and at least 2) are made. to + err keeps the
        // last line when sums round a little high.
        for (double x = first; x <= to + err && count < 2 * Math.max(pixelLength(), 1); x += inc, count++) {
            double val = JCChartUtil.clean(x);
            if (val >= lo && val <= hi) {
                v.addElement(Double.valueOf(val));
            }
        }
        return v;
    }

    // One grid line across the plot at a value, on the front or back plane.
    private void drawGridLine(Graphics g, JCLineStyle style, double value, boolean front) {
        Rectangle plot = getPlotRect();
        int p = toPixel(value, front);
        int dx = front || chartArea == null ? 0 : chartArea.deltaX;
        int dy = front || chartArea == null ? 0 : chartArea.deltaY;
        if (i_vertical) {
            // A vertical axis draws horizontal grid lines. On the back plane they shift right by
            // dx; p already carries the upward shift.
            style.draw(g, plot.x + dx, p, plot.x + plot.width + dx, p);
        } else {
            style.draw(g, p, plot.y - dy, p, plot.y + plot.height - dy);
        }
    }

    /**
     * Draws the grid lines of the first grid whose values lie between from and to, on the back
     * plane (the bottom of the trough a 3D bar leaves). MAX_VALUE for both draws them all; a
     * -MAX_VALUE or MAX_VALUE end leaves that side open.
     */
    void drawGridInTrough(Graphics g, double from, double to) {
        if (gridList.size() == 0 || handler == null) {
            return;
        }
        // MAX_VALUE for both ends means every line, so the low end is opened to -MAX_VALUE.
        if (from == Double.MAX_VALUE && to == Double.MAX_VALUE) {
            from = -Double.MAX_VALUE;
        }
        // Only the first grid is drawn in the trough.
        JCGrid grid = (JCGrid)gridList.elementAt(0);
        Vector values = gridValues(grid, from, to);
        JCLineStyle style = grid.getLineStyle();
        for (int j = 0; j < values.size(); j++) {
            drawGridLine(g, style, ((Double)values.elementAt(j)).doubleValue(), false);
        }
    }

    /**
     * Draws one grid line on the back plane in the given style.
     */
    void drawGridLineInTrough(Graphics g, JCLineStyle style, double value) {
        drawGridLine(g, style, value, false);
    }

    /**
     * Draws the back edge of the plot along this axis inside a 3D trough: mode 1 the edge at the
     * axis maximum, mode 2 at its minimum, mode 3 both. Without depth there is no trough.
     */
    void postDrawOutlineTrough(Graphics g, int mode) {
        if (g == null || chartArea == null || !chartArea.getDraw3D()) {
            return;
        }
        Rectangle plot = getPlotRect();
        int dx = chartArea.deltaX;
        int dy = chartArea.deltaY;
        Color fg = getForeground();
        Graphics g2 = g.create();
        g2.setColor(fg == null ? Color.black : fg);
        // Modes other than 1, 2 and 3 draw nothing.
        boolean lowEdge = mode == 2 || mode == 3;
        boolean highEdge = mode == 1 || mode == 3;
        if (i_vertical) {
            if (lowEdge) {
                g2.drawLine(plot.x + dx, plot.y + plot.height - dy, plot.x + plot.width + dx, plot.y + plot.height - dy);
            }
            if (highEdge) {
                g2.drawLine(plot.x + dx, plot.y - dy, plot.x + plot.width + dx, plot.y - dy);
            }
        } else {
            if (lowEdge) {
                g2.drawLine(plot.x + dx, plot.y - dy, plot.x + dx, plot.y + plot.height - dy);
            }
            if (highEdge) {
                g2.drawLine(plot.x + plot.width + dx, plot.y - dy, plot.x + plot.width + dx, plot.y + plot.height - dy);
            }
        }
        g2.dispose();
    }

    //-------------------------------------------------------------------
    // properties
    //-------------------------------------------------------------------

    /** Returns the current minimum. */
    public double getMin() {
        return min.value;
    }

    /**
     * Sets the minimum; it no longer follows the data.
     */
    public void setMin(double v) {
        // The new minimum is not checked against the maximum.
        min.value = v;
        min.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns true while the minimum follows the data. */
    public boolean getMinIsDefault() {
        return min.isDefault;
    }

    /**
     * Makes the minimum follow the data again (true) or keeps its current value (false).
     */
    public void setMinIsDefault(boolean b) {
        // Setting the same value again sends no change.
        if (b == min.isDefault) {
            return;
        }
        min.isDefault = b;
        setChanged(true, 2);
    }

    /** Returns the current maximum. */
    public double getMax() {
        return max.value;
    }

    /**
     * Sets the maximum; it no longer follows the data.
     */
    public void setMax(double v) {
        max.value = v;
        max.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns true while the maximum follows the data. */
    public boolean getMaxIsDefault() {
        return max.isDefault;
    }

    /**
     * Makes the maximum follow the data again (true) or keeps its current value (false).
     */
    public void setMaxIsDefault(boolean b) {
        if (b == max.isDefault) {
            return;
        }
        max.isDefault = b;
        setChanged(true, 2);
    }

    /** Returns the spacing of the numbered labels. */
    public double getNumSpacing() {
        return numSpacing.value;
    }

    /** Returns the spacing of the tick marks. */
    public double getTickSpacing() {
        return tickSpacing.value;
    }

    /**
     * Returns the number of decimal places of the labels: the user's, else (on a linear axis)
     * the one worked out for the default labels.
     */
    public int getPrecision() {
        // While the precision is default on a linear axis, the precision the default labels were
        // given is reported. On a log axis, or with no default labels, the axis's own value is
        // reported.
        if (precision.isDefault && !logarithmic) {
            JCAnno a = getDefaultLabels();
            if (a != null) {
                return a.getPrecision();
            }
        }
        return precision.value;
    }

    /**
     * Sets the number of decimal places of the labels.
     */
    public void setPrecision(int p) {
        precision.value = p;
        precision.isDefault = false;
        // The new value also goes to every annotation whose precision is default.
        updateAnnoDefPrecision(p);
        setChanged(true, 2);
    }

    /** Returns true for a base-10 log axis. */
    public boolean isLogarithmic() {
        return logarithmic;
    }

    /**
     * Makes the axis logarithmic or linear.
     */
    public void setLogarithmic(boolean b) {
        if (b == logarithmic) {
            return;
        }
        logarithmic = b;
        setChanged(true, 2);
    }

    /** Returns true if values grow the other way (down or left). */
    public boolean isReversed() {
        return reversed;
    }

    /**
     * Makes values grow the other way (down or left) or the usual way.
     */
    public void setReversed(boolean b) {
        reversed = b;
        setChanged(true, 2);
    }

    /**
     * Sets the value the axis grows from; it no longer follows the origin placement.
     */
    public void setOrigin(double v) {
        origin.value = v;
        origin.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Sets where a default origin goes: 0 auto (zero if the range spans it, else min), 1 min,
     * 2 max, 3 zero.
     */
    public void setOriginPlacement(int p) {
        originPlacement.value = p;
        originPlacement.isDefault = false;
        setChanged(true, 2);
    }

    /**
     * Sets where the axis line crosses the other axis: 0 auto, 1 its min, 2 its max, 4 at the
     * placement location, 5 at its origin.
     */
    public void setPlacement(int p) {
        placement = p;
        setChanged(true, 2);
    }

    /** Returns true if the axis is laid out vertically. */
    public boolean isVertical() {
        return i_vertical;
    }

    /**
     * Shows or hides the grid lines.
     */
    public void setGridVisible(boolean b) {
        gridVisible = b;
        setChanged(true, 1);
    }

    /**
     * Sets the step between the lines of the first grid; it no longer follows the number
     * spacing.
     */
    public void setGridSpacing(double v) {
        if (gridList.size() > 0) {
            JCGrid grid = (JCGrid)gridList.elementAt(0);
            grid.incrementValue.value = v;
            grid.incrementValue.isDefault = false;
        }
        setChanged(true, 1);
    }

    /**
     * Returns the style of the first grid's lines (its line style), or null if there is no grid.
     */
    public JCChartStyle getGridStyle() {
        return gridList.size() > 0 ? ((JCGrid)gridList.elementAt(0)).getGridStyle() : null;
    }

    /** Returns the annotation method: 0 Value, 1 Value_Labels, 2 Time_Labels, 3 Point_Labels. */
    public int getAnnotationMethod() {
        return annotationMethod;
    }

    /**
     * Sets how the axis is labelled: 0 Value (numbers), 1 Value_Labels (the value labels), 2
     * Time_Labels (dates from the time base), 3 Point_Labels (the data view's point labels).
     */
    public void setAnnotationMethod(int m) {
        annotationMethod = m;
        setChanged(true, 2);
    }

    /**
     * Adds a label with the user's text at the user's value, shown by annotation method 1.
     */
    public void addValueLabel(JCValueLabel l) {
        userValueLabels.addElement(l);
        setChanged(true, 2);
    }

    /** Returns the rotation of the labels: 0 none, 1 90, 2 180, 3 270 degrees, 4 the angle. */
    public int getAnnotationRotation() {
        return annotationRotation;
    }

    /**
     * Sets the rotation of the labels: 0 none, 1 90, 2 180, 3 270 degrees, 4 the rotation
     * angle.
     */
    public void setAnnotationRotation(int r) {
        annotationRotation = r;
        setChanged(true, 2);
    }

    /**
     * Sets the angle rotation 4 turns the labels by.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public void setAnnotationRotationAngle(int unit, double angle) {
        // The angle is kept in degrees (unit 1), so radians π/2 are stored as 90.
        annotationRotationAngle = JCChartUtil.convertAngle(unit, 1, angle);
        setChanged(true, 2);
    }

    /**
     * Returns the angle the labels are turned by.
     * @param unit 1 degrees, 2 radians, 3 grads
     */
    public double getAnnotationRotationAngle(int unit) {
        // Codes 0 to 3 are multiples of 90 degrees, so code 3 gives 270.
        double deg = annotationRotation == 4 ? annotationRotationAngle : 90.0 * annotationRotation;
        return JCChartUtil.convertAngle(1, unit, deg);
    }

    /** Returns the marks the annotations made (ticks and labels at values). */
    public Vector getAnnotations() {
        // Made lazily because the field is transient and is null after deserialization.
        if (annotations == null) {
            annotations = new Vector();
        }
        return annotations;
    }

    /** Returns the annotations (JCAnno) of the axis. */
    public List getAnnotationList() {
        return annoList;
    }

    /** Returns the grids (JCGrid) of the axis. */
    public List getGridList() {
        return gridList;
    }

    /** Returns the default labels (the annotation that follows the number spacing), or null. */
    public JCAnno getDefaultLabels() {
        return findAnno(JCAnno.DEFAULT_LABELS);
    }

    /** Returns the default ticks (the annotation that follows the tick spacing), or null. */
    public JCAnno getDefaultTicks() {
        return findAnno(JCAnno.DEFAULT_TICKS);
    }

    /**
     * Returns the first annotation of the type, or null if there is none.
     */
    private JCAnno findAnno(int type) {
        for (int i = 0; i < annoList.size(); i++) {
            JCAnno a = (JCAnno)annoList.elementAt(i);
            if (a.getType() == type) {
                return a;
            }
        }
        return null;
    }

    /** Returns the title of the axis. */
    public JCAxisTitle getTitle() {
        return title;
    }

    /** Returns the formula tying this axis to another. */
    public JCAxisFormula getFormula() {
        return formula;
    }

    /** Returns the object that makes the label text, or null for the number format. */
    public JCLabelGenerator getLabelGenerator() {
        return labelGenerator;
    }

    /**
     * Returns the formatter that writes numbers in the axis's locale.
     */
    public NumberLocalizer getNumberFormatter() {
        if (numberFormatter == null) {
            numberFormatter = new NumberLocalizer(locale);
        }
        return numberFormatter;
    }

    /** Returns the chart area the axis belongs to. */
    public JCChartArea getChartArea() {
        return chartArea;
    }

    /** Returns the name of the axis, or null. */
    public String getName() {
        return name;
    }

    /** Sets the name of the axis. */
    public void setName(String name) {
        this.name = name;
    }

    /** Returns true while the number spacing is worked out from the range. */
    public boolean getNumSpacingIsDefault() {
        return numSpacing.isDefault;
    }

    /** Sets the spacing of the numbered labels. */
    public void setNumSpacing(double v) {
        numSpacing.value = v;
        numSpacing.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns true while the tick spacing is worked out from the range. */
    public boolean getTickSpacingIsDefault() {
        return tickSpacing.isDefault;
    }

    /** Sets the spacing of the tick marks. */
    public void setTickSpacing(double v) {
        tickSpacing.value = v;
        tickSpacing.isDefault = false;
        setChanged(true, 2);
    }

    /** Returns true while the precision is worked out by the axis. */
    public boolean getPrecisionIsDefault() {
        return precision.isDefault;
    }

    /** Returns the origin. */
    public double getOrigin() {
        return origin.value;
    }

    /** Returns true while the origin is worked out by the axis. */
    public boolean getOriginIsDefault() {
        return origin.isDefault;
    }

    /** Returns the origin placement: 0 automatic, 1 min, 2 max, 3 zero. */
    public int getOriginPlacement() {
        return originPlacement.value;
    }

    /** Returns true while the origin placement is automatic. */
    public boolean getOriginPlacementIsDefault() {
        return originPlacement.isDefault;
    }

    /** Returns the placement of the axis against the crossing axis. */
    public int getPlacement() {
        return placement;
    }

    /** Returns true while the axis is placed automatically. */
    public boolean getPlacementIsDefault() {
        // Only placement 0 counts as default.
        return placement == 0;
    }

    /** Returns the axis this one is placed against, or null for the crossing axis. */
    public JCAxis getPlacementAxis() {
        return placementAxis;
    }

    /** Sets the axis this one is placed against. */
    public void setPlacementAxis(JCAxis a) {
        placementAxis = a;
        setChanged(true, 2);
    }

    /** Returns the value on the placement axis where a value-anchored axis is placed. */
    public double getPlacementLocation() {
        return placementLocation;
    }

    /** Sets the value on the placement axis where a value-anchored axis is placed. */
    public void setPlacementLocation(double v) {
        placementLocation = v;
        setChanged(true, 2);
    }

    /** Returns the gap between the axis and its labels, in pixels. */
    public int getGap() {
        return gap;
    }

    /** Sets the gap between the axis and its labels, in pixels. */
    public void setGap(int g) {
        gap = g;
        setChanged(true, 2);
    }

    /** Returns true if the user may change the axis range. */
    public boolean isEditable() {
        return editable;
    }

    /** Lets the user change the axis range (true) or not. */
    public void setEditable(boolean b) {
        editable = b;
        setChanged(true, 2);
    }

    /**
     * Lays the axis out vertically (true) or horizontally. An axis a data view uses takes the
     * direction the view gives it: its y axis vertical, or horizontal when the view is inverted.
     */
    public void setVertical(boolean b) {
        i_vertical = b;
        setChanged(true, 2);
    }

    /** Makes value labels use the annotation ticks (true) or not. */
    public void setUseAnnoTicks(boolean b) {
        useAnnoTicks = b;
        setChanged(true, 2);
    }

    /** Returns the time base of a time axis, or null. */
    public Date getTimeBase() {
        return timeBase;
    }

    /** Returns the time unit of a time axis, in milliseconds. */
    public long getTimeUnit() {
        return timeUnit;
    }

    /** Returns the time format of a time axis, or null for the default one. */
    public String getTimeFormat() {
        return timeFormat;
    }

    /** Returns true while the time axis uses the default format. */
    public boolean getTimeFormatIsDefault() {
        return timeFormat == null;
    }

    /** Returns true if the grid lines are shown. */
    public boolean isGridVisible() {
        return gridVisible;
    }

    /** Returns true while the spacing of the first grid follows the axis. */
    public boolean isGridDefault() {
        // An axis with no grid counts as default.
        return gridList.size() == 0 || ((JCGrid)gridList.elementAt(0)).getIncrementIsDefault();
    }

    /** Makes the spacing of the first grid follow the axis (true) or keep its value. */
    public void setGridDefault(boolean b) {
        if (gridList.size() > 0) {
            ((JCGrid)gridList.elementAt(0)).incrementValue.isDefault = b;
        }
        setChanged(true, 1);
    }

    /** Returns the spacing of the first grid, 0 if there is no grid. */
    public double getGridSpacing() {
        return gridList.size() == 0 ? 0.0 : ((JCGrid)gridList.elementAt(0)).getIncrementValue();
    }

    /** Returns the grid made with the axis, or null once it was removed. */
    public JCGrid getDefaultGrid() {
        // Once the default grid was removed, a grid added later is never reported as the default.
        return defaultGridRemoved || gridList.size() == 0 ? null : (JCGrid)gridList.elementAt(0);
    }

    /** Removes the grid made with the axis. */
    public void removeDefaultGrid() {
        JCGrid g = getDefaultGrid();
        if (g != null) {
            gridList.removeElement(g);
            defaultGridRemoved = true;
            setChanged(true, 1);
        }
    }

    /** Removes the default labels. */
    public void removeDefaultLabels() {
        // With no default labels nothing is removed, but a change is still sent.
        annoList.removeElement(getDefaultLabels());
        setChanged(true, 2);
    }

    /** Removes the default ticks. */
    public void removeDefaultTicks() {
        annoList.removeElement(getDefaultTicks());
        setChanged(true, 2);
    }

    /** Adds an annotation. */
    public void addAnnotation(JCAnno a) {
        annoList.addElement(a);
        setChanged(true, 2);
    }

    /** Returns true if the axis holds the annotation. */
    public boolean containsAnnotation(JCAnno a) {
        return annoList.contains(a);
    }

    /** Returns true if the axis holds an annotation of that name. */
    public boolean containsAnnotation(String name) {
        for (int i = 0; i < annoList.size(); i++) {
            String n = ((JCAnno)annoList.elementAt(i)).getName();
            if (n != null && n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Adds a grid. */
    public void addGrid(JCGrid g) {
        gridList.addElement(g);
        setChanged(true, 2);
    }

    /** Returns true if the axis holds the grid. */
    public boolean containsGrid(JCGrid g) {
        return gridList.contains(g);
    }

    /** Returns true if the axis holds a grid of that name. */
    public boolean containsGrid(String name) {
        for (int i = 0; i < gridList.size(); i++) {
            String n = ((JCGrid)gridList.elementAt(i)).getName();
            if (n != null && n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Returns the user's value labels. */
    public JCValueLabel[] getValueLabels() {
        JCValueLabel[] a = new JCValueLabel[userValueLabels.size()];
        // A new array each call, so changing it leaves the axis's list alone; the labels in it are
        // the axis's own objects.
        userValueLabels.copyInto(a);
        return a;
    }

    /** Replaces the user's value labels. */
    public void setValueLabels(JCValueLabel[] labels) {
        userValueLabels.removeAllElements();
        // A null array clears every value label.
        for (int i = 0; labels != null && i < labels.length; i++) {
            userValueLabels.addElement(labels[i]);
        }
        setChanged(true, 2);
    }

    /** Returns the marks the annotations made, with their generated text. */
    public JCValueLabel[] getGeneratedValueLabels() {
        Vector v = getAnnotations();
        JCValueLabel[] a = new JCValueLabel[v.size()];
        v.copyInto(a);
        return a;
    }

    /** Returns the recorder of drawn shapes for an image map, or null. */
    Mapper getMapper() {
        return mapper;
    }

    /** Returns the geometry of a polar or radar chart, or null. */
    PolarAxisParams getPolarAxisParams() {
        return polarAxisParams;
    }

    /** Returns true if a polar theta axis runs from -half a turn to half a turn. */
    boolean isHalfRange() {
        return polarAxisParams != null && polarAxisParams.isPolarHalfRange();
    }

    /** Returns true if the axis is on a polar chart. */
    public boolean isPolar() {
        return chartType == JCChart.POLAR;
    }

    /** Returns true if the axis is on a radar or area radar chart. */
    public boolean isRadar() {
        return chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR;
    }

    /** Returns true if the axis is on a polar, radar or area radar chart. */
    public boolean isPolarRadar() {
        return isPolar() || isRadar();
    }

    /** Returns the time zone of a time axis. */
    public TimeZone getTimeZone() {
        if (timeZone == null) {
            // The default zone is taken on first use and kept afterwards.
            timeZone = TimeZone.getDefault();
        }
        return timeZone;
    }

    /**
     * Sets the time zone the dates of a time axis are written in.
     */
    public void setTimeZone(TimeZone z) {
        timeZone = z;
        setChanged(true, 2);
    }

    /**
     * Sets the date of value 0 on a time axis (null: 1 January 1970 UTC).
     */
    public void setTimeBase(Date d) {
        timeBase = d;
        isTimeBaseSet = true;
        setChanged(true, 2);
    }

    /**
     * Sets the milliseconds one axis unit stands for on a time axis.
     */
    public void setTimeUnit(long ms) {
        timeUnit = ms;
        setChanged(true, 2);
    }

    /**
     * Sets the SimpleDateFormat pattern of the dates; null for the locale's short date (or time,
     * for units under a day).
     */
    public void setTimeFormat(String f) {
        timeFormat = f;
        setChanged(true, 2);
    }

    /**
     * Sets the locale of the messages and number formats.
     */
    public void setLocale(Locale l) {
        locale = l;
        // The formatter is dropped so the next getNumberFormatter uses the new locale.
        numberFormatter = null;
        setChanged(true, 2, false);
    }

    /**
     * Sets the chart of the axis and of its title.
     */
    public void setParentChart(JCChart c) {
        super.setParentChart(c);
        // The title follows the axis to its chart.
        title.setParentChart(c);
    }

    /**
     * Writes numbers (Java's "12.5" form) in the decimal separator and minus sign of a locale.
     */
    public static class NumberLocalizer implements Serializable {
        private Locale locale;

        NumberLocalizer(Locale locale) {
            // A null locale means the default locale.
            this.locale = locale == null ? Locale.getDefault() : locale;
        }

        /**
         * Returns the number with the locale's decimal separator and minus sign.
         * @param number a number as Java writes it
         */
        public String localize(String number) {
            if (number == null) {
                return null;
            }
            // The symbols are looked up on every call.
            DecimalFormatSymbols s = DecimalFormatSymbols.getInstance(locale);
            // Every '.' and every '-' is replaced; with a comma decimal separator, "-12.5" becomes
            // "-12,5".
            return number.replace('.', s.getDecimalSeparator()).replace('-', s.getMinusSign());
        }
    }
}
