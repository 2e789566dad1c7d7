/*
 * Builds polar, radar and area radar charts from data files at 400 by 400 pixels, paints them off
 * screen, and checks drawn pixels against positions worked out through the radial axis's
 * toPixelPolar and PolarAxisParams. The helpers move axis pixels, which are relative to the chart
 * area's drawing area, into chart coordinates by adding offset, and dist moves them back before
 * measuring from the polar centre. Every test paints the chart before it reads axis limits, polar
 * parameters or pixels.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Polar, radar and area radar charts with their circular axes, read from data files and
 * painted off screen.
 */
public class PolarRadarChartTest {

    /**
     * Size is fixed so that pixel tolerances of about 1.5 pixels stay meaningful.
     */
    static JCChart chart(int type, String data) throws Exception {
        return JCChartTest.chart(type, data, 400, 400);
    }

    /**
     * The first Y axis serves as the radial axis and the first X axis as the angular one. Radial
     * values go through the Y axis, and spokes are placed through the X axis.
     */
    static JCAxis axis(JCChart c, boolean vertical) {
        return (JCAxis)(vertical ? c.getChartArea().getYAxes() : c.getChartArea().getXAxes()).get(0);
    }

    /**
     * The cast holds only for the chart types used here; for any other format it throws
     * ClassCastException.
     */
    static JCPolarRadarChartFormat format(JCChart c) {
        return (JCPolarRadarChartFormat)c.getDataView(0).getChartFormat();
    }

    /** Offset of the chart area's drawing area in the chart. */
    static Point offset(JCChart c) {
        // For example, a chart area at (10, 20) with a drawing area at (5, 5) gives (15, 25).
        Rectangle da = c.getChartArea().getDrawingArea();
        Point loc = c.getChartArea().getLocation();
        return new Point(loc.x + da.x, loc.y + da.y);
    }

    /** A pixel of the radial axis (value scaled) at an angle in radians, in chart coordinates. */
    static Point polar(JCChart c, double theta, double r) {
        // toPixelPolar answers in drawing-area coordinates, so the offset is added to match the
        // painted image.
        Point p = axis(c, true).toPixelPolar(theta, r, true);
        Point o = offset(c);
        return new Point(p.x + o.x, p.y + o.y);
    }

    /**
     * Subtracting the offset first puts p in the same frame as xCenter and yCenter. With offset
     * (15, 25), centre (200, 170) and p = (215, 195), the result is 0.
     */
    static double dist(JCChart c, Point p) {
        PolarAxisParams pp = axis(c, true).getPolarAxisParams();
        Point o = offset(c);
        return Math.hypot(p.x - o.x - pp.xCenter, p.y - o.y - pp.yCenter);
    }

    /**
     * This is the colour to look for near a series' points in the painted image.
     */
    static Color lineColor(JCChart c, int series) {
        return c.getDataView(0).getSeries(series).getStyle().getLineStyle().getColor();
    }

