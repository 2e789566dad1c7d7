package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.List;

/**
 * Draws bar charts: one bar per point and series, the bars of a point side by
 * side in a cluster (width and overlap from the view's JCBarChartFormat),
 * growing from the y axis origin, negative values downward. A hole leaves its
 * bar out. In 3D each bar gets a top and a side face, and the axis grids are
 * drawn in the troughs behind the bars.
 * <p>
 * The stacking bar and the area draws extend it: they share its scaling of the
 * values (stacks, percentages), its 3D offsets and its troughs.
 */
public class BarChartDraw extends ChartDraw {

    /** True if the series are stacked on each other per point. */
    protected boolean stacked = false;

    /**
     * True if positive and negative values go on separate stacks (bars);
     * false for one running total (areas).
     */
    protected boolean separateSigns = true;

    /** Creates the drawing object; setDataView attaches it to its view. */
    public BarChartDraw() {
    }

    /**
     * Takes the series, axes and settings from the data view, and sets the
     * chart area's 3D offsets from its depth (in percent of the plot width),
     * elevation and rotation. The depth edge is seen as if turned sideways by
     * 45 degrees plus the rotation: turning right shows more of the side faces
     * and less of the top faces, turning left the other way round.
     */
    public void recalc() {
        super.recalc();
        takeViewSettings();
        if (chartArea != null) {
            int dx = 0;
            int dy = 0;
            if (chartArea.getDraw3D()) {
                // Example: depth 10 on a 400-pixel plot gives d = 40.
                double d = chartArea.getDepth() / 100.0 * chartArea.getPlotRect().width;
                double a = JCChartUtil.degToRad(chartArea.getElevation());
                double r = JCChartUtil.degToRad(chartArea.getRotation());
                // Example: d 40, elevation 30, rotation 0 gives dx 35 and dy 20; rotation 45 gives
                // dx 49 and dy 0, so top faces vanish.
                dx = (int)Math.round(d * Math.cos(a) * (Math.cos(r) + Math.sin(r)));
                dy = (int)Math.round(d * Math.sin(a) * (Math.cos(r) - Math.sin(r)));
            }
            // Set even when not 3D, so offsets from an earlier 3D state drop to 0.
            chartArea.setDeltaX(dx);
            chartArea.setDeltaY(dy);
        }
    }

    /**
     * Returns true if the view's format asks for values in percent of each
     * point's total.
     */
    protected boolean isPercent() {
        JCChartTypeFormat f = dataObject.getChartFormat();
        if (f instanceof JCBarChartFormat) {
            return ((JCBarChartFormat)f).is100Percent();
        }
        return f instanceof JCAreaChartFormat && ((JCAreaChartFormat)f).is100Percent();
    }

    /**
     * Works out the y values each bar (or area point) spans: [0] where it
     * starts, [1] where it ends, by series and point; NaN for holes, hidden
     * series and points out of a series' range. Unstacked values start at
     * base; stacked ones on the series before (positive and negative values
     * on separate stacks when separateSigns), the first at 0. In percent mode
     * each value is taken in percent of the point's total of absolute values.
     */
    protected double[][][] spans(double base) {
        List list = dataObject.getSeries();
        int n = list.size();
        int np = 0;
        for (int k = 0; k < n; k++) {
            // Rows are as long as the longest series, hidden ones included.
            np = Math.max(np, ((ChartDataViewSeries)list.get(k)).getLastPoint() + 1);
        }
        double[][][] sp = new double[2][n][np];
        boolean percent = isPercent();
        for (int p = 0; p < np; p++) {
            // Total of absolute values, holes left out. Example: 30, -10 and 60 give 100.
            double total = 0;
            for (int k = 0; k < n; k++) {
                double y = value((ChartDataViewSeries)list.get(k), p);
                if (!Double.isNaN(y)) {
                    total += Math.abs(y);
                }
            }
            double pos = 0;
            double neg = 0;
            for (int k = 0; k < n; k++) {
                double y = value((ChartDataViewSeries)list.get(k), p);
                if (percent && !Double.isNaN(y)) {
                    // A total of 0 gives 0, not a division by zero. Example: 1 and 3 give 25 and
                    // 75.
                    y = total == 0 ? 0 : 100 * y / total;
                }
                if (Double.isNaN(y)) {
                    sp[0][k][p] = sp[1][k][p] = Double.NaN;
                } else if (!stacked) {
                    // base applies only unstacked; a stack always starts at 0.
                    sp[0][k][p] = base;
                    sp[1][k][p] = y;
                } else if (separateSigns && y < 0) {
                    // Example, stacked 3, -2, 4: with separateSigns the spans are 0..3, 0..-2,
                    // 3..7; without, 0..3, 3..1, 1..5.
                    sp[0][k][p] = neg;
                    neg += y;
                    sp[1][k][p] = neg;
                } else {
                    sp[0][k][p] = pos;
                    pos += y;
                    sp[1][k][p] = pos;
                }
            }
        }
        return sp;
    }

