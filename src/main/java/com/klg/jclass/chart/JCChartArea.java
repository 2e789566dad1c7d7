package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.klg.jclass.util.ImageMapInfo;

/**
 * The plotting component of a chart. It owns the axes and the plot area,
 * keeps one drawable (ChartDraw) per data view, scales the axes to the data,
 * places the axes and the plot rectangle, paints, and runs the mouse actions
 * (ActionHandler) that JCChart starts.
 * <p>
 * Pixel positions of the axes, the plot rectangle and the drawables are taken
 * from the origin of the drawing area, the part of the component inside its
 * border.
 */
public class JCChartArea extends ChartRegion implements Changeable {

    /** Space in pixels kept free around the plot rectangle. */
    static final int MARGIN = 5;

    /** The x axes; the first one is the default. */
    protected Vector xaxes = new Vector();

    /** The y axes; the first one is the default. */
    protected Vector yaxes = new Vector();

    /** The region behind the data. */
    protected PlotArea plotArea = null;

    /** The drawable of each data view. */
    protected transient Hashtable drawables = new Hashtable();

    /** The rectangle the data is plotted in, in drawing-area coordinates. */
    protected Rectangle plotRect = new Rectangle();

    /** The size the area had at its last recalculation. */
    protected transient Dimension recalcSize = null;

    /** The mouse action running, or null. */
    protected transient ActionHandler actionHandler = null;

    /** True while a mouse action runs. */
    protected transient boolean inAction = false;

    /** The bounds (min, max) each axis had before a mouse action first changed them, for reset. */
    protected Hashtable actionRanges = new Hashtable();

    /** True to redraw quickly during an action and fully at its end. */
    protected boolean fastAction = false;

    /** 3D settings: elevation in degrees, depth in percent of the width. */
    protected int elevation = 0;
    protected int depth = 0;

    /** 3D rotation in degrees. */
    protected int rotation = 0;

    /** 3D offsets in pixels, set by the drawables. */
    protected int deltaX = 0;
    protected int deltaY = 0;

    /** True while recalc lays out again for new 3D offsets. */
    private transient boolean relayout = false;

    /** Unit of angles on polar and radar charts: 1 degrees, 2 radians, 3 grads. */
    protected int angleUnit = 1;

    /** True if a box is drawn around the axes. */
    protected boolean axisBoundingBox = false;

    /** The axes mouse actions work on, or null for the first axes. */
    protected JCAxis horizActionAxis = null;
    protected JCAxis vertActionAxis = null;

    /** The image map information of the area, or null. */
    protected ImageMapInfo imageMapInfo = null;

    /** The Graphics to use in place of the component's own, if set. */
    protected transient Graphics prevSetGraphics = null;

    /** Change tracking, as in TrackChange. */
    protected boolean changed = true;
    /**
     * Every change type starts set, so the first paint always recalculates.
     */
    protected int changes = 0xffff;

    /**
     * Makes a chart area with one x axis, one y axis and a plot area.
     * @param locale the locale
     */
    public JCChartArea(Locale locale) {
        setLocale(locale);
        setOpaque(false);
        // Index 0 makes these the default axes; the boolean says whether the axis is vertical.
        xaxes.addElement(new JCAxis(this, false, 0));
        yaxes.addElement(new JCAxis(this, true, 0));
        plotArea = new PlotArea(this);
    }

    /**
     * Returns the chart the area belongs to, or null.
     */
    JCChart getChart() {
        // This is null until the area sits in a JCChart, and recalc and paintComponent then do
        // nothing.
        return getParent() instanceof JCChart ? (JCChart)getParent() : null;
    }

    /**
     * Makes a chart the parent of all the axes.
     * @param chart the chart
     */
    public void setParentOnAxes(JCChart chart) {
        for (int i = 0; i < xaxes.size(); i++) {
            ((JCAxis)xaxes.elementAt(i)).setParentChart(chart);
        }
        for (int i = 0; i < yaxes.size(); i++) {
            ((JCAxis)yaxes.elementAt(i)).setParentChart(chart);
        }
        plotArea.setParentChart(chart);
    }