    /**
     * The first four points of each of two series must sit at an angle in degrees equal to their x
     * value, and at a distance proportional to y minus the radial minimum. A pick near a point
     * must find it. Half range must move the angular limits to -180..180.
     */
    @Test
    public void polarPointsLieOnTheirCircleAtTheirAngleAndHalfRangeLimitsTheta() throws Exception {
        JCChart c = chart(JCChart.POLAR, "polar.dat");
        BufferedImage img = JCChartTest.shot(c);
        JCAxis r = axis(c, true);
        PolarAxisParams pp = r.getPolarAxisParams();
        Point o = offset(c);
        // Holds pixels per data unit, taken from the first point that is off the centre. Points
        // checked before that compare against 0.
        double perUnit = 0;
        for (int s = 0; s < 2; s++) {
            ChartDataViewSeries series = c.getDataView(0).getSeries(s);
            for (int p = 0; p < 4; p++) {
                Point at = JCChartTest.at(c, s, p);
                // Screen y grows downward, so the y difference is flipped to get a
                // counterclockwise angle from +x. A point straight above the centre gives 90.
                double angle = Math.toDegrees(Math.atan2(pp.yCenter - (at.y - o.y), at.x - o.x - pp.xCenter));
                double d = dist(c, at);
                double radius = series.getY(p) - r.getMin();
                // At the centre atan2 has no meaningful angle, and points there overlap, so only
                // the distance is checked.
                if (radius > 0) {
                    // (the points at the centre lie under each other)
                    assertTrue("series " + s + " point " + p, JCChartTest.near(img, at, lineColor(c, s), 1));
                    // Wraps the difference into -180..180 so that equal directions compare as 0.
                    // For angle 179 and x -179, 358 becomes (358 + 540) % 360 - 180 = -2.
                    assertEquals("angle " + s + "," + p, 0, ((angle - series.getX(p)) % 360 + 540) % 360 - 180, 1.5);
                    perUnit = perUnit == 0 ? d / radius : perUnit;
                }
                // Every radius must scale by the same perUnit, which shows the radial scale is
                // linear from the axis minimum.
                assertEquals("radius " + s + "," + p, radius * perUnit, d, 1.5);
            }
        }
        Point at = JCChartTest.at(c, 1, 2);
        // The pick point is converted from chart to chart-area coordinates and moved 2 pixels
        // right, inside the 4-pixel pick range.
        JCDataIndex di = c.getChartArea().pick(new Point(at.x - c.getChartArea().getX() + 2,
                                                         at.y - c.getChartArea().getY()), null, 4);
        assertEquals(1, di.seriesIndex);
        assertEquals(2, di.point);

        JCAxis theta = axis(c, false);
        // A full circle ends at 360.
        assertEquals(360.0, theta.getMax(), 1e-9);
        // The chart is repainted before the new limits are read.
        format(c).setHalfRange(true);
        JCChartTest.shot(c);
        assertEquals(-180.0, theta.getMin(), 1e-9);
        assertEquals(180.0, theta.getMax(), 1e-9);
    }

    @Test
    public void radarHasFiveSpokesVerticesAtTheirRadiusAndCircularGrid() throws Exception {
        JCChart c = chart(JCChart.RADAR, "radar.dat");
        JCAxis r = axis(c, true);
        r.setGridVisible(true);
        BufferedImage img = JCChartTest.shot(c);
        ChartDataViewSeries series = c.getDataView(0).getSeries(0);
        double rim = r.getPolarAxisParams().radius;
        for (int p = 0; p < 5; p++) {
            double theta = JCChartUtil.getRadarAngle(2, 5, p, false);
            Point at = JCChartTest.at(c, 0, p);
            assertEquals(polar(c, theta, series.getY(p)), at);
            assertTrue("vertex " + p, JCChartTest.near(img, at, lineColor(c, 0), 1));
            // rim is a pixel radius (the log test equates it with a measured distance), so it goes
            // in with the flag false. The factor 0.97 keeps the sample on the spoke, just inside
            // the outer edge.
            Point spoke = axis(c, false).toPixelPolar(theta, rim * 0.97, false);
            Point o = offset(c);
            assertTrue("spoke " + p, JCChartTest.near(img, new Point(spoke.x + o.x, spoke.y + o.y), axis(c, false).getForeground(), 1));
        }
        // between two spokes a grid polygon passes inside the circle of its value
        double grid = r.getMin() + 2 * r.getNumSpacing();
        // This point is on the circle of that value between two spokes. A straight polygon edge
        // cuts inside it, so only the circular grid reaches it.
        Point between = polar(c, JCChartUtil.getRadarAngle(2, 10, 1, false), grid);
        Color gridColor = ((JCGrid)r.getGridList().get(0)).getLineStyle().getColor();
        assertFalse(JCChartTest.near(img, between, gridColor, 1));
        format(c).setRadarCircularGrid(true);
        img = JCChartTest.shot(c);
        assertTrue(JCChartTest.near(img, between, gridColor, 1));
    }

