/*
 * Renders the two pies of pie.dat through JCChart, then reads the pie drawing object found through
 * the chart area for pie centres, sizes, first point and rim depth. Slice positions come from
 * unpick, and the helpers turn them into points inside a slice and into clockwise-from-3-o'clock
 * angles that the tests match against the value shares. shot also hands the image's Graphics to
 * the chart area. Tests then change the pie format (thresholds, sort order, start angle, explode
 * list), depth and elevation, or the series' first point, render again and check angles, pixels,
 * pick results and the image-map shapes.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

/**
 * Pie charts through JCChart, headless: pie.dat holds Tea, Milk and Salt over
 * the points East (60, 38, 2) and West (10, 30, 60).
 */
public class PieChartDrawTest {

    static JCChart chart() throws Exception {
        // 500 by 300 leaves room for the two pies side by side.
        return JCChartTest.chart(JCChart.PIE, "pie.dat", 500, 300);
    }

    static JCPieChartFormat format(JCChart c) {
        return (JCPieChartFormat)c.getDataView(0).getChartFormat();
    }

    static PieChartDraw draw(JCChart c) {
        // The chart area keeps one drawable per data view; the pie view's one is the PieChartDraw.
        return (PieChartDraw)c.getChartArea().getDrawable(c.getDataView(0));
    }

    static BufferedImage shot(JCChart c) {
        BufferedImage img = JCChartTest.shot(c);
        c.getChartArea().setGraphics(img.getGraphics());
        return img;
    }

    static Color fill(JCChart c, int series) {
        // The slice fill colour, read straight from the fill style's field.
        return c.getDataView(0).getSeries(series).getStyle().getFillStyle().color;
    }

    /** Offset from drawing-area to chart coordinates. */
    static Point origin(JCChart c) {
        Rectangle da = c.getChartArea().getDrawingArea();
        // Chart-area position plus the drawing area's offset inside it.
        return new Point(c.getChartArea().getX() + da.x, c.getChartArea().getY() + da.y);
    }

    /** Centre of a pie (0-based), in chart coordinates. */
    static Point centre(JCChart c, int pie) {
        // pieInfo keeps pie centres in drawing-area coordinates.
        PiePosition pos = draw(c).pieInfo.pos[pie];
        return new Point(pos.cx + origin(c).x, pos.cy + origin(c).y);
    }

    /** A point the given fraction of the way from a pie's centre to where unpick puts a slice. */
    static Point inside(JCChart c, int point, int series, double f) {
        // Pies are numbered from the series' first point, so the point index minus first_point
        // gives the pie.
        Point o = centre(c, point - draw(c).first_point);
        Point p = c.unpick(c.getDataView(0), point, series);
        // Linear blend from centre to slice point: centre (100, 150), slice point (160, 150) and f
        // 0.7 give (142, 150).
        return new Point((int)Math.round(o.x + f * (p.x - o.x)), (int)Math.round(o.y + f * (p.y - o.y)));
    }

    /** Angle in degrees, 0..360 counter-clockwise from 3 o'clock, of a slice's middle on a flat pie. */
    static double angle(JCChart c, int point, int series) {
        Point o = centre(c, point - draw(c).first_point);
        Point p = c.unpick(c.getDataView(0), point, series);
        // Screen y grows downward, so o.y - p.y turns it to the usual upward sense; a point
        // straight above the centre gives 90, and negative results are shifted into 0..360.
        double a = Math.toDegrees(Math.atan2(o.y - p.y, p.x - o.x));
        return a < 0 ? a + 360 : a;
    }

    static void assertAngles(JCChart c, int point, double[] expected) {
        for (int s = 0; s < 3; s++) {
            assertEquals("series " + s, expected[s], angle(c, point, s), 3);
        }
    }

    /** JCChart.pick's step into the chart area (getComponentAt finds nothing off screen). */
    static JCDataIndex pick(JCChart c, Point p) {
        // Chart coordinates minus the chart area's position give the area's own coordinates, the
        // form pick takes.
        return c.getChartArea().pick(new Point(p.x - c.getChartArea().getX(), p.y - c.getChartArea().getY()), null, -1);
    }

    static boolean is(BufferedImage img, Point p, Color col) {
        // Exact ARGB match, so antialiased edge pixels fail it.
        return img.getRGB(p.x, p.y) == col.getRGB();
    }

