/*
 * Draws hi-lo, hi-lo-open-close and candle charts from data files into images and checks pixels at
 * the places JCChartTest.at gives for each value. In these tests series 0 holds the highs, series
 * 1 the lows, series 2 the opens and series 3 the closes. The colour expected is either the series
 * line colour or a candle fill colour. The small static helpers pass their calls on to JCChartTest
 * and fix the chart size at 400 by 300. Further tests cover clipping at a lowered axis maximum and
 * picking the item under the mouse.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Hi-lo, hi-lo-open-close and candle charts read from a data file, drawn
 * off screen through JCChart.
 */
public class FinancialChartDrawTest {

    static JCChart chart(int type, String data) throws Exception {
        return JCChartTest.chart(type, data, 400, 300);
    }

    static BufferedImage shot(JCChart c) {
        return JCChartTest.shot(c);
    }

    /** Pixel of a value of a series, in chart coordinates. */
    static Point at(JCChart c, int series, int point) {
        return JCChartTest.at(c, series, point);
    }

    static int rgb(BufferedImage img, int x, int y) {
        return img.getRGB(x, y);
    }

    static Color line(JCChart c, int series) {
        return JCChartTest.color(c, series);
    }

    static boolean near(BufferedImage img, int x, int y, int rgb) {
        return JCChartTest.near(img, new Point(x, y), new Color(rgb), 1);
    }

    @Test
    public void hiloDrawsALineFromLowToHighAtEachX() throws Exception {
        JCChart c = chart(JCChart.HILO, "hilo.dat");
        BufferedImage img = shot(c);
        int col = line(c, 0).getRGB();
        for (int p = 0; p < 4; p++) {
            Point hi = at(c, 0, p);
            Point lo = at(c, 1, p);
            assertEquals(hi.x, lo.x);
            // Samples every fifth row strictly between the high and the low, and each must have
            // the line colour, so the bar is unbroken.
            for (int y = hi.y + 1; y < lo.y; y += 5) {
                assertEquals("point " + p + " y " + y, col, rgb(img, hi.x, y));
            }
            assertTrue(near(img, hi.x, hi.y, col));
            // The low end is checked one row above the low point, and four rows beyond either end
            // must lack the colour, so the bar stops at its values.
            assertTrue(near(img, lo.x, lo.y - 1, col));
            assertFalse(near(img, hi.x, hi.y - 4, col));
            assertFalse(near(img, lo.x, lo.y + 4, col));
        }
    }

    @Test
    public void hlocTicksOpenLeftAndCloseRight() throws Exception {
        JCChart c = chart(JCChart.HILO_OPEN_CLOSE, "hloc.dat");
        BufferedImage img = shot(c);
        int col = line(c, 0).getRGB();
        Point open = at(c, 2, 1);
        Point close = at(c, 3, 1);
        // Six pixels left of the open and six right of the close must show the line colour, and
        // the opposite sides must not, which tells the two ticks apart.
        assertTrue(near(img, open.x - 6, open.y, col));
        assertFalse(near(img, open.x + 6, open.y, col));
        assertTrue(near(img, close.x + 6, close.y, col));
        assertFalse(near(img, close.x - 6, close.y, col));

        ((JCHLOCChartFormat)c.getDataView(0).getChartFormat()).setShowingOpen(false);
        // Drawing again after hiding the open ticks removes the left tick but keeps the close
        // tick.
        img = shot(c);
        assertFalse(near(img, open.x - 6, open.y, col));
        assertTrue(near(img, close.x + 6, close.y, col));
    }

