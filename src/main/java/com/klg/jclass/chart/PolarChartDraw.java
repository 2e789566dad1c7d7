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

    /** Neighbours and edited point while a point is edited. */
    protected Point prev, last, next;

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
        recalc(0, 0, -1);
    }

    /**
     * Takes the series, axes and settings from the data view.
     * @param width unused
     * @param height unused
     * @param series the series to recalculate, -1 for all
     */
    public void recalc(int width, int height, int series) {
        super.recalc();
        seriesList = dataObject.getSeries();
        xaxis      = dataObject.getXAxis();
        yaxis      = dataObject.getYAxis();
        holeValue  = dataObject.getHoleValue();
        inverted   = dataObject.isInverted();
        fastUpdate = dataObject.getFastUpdate();
        chartType  = dataObject.getChartType();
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
        if (xaxis != null && yaxis != null && x != holeValue && y != holeValue) {
            double theta = JCChartUtil.convertAngle(chartArea.getAngleUnit(), 2, x);
            Point rtn = yaxis.toPixelPolar(theta, y, true);
            pp.px = rtn.x;
            pp.py = rtn.y;
            pp.drawPoint = true;
            pp.valid = true;
        } else {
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

    /** Returns the first point drawn for a series. */
    protected int getFirstPoint(ChartDataViewSeries cdvs) {
        return cdvs.getFirstPoint();
    }

    /** Returns the last point drawn for a series. */
    protected int getLastPoint(ChartDataViewSeries cdvs) {
        return cdvs.getLastPoint();
    }

    /**
     * Maps the points of a series to pixels.
     */
    protected PlotPoint[] calcPlotPoints(ChartDataViewSeries s) {
        int first = Math.max(getFirstPoint(s), 0);
        int n = Math.max(getLastPoint(s) - first + 1, 0);
        PlotPoint[] pts = new PlotPoint[n];
        for (int i = 0; i < n; i++) {
            pts[i] = getPlotPoint(i, n, s.getX(first + i), s.getY(first + i));
        }
        return pts;
    }

    /**
     * Draws every visible series.
     */
    public void draw(Graphics g) {
        if (dataObject == null || !dataObject.isVisible()) {
            return;
        }
        recalc();
        if (seriesList == null || xaxis == null || yaxis == null) {
            return;
        }
        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            JCChartStyle style = series.getStyle();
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
        recalc();
        if (seriesList == null || xaxis == null || yaxis == null) {
            return null;
        }
        JCDataIndex best = null;
        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            if (!series.isVisible()) {
                continue;
            }
            PlotPoint[] pts = calcPlotPoints(series);
            int first = Math.max(getFirstPoint(series), 0);
            for (int i = 0; i < pts.length; i++) {
                if (!pts[i].valid) {
                    continue;
                }
                int d = (int) Math.round(Math.sqrt((pts[i].px - p.x) * (pts[i].px - p.x)
                                                   + (pts[i].py - p.y) * (pts[i].py - p.y)));
                if ((tolerance < 0 || d <= tolerance) && (best == null || d < best.distance)) {
                    best = new JCDataIndex(dataObject, series, s, first + i);
                    best.distance = d;
                }
            }
        }
        return best;
    }

    /**
     * Returns the pixel position of a point, in drawing-area coordinates, or
     * null for a hole.
     */
    public Point unpick(int point, int series) {
        recalc();
        if (seriesList == null || series < 0 || series >= seriesList.size()) {
            return null;
        }
        ChartDataViewSeries s = (ChartDataViewSeries) seriesList.get(series);
        PlotPoint pp = getPlotPoint(point, 0, s.getX(point), s.getY(point));
        return pp.valid ? new Point((int) pp.px, (int) pp.py) : null;
    }
}
