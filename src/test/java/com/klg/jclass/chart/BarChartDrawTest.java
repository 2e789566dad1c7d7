/*
 * Charts are rendered from data files into off-screen images, and single pixels are compared with
 * each series' fill colour. The unpick method finds where a point's value end is drawn, and the y
 * axis maps values to rows. Both give chart-area positions, so the helpers add the area's location
 * and drawing-area offset to reach image pixels. Positions are read only after shot has drawn the
 * chart, so they match the drawn layout.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Bar, stacking bar, area and stacking area charts drawn from bar.dat (High: 20 40 30 50, Low:
 * 10 15 -10 25 at x 1..4), headless.
 */
public class BarChartDrawTest {

    static JCChart chart(int type, String file) throws Exception {
        return JCChartTest.chart(type, file, 400, 300);
    }

    static BufferedImage shot(JCChart c) {
        return JCChartTest.shot(c);
    }

    /**
     * This is the RGB of the series' fill colour, the colour that every pixel check inside a bar
     * or area expects.
     */
    static int fill(JCChart c, int series) {
        return c.getDataView(0).getSeries(series).getStyle().getFillStyle().color.getRGB();
    }

    /**
     * The result is in image pixels, and it is null for a point that holds a hole, as the last
     * test shows.
     */
    static Point at(JCChart c, int series, int point) {
        return c.unpick(point, c.getDataView(0).getSeries(series));
    }

    /** The chart's pixel row of a y value. */
    static int row(JCChart c, double v) {
        // toPixel gives a drawing-area pixel; adding the area's location and drawing-area top
        // turns it into a snapshot row. For example, a value drawn at pixel 100 in an area at y 20
        // with a drawing area at y 5 lands on row 125.
        JCChartArea a = c.getChartArea();
        return c.getDataView(0).getYAxis().toPixel(v, true) + a.getLocation().y + a.getDrawingArea().y;
    }

    /**
     * Image rows grow downward, so a positive dy looks below p and a negative one looks above it.
     */
    static int rgb(BufferedImage img, Point p, int dy) {
        return img.getRGB(p.x, p.y + dy);
    }

    @Test
    public void barDrawsEightBarsInTheirColoursNegativeDownward() throws Exception {
        JCChart c = chart(JCChart.BAR, "bar.dat");
        BufferedImage img = shot(c);
        double[][] v = {{20, 40, 30, 50}, {10, 15, -10, 25}};
        for (int s = 0; s < 2; s++) {
            for (int p = 0; p < 4; p++) {
                Point pt = at(c, s, p);
                assertEquals(row(c, v[s][p]), pt.y, 1);
                // the bar lies on the base side of its value end, nothing beyond it
                int in = v[s][p] < 0 ? -3 : 3;
                assertEquals("series " + s + " point " + p, fill(c, s), rgb(img, pt, in));
                assertFalse(fill(c, s) == rgb(img, pt, -in));
            }
            // Low's bar at point 0 sits between High's bars at points 0 and 1, so within a point
            // the series run left to right.
            assertTrue(at(c, 1, 0).x > at(c, 0, 0).x && at(c, 1, 0).x < at(c, 0, 1).x);
        }
        // The -10 value ends below the zero row, because larger rows are lower.
        assertTrue(at(c, 1, 2).y > row(c, 0));
        // full overlap puts a point's bars on each other
        ((JCBarChartFormat)c.getDataView(0).getChartFormat()).setClusterOverlap(100);
        shot(c);
        assertEquals(at(c, 0, 0).x, at(c, 1, 0).x);
    }

