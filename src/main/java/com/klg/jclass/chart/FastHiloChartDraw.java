package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws hi-lo charts. The series come in groups of getNumSeriesPerData()
 * per item, the first two being the high and the low values; at each x an
 * item is a line from the low to the high value, in the line style of its
 * first series, clipped to the axis ranges with financialClip.
 */
public class FastHiloChartDraw extends ChartDraw {

    /** Ends of the last segment clipped by clip(). */
    protected PlotPoint[] clipPoints = {new PlotPoint(), new PlotPoint()};
    /** Axis ranges and plot rectangle of the current draw. */
    protected MinMax xrange, yrange;
    protected Rectangle plotRect;

    /** Creates the drawing object; setDataView attaches it to its view. */
    public FastHiloChartDraw() {
    }

    /**
     * Takes the series, axes and settings from the data view.
     */
    public void recalc() {
        super.recalc();
        takeViewSettings();
    }

    /** Two series per item: high and low. */
    public int getNumSeriesPerData() {
        return 2;
    }

    /**
     * Draws each item whose first series is visible, at each point all the
     * item's series have.
     */
    public void draw(Graphics g) {
        if (dataObject == null || !dataObject.isVisible() || !recalcReady()) {
            return;
        }
        // The ranges and the plot rectangle are taken fresh on every draw. clip and drawClipped
        // read these fields, so they must be set before any drawItem.
        xrange = new MinMax(xaxis.getMin(), xaxis.getMax());
        yrange = new MinMax(yaxis.getMin(), yaxis.getMax());
        plotRect = chartArea.getPlotRect();
        int n = getNumSeriesPerData();
        // The loop steps over whole items only. Series after the last full group are never drawn:
        // with 7 series and n = 2, items start at 0, 2 and 4, and series 6 is left out.
        for (int s = 0; s + n <= seriesList.size(); s += n) {
            ChartDataViewSeries hi = series(s);
            // Only the first series' visibility and style decide whether the item is drawn.
            if (!hi.isVisible() || hi.getStyle() == null) {
                continue;
            }
            int last = lastPoint(s);
            for (int p = firstPoint(s); p <= last; p++) {
                drawItem(g, s, p, hi.getX(p));
            }
        }
    }

    /**
     * Draws one item at one point: the line from low to high.
     * @param s the index of the item's first series
     * @param p the point index
     * @param x the x value
     */
    protected void drawItem(Graphics g, int s, int p, double x) {
        // A vertical segment at x, from the low (s + 1) to the high (s).
        if (clip(x, series(s + 1).getY(p), x, series(s).getY(p), false)) {
            drawClipped(g, series(s).getStyle().getLineStyle());
        }
    }

    /**
     * Clips a vertical or horizontal segment (in data values) to the axis
     * ranges into clipPoints.
     * @return false if nothing of it is left
     */
    protected boolean clip(double x1, double y1, double x2, double y2, boolean tick) {
        // Both ends are cleared first, so only ends that financialClip marks valid in this call
        // count.
        clipPoints[0].valid = false;
        clipPoints[1].valid = false;
        financialClip(x1, y1, x2, y2, xrange, yrange, clipPoints, inverted, tick);
        return clipPoints[0].valid && clipPoints[1].valid;
    }

    /**
     * Draws the segment in clipPoints with a line style.
     */
    protected void drawClipped(Graphics g, JCLineStyle line) {
        // With no style, or a style that cannot set up the graphics, nothing is drawn.
        // resetGraphics runs only after a successful updateGraphics.
        if (line == null || !line.updateGraphics(g)) {
            return;
        }
        // The plot's extent along the x axis direction, which runs vertically when inverted.
        int start = inverted ? plotRect.y : plotRect.x;
        int end = inverted ? plotRect.y + plotRect.height : plotRect.x + plotRect.width;
        line.drawSquaredLine(g, (int) Math.round(clipPoints[0].px), (int) Math.round(clipPoints[0].py),
                             (int) Math.round(clipPoints[1].px), (int) Math.round(clipPoints[1].py),
                             !inverted, 0, start, end);
        line.resetGraphics(g);
    }

    /**
     * Returns the x distance between items, in data values: the x axis'
     * step, or a tenth of its range if it has none.
     */
    protected double getSlotWidth() {
        // With no step, an axis running from 0 to 50 gives a slot of 5.
        return xaxis.step > 0 ? xaxis.step : (xaxis.getMax() - xaxis.getMin()) / 10.0;
    }

    /** Returns a series of the view. */
    protected ChartDataViewSeries series(int i) {
        return (ChartDataViewSeries) seriesList.get(i);
    }

    /** Returns the first point all series of the item starting at s have. */
    protected int firstPoint(int s) {
        // The largest first point and the smallest last point give the span every series of the
        // item has. If there is no overlap, first exceeds last and the callers' loops run zero
        // times.
        int first = 0;
        for (int k = 0; k < getNumSeriesPerData(); k++) {
            first = Math.max(first, series(s + k).getFirstPoint());
        }
        return first;
    }

    /** Returns the last point all series of the item starting at s have. */
    protected int lastPoint(int s) {
        // Starts at MAX_VALUE so that the first series sets the value.
        int last = Integer.MAX_VALUE;
        for (int k = 0; k < getNumSeriesPerData(); k++) {
            last = Math.min(last, series(s + k).getLastPoint());
        }
        return last;
    }

    /**
     * Returns the item nearest to p: the one whose hi-lo line is nearest,
     * with the series whose value lies nearest to p.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     * @return the item with its distance, or null if there is none
     */
    public JCDataIndex pick(Point p, int tolerance) {
        if (!recalcReady()) {
            return null;
        }
        int n = getNumSeriesPerData();
        JCDataIndex best = null;
        for (int s = 0; s + n <= seriesList.size(); s += n) {
            // Picking checks only the first series' visibility. Unlike draw, it does not check its
            // style.
            if (!series(s).isVisible()) {
                continue;
            }
            int last = lastPoint(s);
            for (int i = firstPoint(s); i <= last; i++) {
                Point hi = valuePixel(i, s);
                Point lo = valuePixel(i, s + 1);
                // If the high or the low has no pixel (a hole or a hidden series), the point is
                // skipped.
                if (hi == null || lo == null) {
                    continue;
                }
                // The item is chosen by its rounded pixel distance to the hi-lo segment. The loop
                // below only picks which of its series is reported.
                int d = (int) Math.round(Line2D.ptSegDist(hi.x, hi.y, lo.x, lo.y, p.x, p.y));
                int part = s;
                // -1 means no candidate yet.
                double near = -1;
                for (int k = 0; k < n; k++) {
                    Point q = valuePixel(i, s + k);
                    if (q != null && (near < 0 || q.distance(p) < near)) {
                        near = q.distance(p);
                        part = s + k;
                    }
                }
                // nearer weighs this item against the best so far, using the tolerance.
                best = nearer(best, d, tolerance, part, i);
            }
        }
        return best;
    }

    /**
     * Returns the pixel position of a value, in drawing-area coordinates.
     * @param point the point index
     * @param series the series index
     * @return the position, or null for a hole or a hidden series
     */
    public Point unpick(int point, int series) {
        // A series index out of range gives null instead of an exception.
        if (!recalcReady() || series < 0 || series >= seriesList.size()) {
            return null;
        }
        return valuePixel(point, series);
    }
}
