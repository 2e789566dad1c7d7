package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Zooms the action axes to a rectangle dragged with the mouse. While dragging, the rectangle is
 * drawn as a rubber band; on release each action axis takes the range the rectangle covers along
 * its direction.
 */
public class ZoomHandler extends ActionHandler {

    /** The corner where the drag started, in drawing-area coordinates. */
    protected Point	first = null;
    /** The opposite corner of the rubber band now drawn, or null if none is drawn. */
    protected Point	last = null;

    protected ZoomHandler() {
    }

    protected void start(int x, int y) {
        parent.setInAction(true);
        first = toDrawingArea(x, y);
        last = null;
    }

    protected void animate(int x, int y) {
        // A move with no start before it draws nothing.
        if (first == null)
            return;
        // XOR drawing: the band drawn last is drawn again to take it away.
        if (last != null) {
            drawBand(first, last);
        }
        // Kept so the next move, or the release, can draw this band again to erase it.
        last = toDrawingArea(x, y);
        drawBand(first, last);
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        if (first == null)
            return;
        // Erase the band still on screen before zooming, so no trace of it is left.
        if (last != null) {
            drawBand(first, last);
        }
        // The release point is the opposite corner; it can differ from last, since the band was
        // drawn at the last move.
        Point p = toDrawingArea(x, y);
        JCChart chart = getChart();
        if (chart != null) {
            zoom(chart, parent.getHorizActionAxis(), p);
            zoom(chart, parent.getVertActionAxis(), p);
        }
        // Reset so that a move or release with no new start does nothing.
        first = last = null;
    }

    // Zooms one axis to the span of the rectangle along the axis' direction. JCChart.zoom refuses
    // a span too small for the axis precision, so a click without a drag changes nothing.
    private void zoom(JCChart chart, JCAxis axis, Point p) {
        if (axis == null || !axis.editable)
            return;
        // The drag may go either way, so from can be greater than to.
        int from = axis.isVertical() ? first.y : first.x;
        int to = axis.isVertical() ? p.y : p.x;
        chart.zoom(axis.toData(from), axis.toData(to), axis, true);
    }

    private Point toDrawingArea(int x, int y) {
        Rectangle da = parent.getDrawingArea();
        // Mouse points are relative to the component; e.g. (120, 80) with the drawing area at (20,
        // 10) gives (100, 70).
        return new Point(x - da.x, y - da.y);
    }

    /**
     * Draws the four edges; drawing the same band twice erases it.
     */
    private void drawBand(Point a, Point b) {
        Point c = new Point(a.x, b.y);
        Point d = new Point(b.x, a.y);
        parent.drawRubberLine(a, c);
        parent.drawRubberLine(c, b);
        parent.drawRubberLine(b, d);
        parent.drawRubberLine(d, a);
    }
}