    // The y value of a point of a visible series, NaN for a hole or no point.
    private double value(ChartDataViewSeries s, int p) {
        double hole = dataObject.getHoleValue();
        // Hidden series give NaN, so they take no room in a stack or in the percent total.
        if (!s.isVisible() || p < s.getFirstPoint() || p > s.getLastPoint()
            || s.getX(p) == hole || s.getY(p) == hole) {
            return Double.NaN;
        }
        return s.getY(p);
    }

    /**
     * Returns the range of y values drawn: the values, their stacks or their
     * percentages; a stack's base (0) counts too. Null if there are none.
     */
    public MinMax getYLimits() {
        double[][][] sp = spans(0);
        MinMax mm = null;
        // Stacked, the starts count too, which brings in the base 0; unstacked, only the ends, so
        // the base is not included.
        for (int e = stacked ? 0 : 1; e < 2; e++) {
            for (int k = 0; k < sp[e].length; k++) {
                for (int p = 0; p < sp[e][k].length; p++) {
                    double v = sp[e][k][p];
                    if (Double.isNaN(v)) {
                        continue;
                    }
                    if (mm == null) {
                        mm = new MinMax(v, v);
                    } else {
                        mm.min = Math.min(mm.min, v);
                        mm.max = Math.max(mm.max, v);
                    }
                }
            }
        }
        // Null when every span is NaN.
        return mm;
    }

    /**
     * Works out the front face of every bar, by series and point; null where
     * there is no bar. A point's cluster is centred on its x value and is the
     * format's cluster width (in percent of the space between points) wide;
     * its bars overlap by the format's cluster overlap (in percent of a bar).
     * Values are cut to the y axis range.
     * @param sp the spans, from spans
     */
    protected BarPoint[][] calcBars(double[][][] sp) {
        int n = sp[0].length;
        BarPoint[][] bars = new BarPoint[n][];
        // The view's format must be a JCBarChartFormat, or the cast throws.
        JCBarChartFormat f = (JCBarChartFormat)dataObject.getChartFormat();
        // Without a positive step the whole axis range is one step.
        double step = xaxis.step > 0 ? xaxis.step : xaxis.getMax() - xaxis.getMin();
        double cluster = step * f.getClusterWidth() / 100.0;
        // Stacked bars share one slot; there is never fewer than one slot.
        int count = stacked ? 1 : Math.max(numActiveDataSeries, 1);
        double overlap = f.getClusterOverlap() / 100.0;
        // Example: step 1, cluster width 80, 3 bars, overlap 25: cluster 0.8, width 0.8 / 2.5 =
        // 0.32, lefts at 0, 0.24 and 0.48 past the cluster's start, the last ending at 0.8.
        double width = cluster / (count - (count - 1) * overlap);
        int slot = 0;
        for (int k = 0; k < n; k++) {
            ChartDataViewSeries s = (ChartDataViewSeries)seriesList.get(k);
            bars[k] = new BarPoint[sp[0][k].length];
            // Hidden series leave null bars and take no slot.
            if (!s.isVisible()) {
                continue;
            }
            for (int p = 0; p < bars[k].length; p++) {
                if (Double.isNaN(sp[1][k][p])) {
                    continue;
                }
                double left = s.getX(p) - cluster / 2 + slot * width * (1 - overlap);
                bars[k][p] = bar(left, left + width, sp[0][k][p], sp[1][k][p]);
            }
            if (!stacked) {
                slot++;
            }
        }
        return bars;
    }

