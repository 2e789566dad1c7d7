/*
 * Builds charts from data files in this package's test resources, renders them off screen and
 * checks the pixels at the chart positions that unpick reports for data points. Every test makes
 * its own chart through chart, so no state is shared between tests. Each test renders with shot or
 * serverSnapshot before it asks unpick for positions or reads axis ranges and part bounds. Pixel
 * checks compare exact ARGB values against series colours, so only pixels painted in that exact
 * colour count.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.data.JCDefaultDataSource;
import com.klg.jclass.chart.data.JCFileDataSource;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The chart core's jobs, headless: a chart read from a data file is scaled,
 * drawn, picked and painted off screen.
 */
public class JCChartTest {

    /** A chart of the given type showing plot.dat (Up: 10..50, Down: 48..0 with a hole at point 1). */
    static JCChart chart(int type) throws Exception {
        // The 400 by 300 size matches the image width that serverRendererPaintsWithoutDisplay
        // expects.
        return chart(type, "plot.dat", 400, 300);
    }

    /** A chart of the given type and size showing a data file of this package's test resources. */
    static JCChart chart(int type, String data, int width, int height) throws Exception {
        JCChart c = new JCChart(type);
        // getResource resolves the name next to this class's package; the URL is turned into a
        // file path because JCFileDataSource is built from a file name here, and a missing
        // resource gives null and fails on toURI.
        String file = new File(JCChartTest.class.getResource(data).toURI()).getPath();
        // Every helper reads data view 0, so the data must go there.
        c.getDataView(0).setDataSource(new JCFileDataSource(file));
        c.setSize(width, height);
        return c;
    }

    static BufferedImage shot(JCChart c) {
        // Laying out first fixes the bounds of header, footer, legend and chart area that tests
        // read after taking the image; the cast relies on snapshot returning a BufferedImage.
        c.doLayout();
        return (BufferedImage)c.snapshot();
    }

    static Color color(JCChart c, int series) {
        // Line colour of the series, which near and the legend scan match exactly.
        return c.getDataView(0).getSeries(series).getStyle().getLineStyle().getColor();
    }

