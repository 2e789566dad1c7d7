package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.List;

/**
 * Draws polar charts: each point at angle x (in the chart area's angle
 * unit) and radius y, the points of a series joined by lines, with symbols.
 * Also the base of the radar charts, whose points lie on evenly spaced
 * spokes and whose lines close.
 */
public class PolarChartDraw extends ChartDraw {

    /** Line at right angles to the spoke of the edited point. */
    protected Line2D perpendicular;

    /** Limits used while editing. */
    MinMax xlim, ylim;

    /** Creates the drawing object; setDataView attaches it to its view. */
    public PolarChartDraw() {
    }

    /**
     * Takes the series, axes and settings from the data view.
     */
    public void recalc() {
        // Width and height are ignored; -1 stands for every series.
        recalc(0, 0, -1);
    }

    /**
     * Takes the series, axes and settings from the data view.
     * @param width unused
     * @param height unused
     * @param series the series to recalculate, -1 for all
     */
    public void recalc(int width, int height, int series) {
        // The base recalc runs before the view's settings are taken.
        super.recalc();
        takeViewSettings();
    }

    /**
     * Maps one point to pixels: theta from x, radius y.
     * @param p the point's place in the series (unused for polar charts)
     * @param lastPoint the number of points (unused for polar charts)
     * @param x the angle, in the chart area's angle unit
     * @param y the radius
     */
    PlotPoint getPlotPoint(int p, int lastPoint, double x, double y) {
        PlotPoint pp = new PlotPoint();
        // A missing axis, or an x or y exactly equal to holeValue, gives an invalid point.
        if (xaxis != null && yaxis != null && x != holeValue && y != holeValue) {
            // Unit 2 is radians. Example: with degrees (unit 1), x 90 becomes pi/2.
            double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, x);
            Point rtn = yaxis.toPixelPolar(theta, y, true);
            pp.px = rtn.x;
            pp.py = rtn.y;
            pp.drawPoint = true;
            pp.valid = true;
        } else {
            // Holes sit at Integer.MAX_VALUE, and valid and drawPoint stay false.
            pp.px = Integer.MAX_VALUE;
            pp.py = Integer.MAX_VALUE;
        }
        return pp;
    }

    /**
     * Returns the angle of a point in radians: its x value.
     * @param point the point index
     * @param firstPoint the first point shown
     * @param lastPoint the last point shown
     * @param polarArray the x values
     */
    protected double getThetaValue(int point, int firstPoint, int lastPoint, double[] polarArray) {
        return JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, polarArray[point]);
    }

    /** Returns the last point drawn for a series. */
    protected int getLastPoint(ChartDataViewSeries cdvs) {
        return cdvs.getLastPoint();
    }

    /**
     * Maps the points of a series to pixels.
     */
    protected PlotPoint[] calcPlotPoints(ChartDataViewSeries s) {
        // A negative first point counts from 0. If the last point is before the first, n is 0 and
        // the array is empty.
        int first = Math.max(getFirstPoint(s), 0);
        int n = Math.max(getLastPoint(s) - first + 1, 0);
        PlotPoint[] pts = new PlotPoint[n];
        for (int i = 0; i < n; i++) {
            // i is the offset from first; the data index is first + i.
            pts[i] = getPlotPoint(i, n, s.getX(first + i), s.getY(first + i));
        }
        return pts;
    }

    /**
     * Draws every visible series.
     */
    public void draw(Graphics g) {
        // Nothing is drawn until recalc has run.
        if (dataObject == null || !dataObject.isVisible() || !recalcReady()) {
            return;
        }
        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            JCChartStyle style = series.getStyle();
            // Hidden series and series without a style are skipped.
            if (series.isVisible() && style != null) {
                drawSeries(g, calcPlotPoints(series), style);
            }
        }
    }

    /**
     * Draws one series: lines through each run of valid points (closed
     * for radar charts), then the symbols.
     */
    protected void drawSeries(Graphics g, PlotPoint[] pts, JCChartStyle style) {
        JCLineStyle line = style.getLineStyle();
        // The path is drawn only when updateGraphics returns true. Only then is the graphics
        // reset.
        if (line != null && line.updateGraphics(g)) {
            ((Graphics2D) g).draw(makePath(pts, chartType == JCChart.RADAR));
            line.resetGraphics(g);
        }
        drawSymbols(g, pts, style.getSymbolStyle());
    }

    /**
     * Draws the symbols of the valid points.
     */
    protected void drawSymbols(Graphics g, PlotPoint[] pts, JCSymbolStyle sym) {
        for (int i = 0; i < pts.length; i++) {
            // Holes and clipped ends get no symbol. Rounding puts the symbol on the nearest pixel.
            if (pts[i].valid && pts[i].drawPoint) {
                sym.draw(g, (int) Math.round(pts[i].px), (int) Math.round(pts[i].py));
            }
        }
    }

    /**
     * Builds the path through the valid points; a hole starts a new run.
     * With close set and no holes the path is closed.
     */
    protected Path2D.Double makePath(PlotPoint[] pts, boolean close) {
        Path2D.Double path = new Path2D.Double();
        boolean inRun = false;
        boolean holes = false;
        for (int i = 0; i < pts.length; i++) {
            // A hole ends the run; the next valid point starts a new subpath with moveTo.
            if (!pts[i].valid) {
                inRun = false;
                holes = true;
            } else if (inRun) {
                path.lineTo(pts[i].px, pts[i].py);
            } else {
                path.moveTo(pts[i].px, pts[i].py);
                inRun = true;
            }
        }
        // Any hole leaves the path open. With two points or fewer, closing would only retrace the
        // line.
        if (close && !holes && pts.length > 2) {
            path.closePath();
        }
        return path;
    }

    /**
     * Returns the point nearest to p, over all visible series.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     */
    public JCDataIndex pick(Point p, int tolerance) {
        return pickNearest(p, tolerance);
    }

    /**
     * Returns the pixel position of a point, in drawing-area coordinates, or
     * null for a hole.
     */
    public Point unpick(int point, int series) {
        // Before recalc, or with a series out of range, there is no position.
        if (!recalcReady() || series < 0 || series >= seriesList.size()) {
            return null;
        }
        ChartDataViewSeries s = (ChartDataViewSeries) seriesList.get(series);
        // point must lie inside the series; it is used here as given.
        PlotPoint pp = getPlotPoint(point, 0, s.getX(point), s.getY(point));
        // Truncates toward zero, unlike drawSymbols, which rounds.
        return pp.valid ? new Point((int) pp.px, (int) pp.py) : null;
    }

    /**
     * Starts editing a point of this view: notes where it and its neighbours are and draws the
     * rubber band through them.
     * @param ji the point
     */
    void startEdit(JCDataIndex ji) {
        startUnpickedEdit(ji);
    }

    /**
     * Moves the rubber band to the mouse.
     * @param ji the point
     * @param pix_x the mouse position, in drawing-area coordinates
     * @param pix_y
     */
    void showEdit(JCDataIndex ji, int pix_x, int pix_y) {
        moveEdit(ji, pix_x, pix_y);
    }

    /**
     * Ends editing a point: takes the rubber band away and gives the point, in the series' data,
     * the value where showEdit put it last: a polar point its angle and radius, a radar point
     * its radius.
     * @param ji the point
     * @param pix_x the mouse position, in drawing-area coordinates (showEdit's last one counts)
     * @param pix_y
     * @return 0 if the point took the new value, -1 if nothing was edited
     */
    int endEdit(JCDataIndex ji, int pix_x, int pix_y) {
        // A null index or series, or a null from stopEdit, edits nothing.
        Point p = ji == null || ji.series == null ? null : stopEdit(ji);
        if (p == null) {
            return -1;
        }
        // The pixel goes back to data: x is the angle, y the radius.
        JCDataCoord dc = yaxis.toDataPolar(p.x, p.y);
        double[] x = ji.series.getX();
        double[] y = ji.series.getY();
        // If the pixel gives no data value or the point is outside y, the data stays as it was.
        if (dc == null || y == null || ji.point < 0 || ji.point >= y.length) {
            return -1;
        }
        // The radius is always set. The angle is set only for polar charts, since radar points
        // keep to their spokes.
        y[ji.point] = dc.getY();
        if (chartType == JCChart.POLAR && x != null && ji.point < x.length) {
            x[ji.point] = dc.getX();
        }
        // Only a completed edit marks the data object changed.
        dataObject.setChanged(true, 2);
        return 0;
    }
}
