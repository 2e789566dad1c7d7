package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

/**
 * Draws area charts: each series as the region between its line and the y
 * axis origin, filled in its fill style and outlined in the view's outline
 * style. A hole breaks the area. In 3D each area gets top faces along its line
 * and a side face at its right end. The scaling of the values (stacks,
 * percentages), the 3D offsets and the troughs are the bar draw's.
 */
public class AreaChartDraw extends BarChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public AreaChartDraw() {
        // Areas stack as one running total, so a negative value lowers the stack rather than
        // starting one below the base.
        separateSigns = false;
    }

    // The pixel of an x and a y value, the y value cut to the y axis range.
    private Point pixel(double x, double y) {
        // Only y is cut to the axis range; x is not.
        y = Math.max(yaxis.getMin(), Math.min(yaxis.getMax(), y));
        int h = xaxis.toPixel(x, drawFront);
        int v = yaxis.toPixel(y, drawFront);
        return inverted ? new Point(v, h) : new Point(h, v);
    }

    /**
     * Works out the areas of a series: one polygon per run of points without
     * holes, along the tops and back along the bottoms; the points of the run
     * are the first ones of the polygon.
     * @param sp the spans, from spans
     * @param k the series index
     * @param runs gets, per polygon, the index of its first point
     */
    protected Polygon[] calcAreas(double[][][] sp, int k, int[] runs) {
        ChartDataViewSeries s = (ChartDataViewSeries)seriesList.get(k);
        double[] top = sp[1][k];
        Polygon[] areas = new Polygon[top.length];
        int count = 0;
        int p = 0;
        while (p < top.length) {
            if (Double.isNaN(top[p])) {
                p++;
                continue;
            }
            int first = p;
            while (p < top.length && !Double.isNaN(top[p])) {
                p++;
            }
            // Vertices: the run's tops left to right, then its bottoms right to left, so npoints
            // is twice the run length. Example: points 2 to 4 give 6 vertices, tops first.
            Polygon poly = new Polygon();
            for (int i = first; i < p; i++) {
                Point pt = pixel(s.getX(i), top[i]);
                poly.addPoint(pt.x, pt.y);
            }
            for (int i = p - 1; i >= first; i--) {
                Point pt = pixel(s.getX(i), sp[0][k][i]);
                poly.addPoint(pt.x, pt.y);
            }
            runs[count] = first;
            areas[count++] = poly;
        }
        Polygon[] r = new Polygon[count];
        // Trimmed to the runs found; runs holds their first points in the same order.
        System.arraycopy(areas, 0, r, 0, count);
        return r;
    }

    /**
     * Draws the area of every visible series in series order, so that a
     * stacked area lies over the one below; in 3D with its top and side faces
     * first, in a darker shade.
     */
    public void draw(Graphics g) {
        if (dataObject == null || !dataObject.isVisible() || !recalcReady()) {
            return;
        }
        double[][][] sp = spans(yaxis.origin.value);
        Graphics bg = clip(g);
        drawTroughs(bg);
        JCLineStyle outline = dataObject.getOutlineStyle();
        int dx = chartArea.deltaX;
        int dy = chartArea.deltaY;
        for (int k = 0; k < seriesList.size(); k++) {
            ChartDataViewSeries s = (ChartDataViewSeries)seriesList.get(k);
            if (!s.isVisible()) {
                continue;
            }
            JCFillStyle fill = s.getStyle().getFillStyle();
            int[] runs = new int[sp[1][k].length];
            Polygon[] areas = calcAreas(sp, k, runs);
            for (int a = 0; a < areas.length; a++) {
                Polygon poly = areas[a];
                int n = poly.npoints / 2;
                if (dx != 0 || dy != 0) {
                    for (int i = 0; i < n; i++) {
                        // the top face of each segment, then the side face at the run's end
                        int j = i + 1 < n ? i + 1 : poly.npoints - 1 - i;
                        Polygon face = new Polygon(
                            new int[] {poly.xpoints[i], poly.xpoints[j], poly.xpoints[j] + dx, poly.xpoints[i] + dx},
                            new int[] {poly.ypoints[i], poly.ypoints[j], poly.ypoints[j] - dy, poly.ypoints[i] - dy}, 4);
                        fill.fill(bg, face, true);
                        if (outline.updateGraphics(bg)) {
                            bg.drawPolygon(face);
                            outline.resetGraphics(bg);
                        }
                    }
                }
                // Front after the faces, so it covers their shared edges.
                fill.fill(bg, poly, false);
                if (outline.updateGraphics(bg)) {
                    bg.drawPolygon(poly);
                    outline.resetGraphics(bg);
                }
            }
        }
        // Disposes the copy made by clip, not g.
        bg.dispose();
    }

    /**
     * Returns the point of the area at p (the one nearest in x), or else the
     * nearest point of any area's line.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     * @return the point and series with its distance (0 inside an area), or null
     */
    public JCDataIndex pick(Point p, int tolerance) {
        if (!recalcReady()) {
            return null;
        }
        double[][][] sp = spans(yaxis.origin.value);
        JCDataIndex best = null;
        // later series are drawn over earlier ones
        for (int k = seriesList.size() - 1; k >= 0; k--) {
            ChartDataViewSeries s = (ChartDataViewSeries)seriesList.get(k);
            int[] runs = new int[sp[1][k].length];
            Polygon[] areas = calcAreas(sp, k, runs);
            for (int a = 0; a < areas.length; a++) {
                Polygon poly = areas[a];
                // Inside an area, the point is the one nearest along the x axis (y when inverted),
                // with distance 0; the first area hit ends the search.
                boolean inside = poly.contains(p);
                int near = -1;
                int nearAlong = 0;
                for (int i = 0; i < poly.npoints / 2; i++) {
                    int dx = poly.xpoints[i] - p.x;
                    int dy = poly.ypoints[i] - p.y;
                    int along = Math.abs(inverted ? dy : dx);
                    int d = (int)Math.round(Math.sqrt(dx * dx + dy * dy));
                    if (inside && (near < 0 || along < nearAlong)) {
                        near = i;
                        nearAlong = along;
                    } else if (!inside) {
                        // Outside, every top vertex is a candidate by straight-line distance.
                        best = nearer(best, d, tolerance, k, runs[a] + i);
                    }
                }
                if (inside) {
                    // runs[a] turns the run-local index into the point index.
                    best = new JCDataIndex(dataObject, s, k, runs[a] + near);
                    best.distance = 0;
                    return best;
                }
            }
        }
        return best;
    }

    /**
     * Returns where a point lies on its series' line, in drawing-area
     * coordinates.
     * @param point the point index
     * @param series the series index
     * @return the position, or null for a hole or a hidden series
     */
    public Point unpick(int point, int series) {
        if (!recalcReady() || series < 0 || series >= seriesList.size()) {
            return null;
        }
        double[][][] sp = spans(yaxis.origin.value);
        // A NaN span marks a hole, a hidden series or a point out of range.
        if (point < 0 || point >= sp[1][series].length || Double.isNaN(sp[1][series][point])) {
            return null;
        }
        return pixel(((ChartDataViewSeries)seriesList.get(series)).getX(point), sp[1][series][point]);
    }
}