    @Test
    public void twoPiesWithOneSlicePerSeriesAndTheirLabels() throws Exception {
        JCChart c = chart();
        BufferedImage img = shot(c);
        assertEquals(2, draw(c).pieInfo.num_pies);
        assertEquals(centre(c, 0).y, centre(c, 1).y);
        // Centres at least a pie width apart mean the pies cannot overlap.
        assertTrue(centre(c, 1).x - centre(c, 0).x >= draw(c).pieInfo.width);
        // each pie is centred in its half of the plot rectangle
        Rectangle pr = c.getChartArea().getPlotRect();
        assertEquals(pr.x + origin(c).x + pr.width / 4, centre(c, 0).x, 2);
        // slices start at 3 o'clock and run clockwise with shares of 60/38/2 and 10/30/60
        assertAngles(c, 0, new double[] {252, 75.6, 3.6});
        assertAngles(c, 1, new double[] {342, 270, 108});
        // the left edge of East is Tea, right inside the rim
        assertTrue(is(img, new Point(centre(c, 0).x - draw(c).pieInfo.width / 2 + 3, centre(c, 0).y), fill(c, 0)));
        for (int pie = 0; pie < 2; pie++) {
            // Salt is left out; its East slice spans only 7.2 degrees.
            for (int s = 0; s < 2; s++) {
                assertTrue("pie " + pie + " series " + s, is(img, inside(c, pie, s, 0.7), fill(c, s)));
            }
            // the point label: dark text under the pie
            Point o = centre(c, pie);
            boolean text = false;
            for (int x = o.x - 20; x < o.x + 20; x++) {
                // A 40 pixel wide band from 2 to 30 pixels below the bottom of the pie.
                for (int y = o.y + draw(c).pieInfo.height / 2 + 2; y < o.y + draw(c).pieInfo.height / 2 + 30; y++) {
                    text |= (img.getRGB(x, y) & 0xff) < 0x60;
                }
            }
            assertTrue("label of pie " + pie, text);
        }
    }

    @Test
    public void piesHaveNoAxes() throws Exception {
        JCChart c = chart();
        BufferedImage img = shot(c);
        Rectangle pr = c.getChartArea().getPlotRect();
        assertEquals(JCChartArea.MARGIN, pr.x);
        // The plot rectangle fills the drawing area up to the margin on the left and bottom, with
        // no room kept for axes.
        assertEquals(c.getChartArea().getDrawingArea().height - JCChartArea.MARGIN, pr.y + pr.height);
        // no axis line in the corner the pies leave free
        Point corner = new Point(origin(c).x + pr.x, origin(c).y + pr.y + pr.height);
        assertFalse(is(img, corner, Color.black));
    }

    @Test
    public void smallSlicesAreLumpedIntoTheOtherSlice() throws Exception {
        JCChart c = chart();
        JCPieChartFormat f = format(c);
        f.setMinSlices(1);
        // East's Salt, 2 percent, falls under 5 and joins the other slice; West's shares of 10, 30
        // and 60 stay.
        f.setThresholdValue(5);
        f.setOtherLabel("Rest");
        f.getOtherStyle().getFillStyle().color = Color.orange;
        BufferedImage img = shot(c);
        // A slice lumped into the other slice has no position of its own.
        assertNull(c.unpick(c.getDataView(0), 0, 2));
        // Series index -10 addresses the other slice, as pick and the label code report it.
        Point p = inside(c, 0, -10, 0.8);
        assertTrue(is(img, p, Color.orange));
        JCDataIndex di = pick(c, p);
        assertEquals(-10, di.getSeriesIndex());
        assertEquals(0, di.getPoint());
        String text = ((JCDefaultChartLabelManager)c.getChartLabelManager())
            .createAutoLabelText(c.getDataView(0), di.getSeriesIndex(), di.getPoint());
        assertTrue(text, text.contains("Rest"));
        // West has no slice under 5%: all three stay
        assertEquals(108, angle(c, 1, 2), 3);
        // percentile: on West, 10% and 30% are lumped while their sum stays under 45%
        f.setThresholdMethod(1);
        f.setThresholdValue(45);
        shot(c);
        assertNull(c.unpick(c.getDataView(0), 1, 0));
        assertNull(c.unpick(c.getDataView(0), 1, 1));
        // With this threshold West keeps only Salt, and data[1] records the other slice as 1.
        assertEquals(1, draw(c).pieInfo.data[1].other_slice);
    }

    @Test
    public void sortOrderAndStartAngleTurnTheSlices() throws Exception {
        JCChart c = chart();
        JCPieChartFormat f = format(c);
        // Order 1 runs East as Salt, Milk, Tea: Salt's middle at 3.6 clockwise is 356.4, Milk's
        // 75.6 clockwise is 284.4, Tea's 252 clockwise is 108.
        f.setSortOrder(1);
        shot(c);
        assertAngles(c, 0, new double[] {108, 284.4, 356.4});
        // Order 2 runs West as Salt, Milk, Tea: middles at 108, 270 and 342 clockwise give 252, 90
        // and 18.
        f.setSortOrder(2);
        shot(c);
        assertAngles(c, 1, new double[] {18, 90, 252});
        f.setSortOrder(0);
        // Start angle 90 turns each unsorted slice 90 degrees counter-clockwise: Tea 252 to 342,
        // Milk 75.6 to 165.6, Salt 3.6 to 93.6.
        f.setStartAngle(90);
        shot(c);
        assertAngles(c, 0, new double[] {342, 165.6, 93.6});
    }

