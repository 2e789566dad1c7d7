package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.util.List;

/**
 * Draws plot charts (lines through the points, with a symbol on each point)
 * and scatter plots (symbols only). A hole value in x or y breaks the line.
 */
public class FastPlotChartDraw extends ChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public FastPlotChartDraw() {
    }

    /**
     * Takes the series, axes and settings from the data view.
     */
    public void recalc() {
        super.recalc();
        takeViewSettings();
    }

    /**
     * Maps one series' points to pixels; holes and points without data come
     * back invalid.
     */
    protected PlotPoint[] calcPlotPoints(ChartDataViewSeries s) {
        // A negative first point is raised to 0.
        int first = Math.max(s.getFirstPoint(), 0);
        int last = s.getLastPoint();
        // Guards against a negative size: first 0 and last -1 give an empty array.
        int n = Math.max(last - first + 1, 0);
        PlotPoint[] pts = new PlotPoint[n];
        for (int i = 0; i < n; i++) {
            // Every slot gets a PlotPoint, so pts[i] is always point first + i. Holes stay in the
            // array as invalid entries.
            pts[i] = new PlotPoint();
            double x = s.getX(first + i);
            double y = s.getY(first + i);
            // A hole value or NaN in either coordinate leaves the point invalid. drawLines then
            // breaks the line there.
            if (x != holeValue && y != holeValue && !Double.isNaN(x) && !Double.isNaN(y)) {
                // inverted: the x axis runs vertically, the y axis horizontally
                addClippedPoint(pts, i, x, y, xaxis, yaxis, inverted, true);
            }
        }
        return pts;
    }

    /**
     * Draws every visible series: for PLOT the line through each run of
     * valid points, clipped to the plot rectangle, then the symbols of the
     * points inside the plot rectangle.
     */
    public void draw(Graphics g) {
        if (dataObject == null || !dataObject.isVisible() || !recalcReady()) {
            return;
        }
        Rectangle plot = chartArea.getPlotRect();
        for (int s = 0; s < seriesList.size(); s++) {
            ChartDataViewSeries series = (ChartDataViewSeries) seriesList.get(s);
            JCChartStyle style = series.getStyle();
            if (!series.isVisible() || style == null) {
                continue;
            }
            PlotPoint[] pts = calcPlotPoints(series);
            // Scatter plots draw only the symbols.
            if (chartType != JCChart.SCATTER_PLOT) {
                drawLines(g, pts, style.getLineStyle(), plot);
            }
            JCSymbolStyle sym = style.getSymbolStyle();
            for (int i = 0; i < pts.length; i++) {
                PlotPoint pp = pts[i];
                // A symbol is drawn only for a valid point with drawPoint set that lies in the
                // plot rectangle, edges included.
                if (pp.valid && pp.drawPoint && inside(plot, Math.round(pp.px), Math.round(pp.py))) {
                    sym.draw(g, (int) Math.round(pp.px), (int) Math.round(pp.py));
                }
            }
        }
    }

    /**
     * Draws the line through each run of valid points.
     */
    protected void drawLines(Graphics g, PlotPoint[] pts, JCLineStyle line, Rectangle plot) {
        // Fewer than two points cannot form a segment.
        if (line == null || pts.length < 2) {
            return;
        }
        // The clip goes on a copy, so the caller's graphics keep their own clip. The copy is
        // disposed below either way.
        Graphics lg = g.create();
        // The extra pixel keeps lines lying on the right and bottom edges (at x + width and y +
        // height). This matches inside, which counts the edges as in.
        lg.clipRect(plot.x, plot.y, plot.width + 1, plot.height + 1);
        if (line.updateGraphics(lg)) {
            Path2D.Double path = new Path2D.Double();
            boolean inRun = false;
            for (int i = 0; i < pts.length; i++) {
                // An invalid point ends the run, and the next valid point starts a new subpath
                // with moveTo. A run of a single point adds only a moveTo and draws nothing.
                if (!pts[i].valid) {
                    inRun = false;
                } else if (inRun) {
                    path.lineTo(pts[i].px, pts[i].py);
                } else {
                    path.moveTo(pts[i].px, pts[i].py);
                    inRun = true;
                }
            }
            ((Graphics2D) lg).draw(path);
            line.resetGraphics(lg);
        }
        lg.dispose();
    }

    /**
     * All four edges count as inside.
     */
    private static boolean inside(Rectangle r, double x, double y) {
        return x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height;
    }

    /**
     * Returns the point nearest to p, over all visible series.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     * @return the nearest point with its distance, or null if there is none
     */
    public JCDataIndex pick(Point p, int tolerance) {
        return pickNearest(p, tolerance);
    }

    /**
     * Returns the pixel position of a point, in drawing-area coordinates.
     * @param point the point index
     * @param series the series index
     * @return the position, or null for a hole or a hidden series
     */
    public Point unpick(int point, int series) {
        if (!recalcReady() || series < 0 || series >= seriesList.size()) {
            return null;
        }
        return valuePixel(point, series);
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
     * Moves the rubber band to the mouse: only the y value changes, so the point follows the
     * mouse along the y axis.
     * @param ji the point
     * @param pix_x the mouse position, in drawing-area coordinates
     * @param pix_y
     */
    void showEdit(JCDataIndex ji, int pix_x, int pix_y) {
        // With no edit under way (last is null), nothing moves. Only the coordinate along the y
        // axis follows the mouse: pix_y normally, pix_x when inverted. The other coordinate stays
        // at last.
        if (last != null) {
            moveEdit(ji, inverted ? pix_x : last.x, inverted ? last.y : pix_y);
        }
    }

    /**
     * Ends editing a point: takes the rubber band away and gives the point the y value under
     * the mouse, in the series' data.
     * @param ji the point
     * @param pix_x the mouse position, in drawing-area coordinates
     * @param pix_y
     * @return 0 if the point took the new value, -1 if nothing was edited
     */
    int endEdit(JCDataIndex ji, int pix_x, int pix_y) {
        if (stopEdit(ji) == null) {
            return -1;
        }
        // The new value is written straight into the series' y array. A point index outside the
        // array leaves the data as it is.
        double[] y = ji.series.getY();
        if (y == null || ji.point < 0 || ji.point >= y.length) {
            return -1;
        }
        // When inverted, the y axis runs horizontally, so pix_x gives the y value.
        y[ji.point] = yaxis.toData(inverted ? pix_x : pix_y);
        // Marks the data view changed so it is worked out again with the new value.
        dataObject.setChanged(true, 2);
        return 0;
    }
}