    @Test
    public void invertedBarsRunAlongTheHorizontalYAxis() throws Exception {
        JCChart c = chart(JCChart.BAR, "bar.dat");
        c.getDataView(0).setInverted(true);
        BufferedImage img = shot(c);
        JCAxis x = c.getDataView(0).getXAxis();
        JCAxis y = c.getDataView(0).getYAxis();
        JCChartArea a = c.getChartArea();
        Rectangle plot = a.getPlotRect();
        // the x axis stands left of the plot, the y axis under it
        assertTrue(x.isVertical() && x.getLeft() + x.getWidth() <= plot.x);
        assertTrue(!y.isVertical() && y.getTop() >= plot.y + plot.height);
        // two bars share the cluster width of a point's step, as when not inverted
        double cluster = ((JCBarChartFormat)c.getDataView(0).getChartFormat()).getClusterWidth() / 100.0;
        // The cluster is the given percent of one x step, shared by two bars, so their centres lie
        // half the cluster apart. For example, a 100-pixel step with a cluster width of 80 puts
        // them 40 pixels apart.
        assertEquals((x.toPixel(1) - x.toPixel(2)) * cluster / 2, at(c, 0, 0).y - at(c, 1, 0).y, 1);
        // dx turns drawing-area x pixels from the horizontal y axis into image columns.
        int dx = a.getLocation().x + a.getDrawingArea().x;
        double[][] v = {{20, 40, 30, 50}, {10, 15, -10, 25}};
        for (int s = 0; s < 2; s++) {
            for (int p = 0; p < 4; p++) {
                Point pt = at(c, s, p);
                assertEquals(y.toPixel(v[s][p]) + dx, pt.x, 1);
                // Inverted, a positive bar runs leftward from its end toward the base, so its
                // inside lies 3 pixels to the left; for the -10 bar the inside lies to the right.
                int in = v[s][p] < 0 ? 3 : -3;
                assertEquals("series " + s + " point " + p, fill(c, s), img.getRGB(pt.x + in, pt.y));
                assertFalse(fill(c, s) == img.getRGB(pt.x - in, pt.y));
            }
        }
    }

    @Test
    public void stackingBarPutsTheSecondSeriesOnTheFirstAndScalesTo100() throws Exception {
        JCChart c = chart(JCChart.STACKING_BAR, "bar.dat");
        BufferedImage img = shot(c);
        JCAxis y = c.getDataView(0).getYAxis();
        // The tallest stack is 50 + 25 = 75 at point 3, so the axis must reach at least that.
        assertTrue(y.getMax() >= 75);
        Point high = at(c, 0, 0);
        // Low stacks on High at point 0, ending at 20 + 10 = 30.
        assertEquals(row(c, 30), at(c, 1, 0).y, 1);
        // Below High's end lies High's own segment, and above it lies Low's segment stacked on
        // top.
        assertEquals(fill(c, 0), rgb(img, high, 3));
        assertEquals(fill(c, 1), rgb(img, high, -3));
        // the negative value hangs below the base
        assertEquals(row(c, -10), at(c, 1, 2).y, 1);

        JCBarChartFormat f = (JCBarChartFormat)c.getDataView(0).getChartFormat();
        // The format fetched for plain BAR is the same object as the stacking bar's format.
        assertTrue(f == c.getDataView(0).getChartFormat(JCChart.BAR));
        f.set100Percent(true);
        img = shot(c);
        assertEquals(100, y.getMax(), 0);
        // Points 0, 1 and 3 hold only positive values, so Low's top reaches 100. Point 2 holds -10
        // and is left out.
        int[] full = {0, 1, 3};
        for (int i = 0; i < full.length; i++) {
            assertEquals(row(c, 100), at(c, 1, full[i]).y);
        }
        // High is 20 of the stack of 30 at point 0, so it ends at about 66.7.
        assertEquals(row(c, 100 * 20.0 / 30), at(c, 0, 0).y, 1);
    }

    @Test
    public void areasLieUnderTheirLinesAndStackedOnesAddUp() throws Exception {
        JCChart c = chart(JCChart.AREA, "bar.dat");
        BufferedImage img = shot(c);
        assertEquals(row(c, 40), at(c, 0, 1).y, 1);
        assertEquals(fill(c, 0), rgb(img, at(c, 0, 1), 3));
        assertEquals(fill(c, 1), rgb(img, at(c, 1, 1), 3));
        // Midway between High's first two points, the fill lies under the line and nothing of it
        // lies above.
        Point mid = JCChartTest.mid(at(c, 0, 0), at(c, 0, 1));
        assertEquals(fill(c, 0), rgb(img, mid, 3));
        assertFalse(fill(c, 0) == rgb(img, mid, -3));

        c.getDataView(0).setChartType(JCChart.STACKING_AREA);
        img = shot(c);
        // Stacked, point 3 reaches 50 + 25 = 75, while High stays at its own 50.
        assertEquals(row(c, 75), at(c, 1, 3).y, 1);
        assertEquals(row(c, 50), at(c, 0, 3).y, 1);
        assertEquals(fill(c, 1), rgb(img, JCChartTest.mid(at(c, 1, 0), at(c, 1, 1)), 3));
        ((JCAreaChartFormat)c.getDataView(0).getChartFormat()).set100Percent(true);
        shot(c);
        // With 100 percent stacking, point 1's stack of 40 + 15 is scaled so that its top sits at
        // 100.
        assertEquals(row(c, 100), at(c, 1, 1).y);
    }