    @Test
    public void anExplodedSliceMovesOutByTheOffset() throws Exception {
        JCChart c = chart();
        format(c).setExplodeList(new Point[] {new Point(0, 0)});
        format(c).setExplodeOffset(15);
        BufferedImage img = shot(c);
        int r = draw(c).pieInfo.width / 2;
        // Only point 0, series 0 is exploded, so only it sits 15 pixels past the rim; the other
        // slice and the other pie stay at the radius.
        assertEquals(r + 15, centre(c, 0).distance(c.unpick(c.getDataView(0), 0, 0)), 2);
        assertEquals(r, centre(c, 0).distance(c.unpick(c.getDataView(0), 0, 1)), 2);
        assertEquals(r, centre(c, 1).distance(c.unpick(c.getDataView(0), 1, 0)), 2);
        // the wedge itself is drawn out there
        assertTrue(is(img, inside(c, 0, 0, (r + 10.0) / (r + 15)), fill(c, 0)));
    }

    @Test
    public void depthAndElevationGiveThePiesARim() throws Exception {
        JCChart c = chart();
        BufferedImage img = shot(c);
        Point below = centre(c, 0);
        below.y += draw(c).pieInfo.height / 2 + 4;
        // A flat pie draws no darker rim 4 pixels below its bottom.
        assertFalse(is(img, below, fill(c, 0).darker()));
        c.getChartArea().setDepth(20);
        c.getChartArea().setElevation(30);
        img = shot(c);
        below = centre(c, 0);
        // Halfway down the rim's depth below the pie bottom, in the darker Tea fill that faces 6
        // o'clock.
        below.y += draw(c).pieInfo.height / 2 + draw(c).delta_y / 2;
        assertTrue(draw(c).delta_y > 4);
        assertTrue(is(img, below, fill(c, 0).darker()));
    }

    @Test
    public void pickFindsTheSliceAndTheDrawObjectStillSerializes() throws Exception {
        JCChart c = chart();
        shot(c);
        for (int s = 0; s < 3; s++) {
            // 0.6 of the way out lies inside each of West's three slices.
            JCDataIndex di = pick(c, inside(c, 1, s, 0.6));
            assertEquals(1, di.getPoint());
            assertEquals(s, di.getSeriesIndex());
            assertTrue(di.getSeries() == c.getDataView(0).getSeries(s));
        }
        // The point (2, 2) lies outside both pies, so no point is picked.
        assertEquals(-1, pick(c, new Point(2, 2)).getPoint());
        // Writing to memory only shows that the drawing object serializes without an exception.
        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(draw(c));
        out.close();
    }

    @Test
    public void imageMapHasOnePolygonPerSliceMappedToItsIndex() throws Exception {
        JCChart c = chart();
        format(c).setSortOrder(2);
        format(c).setMinSlices(1);
        // Threshold 5 lumps East's Salt, leaving East with Tea, Milk and the other slice and West
        // with three slices: six shapes.
        format(c).setThresholdValue(5);
        shot(c);
        PieChartDraw d = draw(c);
        HashMap map = new HashMap();
        // The mapper fills map with each shape and its data index as the key and value.
        d.mapper = new Mapper(map);
        d.setShapeOperation(2);
        d.draw(null);
        // The shape operation is reset after the pass.
        d.resetShapeOperation();
        Vector shapes = d.mapper.getShapeList();
        assertEquals(6, shapes.size());
        Point o = origin(c);
        for (int i = 0; i < shapes.size(); i++) {
            JCDataIndex di = (JCDataIndex)map.get(shapes.get(i));
            int s = di.getSeriesIndex();
            assertTrue(s == -10 ? di.getSeries() == null : di.getSeries() == c.getDataView(0).getSeries(s));
            Point p = inside(c, di.getPoint(), s, 0.7);
            // Map polygons are in drawing-area coordinates, so the chart origin is subtracted
            // first.
            assertTrue(i + " " + s, ((Polygon)shapes.get(i)).contains(p.x - o.x, p.y - o.y));
        }
        // With order 2 East runs Tea, Milk, then the other slice, so the third shape belongs to
        // it.
        assertEquals(-10, ((JCDataIndex)map.get(shapes.get(2))).getSeriesIndex());
    }

    @Test
    public void piesCountFromTheFirstPoint() throws Exception {
        JCChart c = chart();
        for (int s = 0; s < 3; s++) {
            // Setting the first point to 1 on every series drops East, leaving West as pie 0.
            c.getDataView(0).getSeries(s).firstPoint = 1;
        }
        shot(c);
        assertEquals(1, draw(c).pieInfo.num_pies);
        assertEquals(342, angle(c, 1, 0), 3);
        JCDataIndex di = pick(c, inside(c, 1, 2, 0.6));
        // Pick reports the data point, 1, not the pie index 0.
        assertEquals(1, di.getPoint());
        assertEquals(2, di.getSeriesIndex());
    }

    @Test
    public void anOtherSliceFillingThePieUnpicksOppositeTheStart() throws Exception {
        JCChart c = chart();
        format(c).setMinSlices(1);
        // A threshold of 100 lumps every slice, so each pie has just the other slice.
        format(c).setThresholdValue(100);
        format(c).setSortOrder(0);
        shot(c);
        assertEquals(1, draw(c).pieInfo.data[0].num_slices_pie);
        // A full-circle slice from 3 o'clock clockwise has its middle at 180 degrees, opposite the
        // start.
        assertEquals(180, angle(c, 0, -10), 3);
    }
}