    // A bar from x0 to x1 and from y0 to y1 (cut to the y axis range), in pixels.
    private BarPoint bar(double x0, double x1, double y0, double y1) {
        double lo = yaxis.getMin();
        double hi = yaxis.getMax();
        // Cut to the y range, so a bar past the axis ends at its edge.
        y0 = Math.max(lo, Math.min(hi, y0));
        y1 = Math.max(lo, Math.min(hi, y1));
        int a0 = xaxis.toPixel(x0, drawFront);
        int a1 = xaxis.toPixel(x1, drawFront);
        int b0 = yaxis.toPixel(y0, drawFront);
        int b1 = yaxis.toPixel(y1, drawFront);
        BarPoint b = new BarPoint();
        if (inverted) {
            // min and abs keep width and height non-negative whichever way the axis runs.
            b.front.setBounds(Math.min(b0, b1), Math.min(a0, a1), Math.abs(b1 - b0), Math.abs(a1 - a0));
        } else {
            b.front.setBounds(Math.min(a0, a1), Math.min(b0, b1), Math.abs(a1 - a0), Math.abs(b1 - b0));
        }
        return b;
    }

    /**
     * Draws the bars of every visible series, point by point from left to
     * right, each in its series' fill style and outlined in the view's outline
     * style. A stack's negative segments are drawn first, from the bottom up,
     * then its positive ones from the base up, so that in 3D each segment's top
     * and side faces are covered by the segment above it.
     */
    public void draw(Graphics g) {
        if (dataObject == null || !dataObject.isVisible() || !recalcReady()) {
            return;
        }
        double[][][] sp = spans(yaxis.origin.value);
        BarPoint[][] bars = calcBars(sp);
        Graphics bg = clip(g);
        drawTroughs(bg);
        JCLineStyle outline = dataObject.getOutlineStyle();
        int n = bars.length;
        // Every row has the same length, from spans.
        int np = n == 0 ? 0 : bars[0].length;
        for (int p = 0; p < np; p++) {
            // Pass 1 draws stacked negative segments, series in reverse so the lowest comes first;
            // pass 0 draws the rest in series order. A zero value (end equal to start) counts as
            // positive; unstacked bars are all drawn in pass 0.
            for (int pass = 1; pass >= 0; pass--) {
                for (int i = 0; i < n; i++) {
                    int k = pass == 0 ? i : n - 1 - i;
                    BarPoint b = bars[k][p];
                    if (b == null || (stacked && (pass == 0) != (sp[1][k][p] >= sp[0][k][p]))
                        || (!stacked && pass == 1)) {
                        continue;
                    }
                    JCFillStyle fill = ((ChartDataViewSeries)seriesList.get(k)).getStyle().getFillStyle();
                    drawBar(bg, b.front, fill, outline);
                }
            }
        }
        bg.dispose();
    }

    /**
     * Returns a copy of g clipped to the plot rectangle and, in 3D, the room
     * the back plane takes above and right of it.
     */
    Graphics clip(Graphics g) {
        Rectangle plot = chartArea.getPlotRect();
        int dx = chartArea.deltaX;
        int dy = chartArea.deltaY;
        Graphics bg = g.create();
        // The +1 keeps the right and bottom edge lines in. Example: plot 10,20,400x300 with dx 35,
        // dy 20 clips to 10,0,436x321.
        bg.clipRect(plot.x, plot.y - dy, plot.width + dx + 1, plot.height + dy + 1);
        return bg;
    }

    // One bar: in 3D first its top and side faces in a darker shade, then the front.
    private void drawBar(Graphics g, Rectangle r, JCFillStyle fill, JCLineStyle outline) {
        int dx = chartArea.deltaX;
        int dy = chartArea.deltaY;
        if (dx != 0 || dy != 0) {
            int x2 = r.x + r.width;
            // The top face runs from the front's top edge dx right and dy up; the side face from
            // its right edge.
            Polygon top = new Polygon(new int[] {r.x, x2, x2 + dx, r.x + dx},
                                      new int[] {r.y, r.y, r.y - dy, r.y - dy}, 4);
            Polygon side = new Polygon(new int[] {x2, x2 + dx, x2 + dx, x2},
                                       new int[] {r.y, r.y - dy, r.y + r.height - dy, r.y + r.height}, 4);
            fill.fill(g, top, true);
            fill.fill(g, side, true);
            if (outline.updateGraphics(g)) {
                g.drawPolygon(top);
                g.drawPolygon(side);
                outline.resetGraphics(g);
            }
        }
        // Front last, over the faces' shared edges.
        fill.fill(g, r, false);
        outline.drawRect(g, r.x, r.y, r.width, r.height);
    }