    /** Returns the x axes. */
    public List getXAxes() {
        // This is the live vector, so changes made through it bypass setChanged and
        // setParentChart.
        return xaxes;
    }

    /** Returns the y axes. */
    public List getYAxes() {
        return yaxes;
    }

    /** Returns an x axis, or null if there is none at that index. */
    public JCAxis getXAxis(int i) {
        return i >= 0 && i < xaxes.size() ? (JCAxis)xaxes.elementAt(i) : null;
    }

    /** Returns a y axis, or null if there is none at that index. */
    public JCAxis getYAxis(int i) {
        return i >= 0 && i < yaxes.size() ? (JCAxis)yaxes.elementAt(i) : null;
    }

    /** Sets the x axis at an index; the index after the last appends. */
    public void setXAxis(int i, JCAxis a) {
        // An index past size() is not accepted, and a null axis fails at setParentChart.
        if (i == xaxes.size()) {
            xaxes.addElement(a);
        } else {
            xaxes.setElementAt(a, i);
        }
        // This is null while the area has no chart; setParentOnAxes sets the chart later.
        a.setParentChart(getChart());
        setChanged(true, 2);
    }

    /** Sets the y axis at an index; the index after the last appends. */
    public void setYAxis(int i, JCAxis a) {
        if (i == yaxes.size()) {
            yaxes.addElement(a);
        } else {
            yaxes.setElementAt(a, i);
        }
        a.setParentChart(getChart());
        setChanged(true, 2);
    }