    @Test
    public void barsIn3DShowADarkerSideFace() throws Exception {
        JCChart c = chart(JCChart.BAR, "bar.dat");
        Color col = c.getDataView(0).getSeries(0).getStyle().getFillStyle().color;
        assertFalse(sideFace(shot(c), at(c, 0, 1), col));
        c.getChartArea().setDepth(10);
        c.getChartArea().setElevation(20);
        BufferedImage img = shot(c);
        assertTrue(sideFace(img, at(c, 0, 1), col));
        // the plot rectangle leaves room for the back plane
        JCChartArea a = c.getChartArea();
        // The back plane is offset by deltaX and deltaY, so the plot is shrunk to keep that offset
        // inside the drawing area.
        assertTrue(a.deltaX > 0 && a.deltaY > 0);
        assertTrue(a.getPlotRect().y - a.deltaY >= 0);
        assertTrue(a.getPlotRect().x + a.getPlotRect().width + a.deltaX <= a.getDrawingArea().width);
        assertEquals(fill(c, 0), rgb(img, at(c, 0, 1), 3));
    }

    @Test
    public void stackingBarIn3DCoversTheNegativeSegmentsTopFace() throws Exception {
        JCChart c = chart(JCChart.STACKING_BAR, "bar.dat");
        c.getChartArea().setDepth(10);
        c.getChartArea().setElevation(20);
        BufferedImage img = shot(c);
        // just above the base at point 2 lies High's front face, over Low's top face
        assertEquals(fill(c, 0), rgb(img, new Point(at(c, 0, 2).x, row(c, 0)), -3));
    }

    /** True if, right of the front face under p, a pixel of the colour's darker shade follows. */
    static boolean sideFace(BufferedImage img, Point p, Color col) {
        // The scan starts 10 pixels below the bar's end, walks right across the front-face colour,
        // and then checks the next 4 pixels for darker().
        int y = p.y + 10;
        int x = p.x;
        while (img.getRGB(x, y) == col.getRGB()) {
            x++;
        }
        for (int i = 0; i < 4; i++) {
            if (img.getRGB(x + i, y) == col.darker().getRGB()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickOnABarReturnsItsPointAndSeries() throws Exception {
        JCChart c = chart(JCChart.BAR, "bar.dat");
        shot(c);
        Point loc = c.getChartArea().getLocation();
        for (int s = 0; s < 2; s++) {
            for (int p = 0; p < 4; p++) {
                Point pt = at(c, s, p);
                // The point is moved into chart-area space for pick, and 3 pixels into the bar
                // from its end. For Low at point 2 (-10), the inside is above, so the offset is
                // -3.
                pt.translate(-loc.x, -loc.y + (s == 1 && p == 2 ? -3 : 3));
                JCDataIndex di = c.getChartArea().pick(pt, null, -1);
                assertEquals(p, di.point);
                assertEquals(s, di.seriesIndex);
                // A distance of 0 means the picked pixel lies inside the bar itself.
                assertEquals(0, di.distance);
            }
        }
    }

    @Test
    public void holesLeaveBarsOutAndBreakAreas() throws Exception {
        // plot.dat: Up 10..50, Down 48 hole 28 18 0
        JCChart c = chart(JCChart.BAR, "plot.dat");
        shot(c);
        // Down's second value is a hole, so it has no drawn position, while its third value does.
        assertNull(at(c, 1, 1));
        assertNotNull(at(c, 1, 2));
        c.getDataView(0).setChartType(JCChart.AREA);
        BufferedImage img = shot(c);
        // under both lines between the first two points only Up's area lies
        Point p = new Point(JCChartTest.mid(at(c, 0, 0), at(c, 0, 1)).x, row(c, 5));
        // Row 5 lies under both lines here, but Down has a hole at point 1, so its area breaks and
        // only Up's fill shows.
        assertEquals(fill(c, 0), rgb(img, p, 0));
    }
}