    /**
     * In 3D, draws behind the data the axis grids on the back plane (the
     * bottom of the troughs the bars stand in) and the back edges of the plot,
     * through the trough helpers.
     */
    void drawTroughs(Graphics g) {
        if (!chartArea.getDraw3D()) {
            return;
        }
        int order = inverted ? -1 : 1;
        int mid = xaxis.toPixel((xaxis.getMin() + xaxis.getMax()) / 2, drawFront);
        int pre = tryDrawYAxisTroughGrid(g, 1, order, yaxis, mid, mid);
        double[] xv = gridValues(xaxis);
        // The axis must have at least one grid, or get(0) throws.
        JCLineStyle style = ((JCGrid)xaxis.getGridList().get(0)).getLineStyle();
        int next = 0;
        if (xaxis.isVisible() && xaxis.gridVisible) {
            int end = inverted ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            next = drawXAxisTroughGrid(g, 1, order, xaxis, 0, 0, end, end, 0, 0, xv, 0, 1, style);
        }
        finalDrawAxisTroughGrid(g, xaxis, yaxis, pre, true, xv, next, 1, style);
        if (pre == FINISH_TROUGH_LATER) {
            finishDrawYAxisTroughGrid(g, 1, order, yaxis, 0, yaxis.getMin(), yaxis.getMin());
        }
    }

    // The values of an axis's first grid within the axis range.
    private static double[] gridValues(JCAxis axis) {
        JCGrid grid = (JCGrid)axis.getGridList().get(0);
        double inc = grid.getIncrementValue();
        double from = Math.max(grid.getStartValue(), axis.getMin());
        double to = Math.min(grid.getStopValue(), axis.getMax());
        // The 1e-9 keeps a last value that lands on to despite rounding. Example: 0 to 1 by 0.1
        // gives 11 values. No values for a non-positive increment or an empty range.
        int count = inc > 0 ? (int)Math.floor((to - from) / inc + 1e-9) + 1 : 0;
        double[] v = new double[Math.max(count, 0)];
        for (int i = 0; i < v.length; i++) {
            v[i] = JCChartUtil.clean(from + i * inc);
        }
        return v;
    }

    /**
     * Returns the bar at p, or else the nearest one.
     * @param p the position, in drawing-area coordinates
     * @param tolerance the largest distance in pixels that counts (negative: any)
     * @return the bar's point and series with its distance (0 on the bar), or null
     */
    public JCDataIndex pick(Point p, int tolerance) {
        if (!recalcReady()) {
            return null;
        }
        BarPoint[][] bars = calcBars(spans(yaxis.origin.value));
        JCDataIndex best = null;
        // later series are drawn over earlier ones
        for (int k = bars.length - 1; k >= 0; k--) {
            for (int i = 0; i < bars[k].length; i++) {
                if (bars[k][i] == null) {
                    continue;
                }
                Rectangle r = bars[k][i].front;
                // Distance from p to the rectangle, 0 inside. Example: bar x 10 to 30, p.x 40
                // gives dx 10.
                int dx = Math.max(Math.max(r.x - p.x, p.x - r.x - r.width), 0);
                int dy = Math.max(Math.max(r.y - p.y, p.y - r.y - r.height), 0);
                int d = (int)Math.round(Math.sqrt(dx * dx + dy * dy));
                best = nearer(best, d, tolerance, k, i);
            }
        }
        return best;
    }

    /**
     * Returns where a bar's value lies: the middle of its end away from the
     * base, in drawing-area coordinates.
     * @param point the point index
     * @param series the series index
     * @return the position, or null for a hole or a hidden series
     */
    public Point unpick(int point, int series) {
        if (!recalcReady() || series < 0 || series >= seriesList.size()) {
            return null;
        }
        double[][][] sp = spans(yaxis.origin.value);
        BarPoint[][] bars = calcBars(sp);
        if (point < 0 || point >= bars[series].length || bars[series][point] == null) {
            return null;
        }
        Rectangle r = bars[series][point].front;
        // A zero-height bar counts as up.
        boolean up = sp[1][series][point] >= sp[0][series][point];
        if (inverted) {
            // Inverted, the value end is the right edge for up bars, the left for down.
            return new Point(up ? r.x + r.width : r.x, r.y + r.height / 2);
        }
        return new Point(r.x + r.width / 2, up ? r.y : r.y + r.height);
    }
}