    /** Returns the x or y axis of a name, or null. */
    public JCAxis findAxisByName(String name) {
        // X axes are searched before y axes, and the first match wins. A null name matches
        // nothing.
        for (int i = 0; i < xaxes.size() + yaxes.size(); i++) {
            JCAxis a = (JCAxis)(i < xaxes.size() ? xaxes.elementAt(i) : yaxes.elementAt(i - xaxes.size()));
            if (a.getName() != null && a.getName().equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** Returns true if a box is drawn around the axes. */
    public boolean getAxisBoundingBox() {
        return axisBoundingBox;
    }

    /** Draws a box around the axes (true) or not. */
    public void setAxisBoundingBox(boolean b) {
        axisBoundingBox = b;
        setChanged(true, 1);
    }

    /** Returns the image map information of the area, or null. */
    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    /** Sets the image map information of the area. */
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }

    /** Returns the plot area. */
    public PlotArea getPlotArea() {
        return plotArea;
    }

    /**
     * Returns the rectangle the data is plotted in, in drawing-area
     * coordinates.
     */
    public Rectangle getPlotRect() {
        return plotRect;
    }

    /**
     * Returns the part of the area inside its border.
     */
    public Rectangle getDrawingArea() {
        Insets ins = getInsets();
        Dimension d = getSize();
        // Width and height are clamped at 0 when the border is larger than the component.
        return new Rectangle(ins.left, ins.top, Math.max(0, d.width - ins.left - ins.right), Math.max(0, d.height - ins.top - ins.bottom));
    }

    //-------------------------------------------------------------------
    // drawables
    //-------------------------------------------------------------------

    /**
     * Returns the drawable of a data view, making it for the view's chart
     * type if there is none yet.
     * @param view the data view
     */
    public ChartDraw getDrawable(ChartDataView view) {
        // The table is transient and is null after deserialization, so it is rebuilt on first use.
        if (drawables == null) {
            drawables = new Hashtable();
        }
        ChartDraw draw = (ChartDraw)drawables.get(view);
        if (draw == null) {
            draw = ChartDraw.makeDrawObject(view);
            drawables.put(view, draw);
        }
        return draw;
    }

    /**
     * Drops the drawable of a data view.
     * @param view the data view
     */
    public void removeDrawable(ChartDataView view) {
        if (drawables != null && view != null) {
            drawables.remove(view);
        }
        // Without recurse nothing repaints; the next paint recalculates.
        setChanged(true, 2, false);
    }

    /**
     * Drops all drawables; they are made again when the area is drawn.
     */
    public void clearDrawables() {
        // A new table replaces the old one rather than emptying it.
        drawables = new Hashtable();
        setChanged(true, 2, false);
    }

    //-------------------------------------------------------------------
    // recalculation and layout
    //-------------------------------------------------------------------

    /**
     * Scales the axes to the data of the visible views, places the axes and
     * the plot rectangle, and recalculates the drawables. The area must have
     * a size; until it has one, its change flags stay set.
     */
    public void recalc() {
        JCChart chart = getChart();
        Rectangle da = getDrawingArea();
        // Returning early leaves the change flags set, so the next paint tries again.
        if (chart == null || da.width <= 0 || da.height <= 0) {
            return;
        }
        List views = chart.getDataView();
        if (views == null) {
            // A null list counts as empty: every axis gets null limits and the PLOT type.
            views = new Vector();
        }
        setDataLimits(xaxes, views, true);
        setDataLimits(yaxes, views, false);

        // The axes' thickness depends on their labels, which depend on the
        // axis length, so the axes are worked out twice: first over the whole
        // area, then over the plot rectangle left by the first pass.
        FontMetrics fm = getFontMetrics(getFont());
        // the back plane of a 3D chart lies deltaY above and deltaX right of the plot rectangle
        int top = fm.getHeight() / 2 + MARGIN + deltaY;
        // The right margin leaves room for half of a five-digit label that overhangs the plot's
        // right edge.
        int right = Math.max(MARGIN, fm.stringWidth("00000") / 2) + deltaX;
        // A width and height of at least 1 keep the rectangle non-empty in a very small area.
        plotRect = new Rectangle(MARGIN, top, Math.max(1, da.width - MARGIN - right), Math.max(1, da.height - 2 * top));
        recalcAxes();
        int left = MARGIN;
        int bottom = MARGIN;
        // pie charts have no axes
        boolean pies = onlyPies(views);
        // each axis takes its room by its direction, which an inverted view turns
        for (int i = 0; i < xaxes.size() + yaxes.size() && !pies; i++) {
            JCAxis axis = (JCAxis)(i < xaxes.size() ? xaxes.elementAt(i) : yaxes.elementAt(i - xaxes.size()));
            if (axis.isVisible() && axis.isVertical() && axis.isLineAtFarEdge()) {
                right += axis.getWidth();
            } else if (axis.isVisible() && axis.isVertical()) {
                left += axis.getWidth();
            } else if (axis.isVisible() && axis.isLineAtFarEdge()) {
                // the lowest labels of a vertical axis reach half a line below the plot
                top += axis.getHeight();
                bottom += fm.getHeight() / 2;
            } else if (axis.isVisible()) {
                bottom += axis.getHeight();
            }
        }
        // Edges the plot area sets override the computed ones. Right and bottom are distances from
        // the far edges.
        left = plotArea.getLeftIsDefault() ? left : plotArea.getLeft();
        top = plotArea.getTopIsDefault() ? top : plotArea.getTop();
        right = plotArea.getRightIsDefault() ? right : plotArea.getRight();
        bottom = plotArea.getBottomIsDefault() ? bottom : plotArea.getBottom();
        // For a drawing area of 400x300 with left 45, right 10, top 11 and bottom 35, this gives
        // (45, 11, 345, 254).
        plotRect = new Rectangle(left, top, Math.max(1, da.width - left - right), Math.max(1, da.height - top - bottom));
        // The axes are worked out again over the final rectangle, which their labels depend on.
        recalcAxes();
        plotArea.setLocation(plotRect.x, plotRect.y);
        plotArea.setSize(plotRect.width, plotRect.height);

        // The offsets are saved before the drawables may change them, so the check below can see a
        // change.
        int dx = deltaX;
        int dy = deltaY;
        for (int i = 0; i < views.size(); i++) {
            ChartDataView view = (ChartDataView)views.get(i);
            if (view == null) {
                continue;
            }
            getDrawable(view).recalc();
            view.setChanged(false, 0, false);
        }
        recalcSize = getSize();
        // The flags are cleared before any relayout. The inner pass clears them again.
        setChanged(false, 0, false);
        // The drawables set the 3D offsets from the plot rectangle: lay out once more to leave
        // room for new ones.
        if ((deltaX != dx || deltaY != dy) && !relayout) {
            // The flag limits the relayout to one extra pass; offsets that change again in it are
            // not laid out for.
            relayout = true;
            recalc();
            relayout = false;
        }
        // the chart labels follow the points they are attached to
        if (chart.hasChartLabelManager()) {
            chart.getChartLabelManager().markAllChartLabelsForRecalc();
            chart.getChartLabelManager().recalcChangedChartLabels();
        }
    }

    /**
     * Gives each axis the range of the data plotted against it, and the chart
     * type and direction of the first view that uses it.
     */
    private void setDataLimits(Vector axes, List views, boolean isX) {
        // Chart type and direction come from the first view on the axis, even a hidden one. Limits
        // come only from visible views, and are null if none has any.
        for (int i = 0; i < axes.size(); i++) {
            JCAxis axis = (JCAxis)axes.elementAt(i);
            MinMax mm = null;
            int type = JCChart.NONE;
            for (int j = 0; j < views.size(); j++) {
                ChartDataView view = (ChartDataView)views.get(j);
                if (view == null || (isX ? view.getXAxis() : view.getYAxis()) != axis) {
                    continue;
                }
                if (type == JCChart.NONE) {
                    type = view.getChartType();
                    // an inverted view's x axis runs vertically, its y axis horizontally
                    axis.i_vertical = isX == view.isInverted();
                }
                if (!view.isVisible()) {
                    continue;
                }
                MinMax vm = isX ? view.getXLimits() : view.getYLimits();
                if (vm == null) {
                    continue;
                }
                if (mm == null) {
                    // A new MinMax is made so that merging never writes into the view's own
                    // limits.
                    mm = new MinMax(vm.min, vm.max);
                }
                else {
                    mm.min = Math.min(mm.min, vm.min);
                    mm.max = Math.max(mm.max, vm.max);
                }
            }
            axis.dataLimits = mm;
            // An axis that no view uses is treated as a plot axis.
            axis.chartType = type == JCChart.NONE ? JCChart.PLOT : type;
        }
    }

    // True if every data view is a pie chart, and there is one.
    private boolean onlyPies(List views) {
        // A null or empty list gives false, so axes are laid out and drawn.
        for (int i = 0; views != null && i < views.size(); i++) {
            ChartDataView view = (ChartDataView)views.get(i);
            if (view != null && view.getChartType() != JCChart.PIE) {
                return false;
            }
        }
        return views != null && views.size() > 0;
    }

    private void recalcAxes() {
        for (int i = 0; i < xaxes.size(); i++) {
            ((JCAxis)xaxes.elementAt(i)).recalc();
        }
        for (int i = 0; i < yaxes.size(); i++) {
            ((JCAxis)yaxes.elementAt(i)).recalc();
        }
    }

    //-------------------------------------------------------------------
    // painting
    //-------------------------------------------------------------------

    /**
     * Paints the plot area, the grids, the data of the visible views and the
     * axes, recalculating first when something changed or the size did.
     * @param g the graphics context
     */
    public void paintComponent(Graphics g) {
        JCChart chart = getChart();
        if (g == null || chart == null) {
            return;
        }
        // Recalculate on a recalculation change, if never laid out, or if the size changed since
        // the last layout.
        if (isChanged(2) || recalcSize == null || !recalcSize.equals(getSize())) {
            recalc();
        }
        Rectangle da = getDrawingArea();
        // Drawing on a copy keeps the translation and colours from reaching the caller's Graphics.
        // The copy is disposed at the end.
        Graphics g2 = g.create();
        if (isOpaque()) {
            g2.setColor(getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        // From here on (0, 0) is the top-left of the drawing area, where the plot rectangle and
        // the axes are measured from.
        g2.translate(da.x, da.y);
        plotArea.draw(g2);
        // in 3D the grids lie on the back plane, drawn in the troughs by the drawables
        for (int i = 0; i < xaxes.size() && !getDraw3D(); i++) {
            ((JCAxis)xaxes.elementAt(i)).drawGrids(g2);
        }
        for (int i = 0; i < yaxes.size() && !getDraw3D(); i++) {
            ((JCAxis)yaxes.elementAt(i)).drawGrids(g2);
        }
        List views = chart.getDataView();
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                ChartDataView view = (ChartDataView)views.get(i);
                if (view != null && view.isVisible()) {
                    getDrawable(view).draw(g2);
                }
            }
        }
        boolean pies = onlyPies(views);
        for (int i = 0; i < xaxes.size() && !pies; i++) {
            ((JCAxis)xaxes.elementAt(i)).draw(g2);
        }
        for (int i = 0; i < yaxes.size() && !pies; i++) {
            ((JCAxis)yaxes.elementAt(i)).draw(g2);
        }
        g2.dispose();
    }

    /**
     * Sets the Graphics to draw with in place of the component's own.
     * @param g the graphics context, or null to use the component's own
     */
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
    }

    /**
     * Returns a copy of the Graphics set with setGraphics, or the
     * component's own.
     */
    public Graphics getGraphics() {
        if (prevSetGraphics != null) {
            // A copy is handed out, so a caller that disposes what it gets leaves the set Graphics
            // usable.
            return prevSetGraphics.create();
        }
        return super.getGraphics();
    }

    /**
     * Draws a line in XOR mode, so that drawing it again removes it; nothing if an end is null.
     * @param from one end, in drawing-area coordinates
     * @param to the other end
     */
    public void drawRubberLine(Point from, Point to) {
        Graphics g = from == null || to == null ? null : getGraphics();
        if (g == null) {
            return;
        }
        Rectangle da = getDrawingArea();
        // Drawing the same line again in XOR mode restores the pixels beneath it.
        g.setXORMode(getBackground());
        g.setColor(getForeground());
        // The ends are in drawing-area coordinates and are shifted by the border to reach
        // component coordinates.
        g.drawLine(from.x + da.x, from.y + da.y, to.x + da.x, to.y + da.y);
        g.dispose();
    }

    //-------------------------------------------------------------------
    // picking
    //-------------------------------------------------------------------

    /**
     * Finds the data point nearest a position.
     * @param p the position, relative to the area
     * @param view the view to look in, or null for all visible views
     * @param tolerance the largest distance in pixels, or -1 for any
     * @return the nearest point; if there is none, an index whose obj is the
     *         area
     */
    public JCDataIndex pick(Point p, ChartDataView view, int tolerance) {
        Rectangle da = getDrawingArea();
        Point local = new Point(p.x - da.x, p.y - da.y);
        JCDataIndex best = null;
        JCChart chart = getChart();
        List views = chart == null ? null : chart.getDataView();
        if (views != null) {
            for (int i = 0; i < views.size(); i++) {
                ChartDataView v = (ChartDataView)views.get(i);
                if (v == null || !v.isVisible() || (view != null && v != view)) {
                    continue;
                }
                JCDataIndex di = getDrawable(v).pick(local, tolerance);
                // The comparison is strict, so on equal distances the earlier view keeps the pick.
                if (di != null && (best == null || di.distance < best.distance)) {
                    if (di.dataView == null) {
                        di.dataView = v;
                    }
                    best = di;
                }
            }
        }
        if (best == null) {
            // An index whose obj is the area tells the caller that no point was found.
            best = new JCDataIndex(-1, null, -1);
            best.obj = this;
        }
        return best;
    }

    //-------------------------------------------------------------------
    // mouse actions
    //-------------------------------------------------------------------

    /**
     * Starts the action of a trigger.
     * @param trigger the trigger
     * @param x the x position, relative to the area
     * @param y the y position
     */
    public void startAction(EventTrigger trigger, int x, int y) {
        if (actionHandler != null) {
            // A new action ends the running one first, at the new position.
            actionHandler.end(x, y);
        }
        actionHandler = ActionHandler.makeHandler(trigger.action, this);
        if (actionHandler != null) {
            actionHandler.start(x, y);
        }
    }

    /**
     * Moves the running action on to a new position.
     * @param x the x position, relative to the area
     * @param y the y position
     */
    public void showAction(int x, int y) {
        if (actionHandler != null) {
            actionHandler.animate(x, y);
        }
    }

    /**
     * Ends the running action.
     * @param x the x position, relative to the area
     * @param y the y position
     */
    public void endAction(int x, int y) {
        if (actionHandler != null) {
            ActionHandler h = actionHandler;
            // Clearing the handler before end means a call back into the area during end sees no
            // action running, and end runs only once.
            actionHandler = null;
            h.end(x, y);
        }
    }

    /**
     * Returns the running action, or null.
     */
    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    /**
     * Cancels the current action.
     */
    public void cancel() {
        // Cancelling drops the action without calling its end.
        actionHandler = null;
        setInAction(false);
        setChanged(true, 2);
    }

    /**
     * Resets the initial ranges of all the axes: each axis a mouse action
     * changed gets back the bounds it had before the first such action, set
     * or following the data.
     */
    public void reset() {
        Vector all = new Vector(xaxes);
        all.addAll(yaxes);
        for (int i = 0; i < all.size(); i++) {
            JCAxis axis = (JCAxis)all.elementAt(i);
            // Removing the entry lets the next action keep the bounds anew. Restoring the default
            // flag makes an axis that followed the data follow it again.
            DoubleValue[] kept = (DoubleValue[])actionRanges.remove(axis);
            if (kept != null) {
                copy(kept[0], axis.min);
                copy(kept[1], axis.max);
                axis.setChanged(true, 2, false);
            }
        }
        setChanged(true, 2);
    }

    /**
     * Keeps an axis's bounds for reset, unless a mouse action changed them
     * already since the last reset.
     * @param axis the axis a mouse action is about to change
     */
    void keepRange(JCAxis axis) {
        // Only the bounds from before the first action since the last reset are kept.
        if (!actionRanges.containsKey(axis)) {
            // Copying into new values keeps later changes to the axis from altering what reset
            // restores.
            actionRanges.put(axis, new DoubleValue[] {copy(axis.min, new DoubleValue(0)), copy(axis.max, new DoubleValue(0))});
        }
    }

    // Gives to the value and the default flag of from; returns to.
    private static DoubleValue copy(DoubleValue from, DoubleValue to) {
        to.value = from.value;
        to.isDefault = from.isDefault;
        return to;
    }

    /**
     * Returns the horizontal axis that mouse actions work on: the one set, else the first x
     * axis.
     */
    public JCAxis getHorizActionAxis() {
        if (horizActionAxis != null) {
            return horizActionAxis;
        }
        // This is null when the area has no x axes.
        return xaxes.size() > 0 ? (JCAxis)xaxes.elementAt(0) : null;
    }

    /**
     * Returns the vertical axis that mouse actions work on: the one set, else the first y axis.
     */
    public JCAxis getVertActionAxis() {
        if (vertActionAxis != null) {
            return vertActionAxis;
        }
        return yaxes.size() > 0 ? (JCAxis)yaxes.elementAt(0) : null;
    }

    /** Sets the horizontal axis that mouse actions work on. */
    public void setHorizActionAxis(JCAxis a) {
        horizActionAxis = a;
    }

    /** Sets the vertical axis that mouse actions work on. */
    public void setVertActionAxis(JCAxis a) {
        vertActionAxis = a;
    }

    /**
     * Marks a mouse action as running or not.
     */
    public void setInAction(boolean inAction) {
        this.inAction = inAction;
    }

    /**
     * Returns true if the area redraws quickly during an action and fully at
     * its end.
     */
    public boolean getFastAction() {
        return fastAction;
    }

    /** Redraws quickly during an action (true) or fully. */
    public void setFastAction(boolean b) {
        fastAction = b;
    }

    //-------------------------------------------------------------------
    // 3D and polar settings the drawables read
    //-------------------------------------------------------------------

    /** Returns the 3D rotation in degrees. */
    public int getRotation() {
        return rotation;
    }

    /** Sets the 3D rotation in degrees. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        setChanged(true, 2);
    }

    /** Returns true if the area is drawn in 3D. */
    public boolean getDraw3D() {
        // Any depth above 0 means 3D; 0 or less draws flat.
        return depth > 0;
    }

    /** Returns the 3D elevation in degrees. */
    public int getElevation() {
        return elevation;
    }

    /** Sets the 3D elevation in degrees. */
    public void setElevation(int elevation) {
        this.elevation = elevation;
        setChanged(true, 2);
    }

    /** Returns the 3D depth in percent of the width. */
    public int getDepth() {
        return depth;
    }

    /** Sets the 3D depth in percent of the width; 0 draws flat. */
    public void setDepth(int depth) {
        this.depth = depth;
        setChanged(true, 2);
    }

    /** Sets the horizontal 3D offset in pixels. */
    public void setDeltaX(int dx) {
        // There is no setChanged here: the drawables set the offsets during recalc, which compares
        // them afterwards.
        deltaX = dx;
    }

    /** Sets the vertical 3D offset in pixels. */
    public void setDeltaY(int dy) {
        deltaY = dy;
    }

    /** Returns the unit of angles: 1 degrees, 2 radians, 3 grads. */
    public int getAngleUnit() {
        return angleUnit;
    }

    /** Sets the unit of angles: 1 degrees, 2 radians, 3 grads. */
    public void setAngleUnit(int unit) {
        angleUnit = unit;
        setChanged(true, 2);
    }

    //-------------------------------------------------------------------
    // Changeable
    //-------------------------------------------------------------------

    /**
     * Returns true if the area changed since its last recalculation.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Returns true if the area has a change of the given type (1 repaint,
     * 2 recalculation, 8 layout).
     */
    public boolean isChanged(int type) {
        // The type is a bit mask; for example, isChanged(3) is true for a repaint change or a
        // recalculation change.
        return changed && (changes & type) != 0;
    }

    /**
     * Records a change and redraws: a change of type 2 is recalculated at
     * the next paint. Nothing is redrawn while the chart is batched.
     * @param changed true if the area changed
     * @param type the type of change
     */
    public void setChanged(boolean changed, int type) {
        setChanged(changed, type, false);
        JCChart chart = getChart();
        if (changed && chart != null && !chart.isBatched()) {
            repaint();
        }
    }

    /**
     * Records a change; passes it on as setChanged(boolean, int) does when
     * recurse is true.
     */
    public void setChanged(boolean changed, int type, boolean recurse) {
        if (recurse) {
            // The two-argument form calls back here with recurse false, so there is no loop.
            setChanged(changed, type);
            return;
        }
        this.changed = changed;
        if (changed) {
            // Change types add up until the flags are cleared; clearing drops them all at once.
            changes |= type;
        }
        else {
            changes = 0;
        }
    }
}