    @Test
    public void reversedRadialAxisDrawsItsGridWhereItsValuesAre() throws Exception {
        JCChart c = chart(JCChart.RADAR, "radar.dat");
        JCAxis r = axis(c, true);
        r.reversed = true;
        r.setGridVisible(true);
        BufferedImage img = JCChartTest.shot(c);
        double v = r.getMax() - r.getNumSpacing();
        // The midpoint of two grid vertices on neighbouring spokes lies on the straight polygon
        // edge between them.
        Point edge = JCChartTest.mid(polar(c, JCChartUtil.getRadarAngle(2, 5, 1, false), v),
                                     polar(c, JCChartUtil.getRadarAngle(2, 5, 2, false), v));
        Color gridColor = ((JCGrid)r.getGridList().get(0)).getLineStyle().getColor();
        assertTrue(JCChartTest.near(img, edge, gridColor, 1));
    }

    @Test
    public void areaRadarFillsThePolygonInTheFillColour() throws Exception {
        JCChart c = chart(JCChart.AREA_RADAR, "radar.dat");
        BufferedImage img = JCChartTest.shot(c);
        Color fill = c.getDataView(0).getSeries(0).getStyle().getFillStyle().color;
        // inside the polygon, halfway out towards the vertex of point 3
        Point inside = polar(c, JCChartUtil.getRadarAngle(2, 5, 3, false) + 0.2, 25);
        assertEquals(fill.getRGB(), img.getRGB(inside.x, inside.y));
        // At 0.2 radians off the spoke, the polygon edge lies inside the vertex radius, so value
        // 48 falls outside the fill.
        Point outside = polar(c, JCChartUtil.getRadarAngle(2, 5, 3, false) + 0.2, 48);
        assertFalse(fill.getRGB() == img.getRGB(outside.x, outside.y));
    }

    @Test
    public void logRadialAxisScalesInDecades() throws Exception {
        JCChart c = chart(JCChart.RADAR, "decades.dat");
        JCAxis r = axis(c, true);
        r.setLogarithmic(true);
        JCChartTest.shot(c);
        assertEquals(1.0, r.getMin(), 1e-9);
        assertEquals(1000.0, r.getMax(), 1e-9);
        double full = dist(c, JCChartTest.at(c, 0, 3));
        assertEquals(r.getPolarAxisParams().radius, full, 1.5);
        for (int p = 0; p < 3; p++) {
            assertEquals("decade " + p, full * p / 3, dist(c, JCChartTest.at(c, 0, p)), 1.5);
        }
        // Mapping value 100 at angle 0 to a pixel and back must give about 100 again. The
        // tolerance of 5 allows for pixel rounding on a log scale.
        JCDataCoord back = r.toDataPolar(r.toPixelPolar(0, 100, true).x, r.toPixelPolar(0, 100, true).y);
        assertEquals(100.0, back.getY(), 5.0);
    }

    @Test
    public void editingARadarPointChangesItsValue() throws Exception {
        JCChart c = chart(JCChart.RADAR, "radar.dat");
        JCChartTest.shot(c);
        ChartDataView view = c.getDataView(0);
        ChartDataViewSeries series = view.getSeries(0);
        ChartDraw draw = c.getChartArea().getDrawable(view);
        JCDataIndex ji = new JCDataIndex(view, series, 0, 2);
        // to stays in the radial axis's own pixel frame, without the offset that polar adds.
        Point to = axis(c, true).toPixelPolar(JCChartUtil.getRadarAngle(2, 5, 2, false), 45, true);
        draw.startEdit(ji);
        draw.showEdit(ji, to.x, to.y);
        // A return of 0 means the edit was applied.
        assertEquals(0, draw.endEdit(ji, to.x, to.y));
        assertEquals(45.0, series.getY(2), 0.5);
        // Ending the same edit again, with no startEdit between, returns -1.
        assertEquals(-1, draw.endEdit(ji, to.x, to.y));
    }
}