    @Test
    public void complexCandlesFillRisingAndFallingBodiesFromOpenToClose() throws Exception {
        JCChart c = chart(JCChart.CANDLE, "hloc.dat");
        ChartDataView v = c.getDataView(0);
        JCCandleChartFormat f = (JCCandleChartFormat)v.getChartFormat();
        f.setComplex(true);
        BufferedImage img = shot(c);
        int rising = f.getRisingCandleStyle(0).getFillStyle().color.getRGB();
        int falling = f.getFallingCandleStyle(0).getFillStyle().color.getRGB();
        assertFalse(rising == falling);
        // point 0 rises from 20 to 35, point 1 falls from 40 to 20
        int[][] cases = {{0, rising}, {1, falling}};
        for (int i = 0; i < cases.length; i++) {
            int p = cases[i][0];
            Point open = at(c, 2, p);
            Point close = at(c, 3, p);
            int top = Math.min(open.y, close.y);
            int bottom = Math.max(open.y, close.y);
            // Five pixels right of the open x lies inside the candle body.
            int x = open.x + 5;
            assertEquals("point " + p, cases[i][1], rgb(img, x, (top + bottom) / 2));
            assertEquals(cases[i][1], rgb(img, x, top + 2));
            assertEquals(cases[i][1], rgb(img, x, bottom - 2));
            // Rows two inside each end of the body carry the fill and rows three outside do not,
            // so the body spans exactly from open to close.
            assertFalse(cases[i][1] == rgb(img, x, top - 3));
            assertFalse(cases[i][1] == rgb(img, x, bottom + 3));
        }
    }

    @Test
    public void valuesAboveTheAxisAreClippedAtThePlotEdge() throws Exception {
        JCChart c = chart(JCChart.HILO, "hilo.dat");
        c.getDataView(0).getYAxis().setMax(35);
        BufferedImage img = shot(c);
        JCChartArea area = c.getChartArea();
        // Adding the plot rectangle's y, the chart area's y and the drawing area's y gives the row
        // of the plot's top edge in the image.
        int edge = area.getPlotRect().y + area.getY() + area.getDrawingArea().y;
        int col = line(c, 0).getRGB();
        int x = at(c, 0, 1).x;
        // The bar at point 1 is drawn up to the edge row and not three rows above it.
        assertEquals(col, rgb(img, x, edge));
        assertFalse(col == rgb(img, x, edge - 3));

        // a candle body whose open (40) lies above the axis stops at the edge too
        c = chart(JCChart.CANDLE, "hloc.dat");
        JCCandleChartFormat f = (JCCandleChartFormat)c.getDataView(0).getChartFormat();
        f.setComplex(true);
        c.getDataView(0).getYAxis().setMax(38);
        img = shot(c);
        int falling = f.getFallingCandleStyle(0).getFillStyle().color.getRGB();
        area = c.getChartArea();
        edge = area.getPlotRect().y + area.getY() + area.getDrawingArea().y;
        // Point 1 falls from 40 to 20, so with a maximum of 38 its body must be filled just below
        // the edge and not above it.
        x = at(c, 2, 1).x + 5;
        assertEquals(falling, rgb(img, x, edge + 2));
        assertFalse(falling == rgb(img, x, edge - 3));
    }

    @Test
    public void pickFindsTheItemUnderTheLineAndItsNearestValue() throws Exception {
        JCChart c = chart(JCChart.HILO_OPEN_CLOSE, "hloc.dat");
        shot(c);
        JCChartArea area = c.getChartArea();
        Point hi = at(c, 0, 2);
        Point lo = at(c, 1, 2);
        // pick takes points relative to the chart area, so the area's offset is taken away; this
        // point is one pixel right of the line, midway between high and low.
        Point mid = new Point(hi.x - area.getX() + 1, (hi.y + lo.y) / 2 - area.getY());
        JCDataIndex di = area.pick(mid, null, 5);
        assertNotNull(di.getSeries());
        assertEquals(2, di.getPoint());
        // The reported distance is that one pixel.
        assertEquals(1, di.distance);
        Point nearHigh = new Point(hi.x - area.getX(), hi.y - area.getY() + 2);
        // Two pixels below the high end, pick finds series index 0.
        assertEquals(0, area.pick(nearHigh, null, 5).getSeriesIndex());
        // Thirty pixels right of the line nothing is found, so no series is returned.
        assertTrue(area.pick(new Point(hi.x - area.getX() + 30, hi.y - area.getY()), null, 5).getSeries() == null);
    }
}