    /** True if a pixel of the colour lies within r pixels of p. */
    static boolean near(BufferedImage img, Point p, Color col, int r) {
        // Scans the (2r+1) by (2r+1) square around p, a 3 by 3 block for r = 1, so a symbol or
        // line off by a rounding pixel still counts.
        for (int x = p.x - r; x <= p.x + r; x++) {
            for (int y = p.y - r; y <= p.y + r; y++) {
                // The bounds check skips pixels beyond the image edge, so points near the border
                // cannot throw; getRGB and Color.getRGB both carry alpha, so the match includes
                // it.
                if (x >= 0 && y >= 0 && x < img.getWidth() && y < img.getHeight()
                        && img.getRGB(x, y) == col.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    static Point mid(Point a, Point b) {
        // Integer halves truncate: (10, 20) and (13, 25) give (11, 22).
        return new Point((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    static Point at(JCChart c, int series, int point) {
        // Tests compare this position straight with image pixels, so it is used as chart
        // coordinates.
        return c.unpick(point, c.getDataView(0).getSeries(series));
    }

    /** Every point of both series is drawn in its series' colour where unpick puts it. */
    static void assertPointsDrawn(JCChart c, BufferedImage img) {
        // plot.dat has two series of five points each.
        for (int s = 0; s < 2; s++) {
            for (int p = 0; p < 5; p++) {
                Point pt = at(c, s, p);
                // Down has no value at point 1, so nothing is drawn there to find.
                if (s == 1 && p == 1) {
                    continue;
                }
                assertTrue("series " + s + " point " + p, near(img, pt, color(c, s), 1));
            }
        }
    }

    @Test
    public void plotScalesDrawsAndListsBothSeries() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        ((JLabel)c.getHeader()).setText("Head");
        // Header and footer are made visible so layout gives them bounds with height and paints
        // their text.
        c.getHeader().setVisible(true);
        ((JLabel)c.getFooter()).setText("Foot");
        c.getFooter().setVisible(true);
        BufferedImage img = shot(c);
        JCAxis y = c.getDataView(0).getYAxis();
        // Up spans 10..50 and Down 48..0, so the data together cover exactly 0..50.
        assertEquals(0, y.getMin(), 0);
        assertEquals(50, y.getMax(), 0);
        // Distinct colours and symbol shapes are needed for the pixel checks to tell the series
        // apart.
        assertFalse(color(c, 0).equals(color(c, 1)));
        assertFalse(c.getDataView(0).getSeries(0).getStyle().getSymbolStyle().getShape()
                == c.getDataView(0).getSeries(1).getStyle().getSymbolStyle().getShape());
        assertPointsDrawn(c, img);
        // the legend shows each series' colour
        for (int s = 0; s < 2; s++) {
            // Legend bounds are used unchanged as image coordinates; the scan stops at the first
            // pixel in the series colour.
            Rectangle lb = c.getLegend().getBounds();
            Point found = null;
            for (int x = lb.x; x < lb.x + lb.width && found == null; x++) {
                for (int yy = lb.y; yy < lb.y + lb.height && found == null; yy++) {
                    if (img.getRGB(x, yy) == color(c, s).getRGB()) {
                        found = new Point(x, yy);
                    }
                }
            }
            assertNotNull("legend colour of series " + s, found);
        }
        // header and footer show their text: dark pixels inside their bounds
        Rectangle[] texts = {c.getHeader().getBounds(), c.getFooter().getBounds()};
        for (int i = 0; i < texts.length; i++) {
            Rectangle hb = texts[i];
            // A zero height would leave nothing to scan; this assertion fails first and names the
            // cause.
            assertTrue(hb.height > 0);
            boolean text = false;
            for (int x = hb.x; x < hb.x + hb.width; x++) {
                for (int yy = hb.y; yy < hb.y + hb.height; yy++) {
                    // The low byte is the blue channel; below 0x60 is taken as dark text on the
                    // light background.
                    text |= (img.getRGB(x, yy) & 0xff) < 0x60;
                }
            }
            assertTrue(text);
        }
    }

    @Test
    public void scatterDrawsNoLinesAndPlotBreaksAtHoles() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        BufferedImage img = shot(c);
        // x runs 1..5 evenly, so a line joining points 0 and 1 of Up passes their midpoint.
        assertTrue(near(img, mid(at(c, 0, 0), at(c, 0, 1)), color(c, 0), 1));
        assertTrue(near(img, mid(at(c, 1, 2), at(c, 1, 3)), color(c, 1), 1));
        // The midpoint of Down's points 0 and 2 lies at the x of the hole, where a line bridging
        // the gap would pass.
        assertFalse(near(img, mid(at(c, 1, 0), at(c, 1, 2)), color(c, 1), 1));

        // The same chart is switched to scatter and drawn again, so only the chart type differs.
        c.getDataView(0).setChartType(JCChart.SCATTER_PLOT);
        img = shot(c);
        assertPointsDrawn(c, img);
        assertFalse(near(img, mid(at(c, 0, 0), at(c, 0, 1)), color(c, 0), 1));
    }

    /** A source whose data the test replaces, firing the change as an editable source does. */
    static class Source extends JCDefaultDataSource {
        /**
         * One x row serves both series; the second y row is a flat {0, 0} series.
         */
        void set(double[] x, double[] y) {
            xvalues = new double[][] {x};
            yvalues = new double[][] {y, {0, 0}};
            // updateChart notifies the chart using this source; the tests rely on the next render
            // showing the new values.
            updateChart(12, 0, 0);
        }
    }

    @Test
    public void theLastPointOnThePlotEdgeHasItsSymbol() {
        JCChart c = JCAxisTest.chart(new double[] {2, 4, 6, 8, 10, 12}, new double[] {1, 3, 2, 5, 4, 6}, 300, false);
        // Renders without a display, so no layout call is needed first.
        BufferedImage img = (BufferedImage)c.serverSnapshot();
        // right of the last point the line does not reach, only the symbol
        Point last = at(c, 0, 5);
        // Two pixels right of the last point, no line continues, so only its symbol can give the
        // series colour.
        assertEquals(color(c, 0).getRGB(), img.getRGB(last.x + 2, last.y));
    }

    @Test
    public void anInvertedPlotRunsXUpAndYAcross() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        c.getDataView(0).setInverted(true);
        BufferedImage img = shot(c);
        assertPointsDrawn(c, img);
        // Up rises 10 by 10 with x: its points go right along y and up along x
        for (int p = 1; p < 5; p++) {
            // Inverted, rising x goes up the screen (smaller y) and rising y goes right.
            assertTrue(at(c, 0, p).x > at(c, 0, p - 1).x && at(c, 0, p).y < at(c, 0, p - 1).y);
        }
        Rectangle plot = c.getChartArea().getPlotRect();
        Point first = at(c, 0, 0);
        Point last = at(c, 0, 4);
        // Up covers 40 of the y axis's 50 units, now laid horizontally: width 300 gives 240
        // pixels.
        assertEquals(last.x - first.x, plot.width * 40 / 50.0, 1);
        // x 1..5 fills the x axis, which now runs the whole plot height.
        assertEquals(first.y - last.y, plot.height, 1);
    }

    @Test
    public void newDataRedrawsWithTheNewRange() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        // The first render scales the y axis to plot.dat's 0..50.
        shot(c);
        JCAxis y = c.getDataView(0).getYAxis();
        assertEquals(50, y.getMax(), 0);
        Source src = new Source();
        src.set(new double[] {1, 2}, new double[] {0, 400});
        c.getDataView(0).setDataSource(src);
        BufferedImage img = shot(c);
        // The axis fetched before the source change is still the one rescaled, now to the new
        // 0..400.
        assertEquals(400, y.getMax(), 0);
        assertTrue(near(img, at(c, 0, 1), color(c, 0), 1));
        src.set(new double[] {1, 2}, new double[] {0, 900});
        img = shot(c);
        // Only a lower bound is checked for the second change, which must still cover 900.
        assertTrue(y.getMax() >= 900);
        assertTrue(near(img, at(c, 0, 1), color(c, 0), 1));
    }

    @Test
    public void makeChartReadsASerializedChart() throws Exception {
        JCChart c = chart(JCChart.SCATTER_PLOT);
        // The chart is laid out once before it is written out.
        shot(c);
        File f = File.createTempFile("chart", ".ser");
        f.deleteOnExit();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
        out.writeObject(c);
        out.close();
        JCChart back = JCChart.makeChart(f.getPath());
        assertNotNull(back);
        assertEquals(JCChart.SCATTER_PLOT, back.getDataView(0).getChartType());
        assertEquals(2, back.getDataView(0).getNumSeries());
        // The read chart gets its size before shot lays it out again.
        back.setSize(400, 300);
        assertPointsDrawn(back, shot(back));
    }

    @Test
    public void serverRendererPaintsWithoutDisplay() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        BufferedImage img = (BufferedImage)c.serverSnapshot();
        assertEquals(400, img.getWidth());
        assertPointsDrawn(c, img);
    }

    @Test
    public void minAboveMaxIsReportedAndMaxGoesBackToDefault() throws Exception {
        JCChart c = chart(JCChart.PLOT);
        JCAxis y = c.getDataView(0).getYAxis();
        // Min is set above max so rendering must resolve the conflict.
        y.setMin(30);
        y.setMax(20);
        // System.err is swapped for a buffer to capture the message; finally restores it even if
        // rendering throws.
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        BufferedImage img;
        try {
            img = (BufferedImage)c.serverSnapshot();
        } finally {
            System.setErr(err);
        }
        // The message is the two bundle strings in sequence, looked up in the chart's locale.
        assertTrue(buf.toString(), buf.toString().contains(JCChartBundle.string(JCChartBundle.key105, c.getLocale())
                + JCChartBundle.string(JCChartBundle.key130, c.getLocale())));
        assertTrue(y.getMaxIsDefault());
        assertEquals(30, y.getMin(), 0);
        // Max returns to its default, taken from the data's 50, while min keeps the 30 the test
        // set.
        assertEquals(50, y.getMax(), 0);
        // Up's point 3 is 40, inside 30..50, so it is still drawn.
        assertTrue(near(img, at(c, 0, 3), color(c, 0), 1));
    }
}
