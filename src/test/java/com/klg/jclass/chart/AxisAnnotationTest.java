package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.junit.Test;

/**
 * The axis jobs through JCChart, headless: point, value and time labels, log axes, titles,
 * grids, an axis derived by a formula, reversed axes and label rotation.
 */
public class AxisAnnotationTest {

    /** A PLOT chart of labels.dat (Units 12, 48, 25, 61 at x 1..4, point labels Q1..Q4). */
    static JCChart labelled() throws Exception {
        return JCChartTest.chart(JCChart.PLOT, "labels.dat", 500, 320);
    }

    static BufferedImage shot(JCChart c) {
        return JCChartTest.shot(c);
    }

    /** "value text" of each shown label of an axis. */
    static String shown(JCAxis axis) {
        StringBuffer b = new StringBuffer();
        Vector v = JCAxisTest.shown(axis);
        for (int i = 0; i < v.size(); i++) {
            JCValueLabel l = (JCValueLabel)v.elementAt(i);
            // Values print as doubles, so point 1 with label Q1 reads "1.0 Q1".
            b.append(l.getValue()).append(' ').append(l.getText()).append(i < v.size() - 1 ? ", " : "");
        }
        return b.toString();
    }

    /** A point in the drawing-area space of the chart area, in snapshot pixels. */
    static Point onImage(JCChart c, int x, int y) {
        JCChartArea a = c.getChartArea();
        // Adds the chart area's position and the drawing area's offset within it, mapping
        // drawing-area coordinates onto the snapshot.
        return new Point(a.getX() + a.getDrawingArea().x + x, a.getY() + a.getDrawingArea().y + y);
    }

    @Test
    public void pointLabelsOnXAndValueLabelsOnY() throws Exception {
        JCChart c = labelled();
        JCAxis x = c.getDataView(0).getXAxis();
        JCAxis y = c.getDataView(0).getYAxis();
        // Method 3 shows the point labels Q1..Q4 on x, and method 1 shows only the value labels
        // added to y, as the asserts below check.
        x.setAnnotationMethod(3);
        y.setAnnotationMethod(1);
        y.addValueLabel(new JCValueLabel(20, "Low"));
        y.addValueLabel(new JCValueLabel(40, "Medium"));
        y.addValueLabel(new JCValueLabel(60, "High"));
        shot(c);
        assertEquals("1.0 Q1, 2.0 Q2, 3.0 Q3, 4.0 Q4", shown(x));
        assertEquals("20.0 Low, 40.0 Medium, 60.0 High", shown(y));
        // half a step of room round the first and last point label
        assertEquals(0.5, x.getMin(), 0);
        assertEquals(4.5, x.getMax(), 0);
        // the axis box holds its widest label, though it was sized for numbers
        ChartText medium = ((JCValueLabel)JCAxisTest.shown(y).elementAt(1)).getChartText();
        assertTrue(medium.getLeft() >= y.getLeft());
        // The label's vertical centre must sit on its value's row, within one pixel.
        assertEquals(y.toPixel(40), medium.getTop() + medium.getHeight() / 2, 1);
    }

    @Test
    public void timeLabelsAreDatesFromTheTimeBase() throws Exception {
        JCChart c = JCAxisTest.chart(new double[] {0, 3, 6, 9, 12}, new double[] {1, 2, 3, 4, 5}, 300, false);
        JCAxis x = c.getDataView(0).getXAxis();
        TimeZone utc = TimeZone.getTimeZone("UTC");
        SimpleDateFormat f = new SimpleDateFormat("MMM d", Locale.getDefault());
        f.setTimeZone(utc);
        // The format prints no year, so only the month and day of the parsed base matter.
        Date base = f.parse("Jan 30");
        x.setAnnotationMethod(2);
        x.setTimeBase(base);
        // One unit is 86400000 ms, a day, so axis value 3 labels as three days after the base.
        x.setTimeUnit(86400000L);
        x.setTimeFormat("MMM d");
        x.setTimeZone(utc);
        shot(c);
        // a time axis spans the data, not round numbers
        assertEquals(0, x.getMin(), 0);
        assertEquals(12, x.getMax(), 0);
        Vector labels = JCAxisTest.shown(x);
        assertTrue(labels.size() >= 3);
        assertEquals(f.format(base), ((JCValueLabel)labels.firstElement()).getText());
        for (int i = 0; i < labels.size(); i++) {
            JCValueLabel l = (JCValueLabel)labels.elementAt(i);
            // The cast drops any fraction, so this expects labels on whole days.
            assertEquals(f.format(new Date(base.getTime() + (long)l.getValue() * 86400000L)), l.getText());
        }
    }

    /**
     * Fails after 20 seconds rather than holding up the run if a shot never returns.
     */
    @Test(timeout = 20000)
    public void logAxisHasWholeDecadesAndRejectsAMinOfZero() throws Exception {
        JCChart c = JCAxisTest.chart(new double[] {1, 2, 3, 4, 5}, new double[] {1, 10, 100, 1000, 10000}, 300, true);
        JCAxis y = c.getDataView(0).getYAxis();
        // One decade in pixels; the loop requires every later decade to take the same, within a
        // pixel.
        int step = y.toPixel(1) - y.toPixel(10);
        assertTrue(step > 10);
        for (int e = 1; e < 4; e++) {
            assertEquals(step, y.toPixel(Math.pow(10, e)) - y.toPixel(Math.pow(10, e + 1)), 1);
        }
        // 3 lies log10(3) ≈ 0.477 of a decade above 1, so just under half a step up.
        assertEquals(y.toPixel(1) - step * Math.log10(3), y.toPixelDouble(3), 1);

        Rectangle plot = new Rectangle(c.getChartArea().getPlotRect());
        PrintStream err = System.err;
        // The rejected minimum is reported on standard error, so that stream is captured and
        // restored in finally even if the shot throws.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            y.setMin(0);
            shot(c);
        } finally {
            System.setErr(err);
        }
        // The message is looked up by key in the axis locale, so the check holds in any language.
        assertTrue(out.toString(), out.toString().contains(JCChartBundle.string("com.klg.jclass.chart.Key106", y.locale)));
        // A minimum of 0 is refused and the default, 1, comes back.
        assertTrue(y.getMinIsDefault());
        assertEquals(1, y.getMin(), 0);
        assertEquals("1", ((JCValueLabel)JCAxisTest.shown(y).firstElement()).getText());
        // the bad bound leaves no trace on the layout
        assertEquals(plot, c.getChartArea().getPlotRect());

        // ticks asked to start at 0 start one decade below their stop instead
        JCAnno ticks = y.getDefaultTicks();
        ticks.startValue.value = 0;
        ticks.startValue.isDefault = false;
        // The fields were set directly, so the axis is marked changed by hand before the next
        // shot.
        y.setChanged(true, 2);
        shot(c);
        Vector marks = y.getAnnotations();
        for (int i = 0; i < marks.size(); i++) {
            JCValueLabel l = (JCValueLabel)marks.elementAt(i);
            // Labels belonging to other annotation sets are not constrained here.
            assertTrue(l.anno != ticks || l.getValue() >= 1000);
        }
    }

    @Test
    public void titleGridAndAxisDerivedByAFormula() throws Exception {
        JCChart c = labelled();
        JCAxis y = c.getDataView(0).getYAxis();
        y.getTitle().setText("Units");
        y.setGridVisible(true);
        y.setGridSpacing(20);
        y.getGridStyle().getLineStyle().setColor(Color.green);
        JCAxis y2 = new JCAxis(c.getChartArea(), true, 0);
        c.getChartArea().setYAxis(1, y2);
        // Placement 2 puts this axis right of the plot, which the asserts below check.
        y2.setPlacement(2);
        y2.getTitle().setText("Doubled");
        y2.getFormula().setOriginator(y);
        y2.getFormula().setMultiplier(2);
        // y2 = y * 2 + 100, so a y value of 30 appears as 160.
        y2.getFormula().setConstant(100);
        BufferedImage img = shot(c);
        Rectangle plot = c.getChartArea().getPlotRect();

        // the title stands left of the y axis labels, within the axis box, and is drawn
        JCAxisTitle t = y.getTitle();
        ChartText label = ((JCValueLabel)JCAxisTest.shown(y).firstElement()).getChartText();
        assertTrue(t.getLeft() >= y.getLeft() && t.getLeft() + t.getWidth() <= label.getLeft());
        assertTrue(t.getHeight() > t.getWidth());
        boolean ink = false;
        for (int i = t.getLeft(); i < t.getLeft() + t.getWidth() && !ink; i++) {
            for (int j = t.getTop(); j < t.getTop() + t.getHeight() && !ink; j++) {
                Point p = onImage(c, i, j);
                Color px = new Color(img.getRGB(p.x, p.y));
                // A pixel whose channels sum below 300 counts as ink; white and light fills do
                // not.
                ink = px.getRed() + px.getGreen() + px.getBlue() < 300;
            }
        }
        assertTrue(ink);

        // a grid line every 20 from the axis minimum (10..70), none in between
        int gx = plot.x + plot.width / 2 + 3;
        int lines = 0;
        for (double v = y.getMin() + 20; v < y.getMax(); v += 20) {
            Point p = onImage(c, gx, y.toPixel(v));
            assertEquals(Color.green.getRGB(), img.getRGB(p.x, p.y));
            p = onImage(c, gx, y.toPixel(v + 10));
            // Halfway between two lines, 10 units off, must not be grid colour.
            assertFalse(Color.green.getRGB() == img.getRGB(p.x, p.y));
            lines++;
        }
        // With the axis at 10..70 the loop visits 30 and 50; 70 is the maximum and fails the <
        // bound, so exactly two lines.
        assertEquals(2, lines);

        // the derived axis shows the first one's values x 2 + 100, right of the plot
        assertEquals(y.getMin() * 2 + 100, y2.getMin(), 1e-9);
        assertEquals(y.getMax() * 2 + 100, y2.getMax(), 1e-9);
        assertTrue(y2.getLeft() >= plot.x + plot.width);
        assertTrue(y2.getLeft() + y2.getWidth() <= c.getChartArea().getDrawingArea().width);
        // its labels and its title are measured, the title right of the labels
        ChartText first = ((JCValueLabel)JCAxisTest.shown(y2).firstElement()).getChartText();
        JCAxisTitle t2 = y2.getTitle();
        assertTrue(first.getWidth() > 0 && t2.getWidth() > 0 && t2.getLeft() >= first.getLeft() + first.getWidth());
        Vector labels = JCAxisTest.shown(y2);
        assertTrue(labels.size() >= 3);
        for (int i = 0; i < labels.size(); i++) {
            double v = ((JCValueLabel)labels.elementAt(i)).getValue();
            // Inverting the formula: y2's value 160 must sit where y's 30 does, within half a
            // pixel.
            assertEquals(y.toPixelDouble((v - 100) / 2), y2.toPixelDouble(v), 0.5);
        }
    }

    @Test
    public void aNegativeMultiplierRunsTheDerivedAxisTheOtherWay() {
        JCChart c = JCAxisTest.chart(new double[] {1, 2, 3}, new double[] {-10, 40, 0}, 300, false);
        JCAxis y = c.getDataView(0).getYAxis();
        JCAxis y2 = new JCAxis(c.getChartArea(), true, 0);
        c.getChartArea().setYAxis(1, y2);
        y2.getFormula().setOriginator(y);
        y2.getFormula().setMultiplier(-1);
        shot(c);
        // With multiplier -1 and no constant set, y2's -40 sits on y's 40, so y2 runs the other
        // way.
        assertEquals(y.toPixel(40), y2.toPixel(-40));
        assertEquals(y.toPixel(-10), y2.toPixel(10));
        assertEquals("-40", ((JCValueLabel)JCAxisTest.shown(y2).firstElement()).getText());
    }

    @Test
    public void anXAxisAtTheTopTakesItsRoomAtTheTop() throws Exception {
        JCChart c = labelled();
        JCAxis x = c.getDataView(0).getXAxis();
        x.setPlacement(2);
        x.getTitle().setText("Quarter");
        shot(c);
        Rectangle plot = c.getChartArea().getPlotRect();
        // the axis and its title lie between the top of the area and the plot, no band is left below
        assertTrue(x.getTop() >= 0 && x.getTitle().getTop() >= 0);
        assertEquals(plot.y, x.getTop() + x.getHeight());
        // Any band left below the plot is thinner than the axis, so no room was kept for it there.
        assertTrue(c.getChartArea().getDrawingArea().height - plot.y - plot.height < x.getHeight());
    }

    @Test
    public void reversedXAxisDrawsTheFirstPointOnTheRight() throws Exception {
        JCChart c = labelled();
        c.getDataView(0).getXAxis().setReversed(true);
        BufferedImage img = shot(c);
        ChartDataViewSeries s = c.getDataView(0).getSeries(0);
        Point first = c.unpick(0, s);
        Point last = c.unpick(3, s);
        assertTrue(first.x > last.x);
        Color col = s.getStyle().getLineStyle().getColor();
        assertTrue(JCChartTest.near(img, first, col, 1));
        assertTrue(JCChartTest.near(img, last, col, 1));
        Rectangle plot = c.getChartArea().getPlotRect();
        // Reversed, the axis minimum maps to the plot's right edge.
        assertEquals(plot.x + plot.width, c.getDataView(0).getXAxis().toPixel(c.getDataView(0).getXAxis().getMin()));
    }

    @Test
    public void labelAndTitleRotationAndOriginPlacement() throws Exception {
        JCChart c = labelled();
        JCAxis x = c.getDataView(0).getXAxis();
        JCAxis y = c.getDataView(0).getYAxis();
        x.setAnnotationMethod(3);
        shot(c);
        int flat = x.getHeight();
        // Rotation 1 turns the labels to DEG_90, as asserted below.
        x.setAnnotationRotation(1);
        // Origin placement 2 moves the y origin to the axis maximum, as asserted below.
        y.setOriginPlacement(2);
        y.getTitle().setText("Units");
        y.getTitle().setRotation(ChartText.DEG_0);
        y.getTitle().setPlacement(com.klg.jclass.util.legend.JCLegend.NORTH);
        shot(c);
        // turned on their side, the labels make the x axis thicker and stay inside it
        ChartText q1 = ((JCValueLabel)JCAxisTest.shown(x).firstElement()).getChartText();
        assertEquals(ChartText.DEG_90, q1.getRotation());
        assertTrue(q1.getHeight() > q1.getWidth());
        assertTrue(x.getHeight() > flat);
        assertTrue(q1.getTop() + q1.getHeight() <= x.getTop() + x.getHeight());
        assertEquals(y.getMax(), y.origin.value, 0);
        // a title given its own rotation keeps it, its box fits it, and north puts it at the top
        JCAxisTitle t = y.getTitle();
        assertEquals(ChartText.DEG_0, t.getRotation());
        assertTrue(t.getWidth() > t.getHeight() && t.getLeft() >= y.getLeft());
        assertEquals(c.getChartArea().getPlotRect().y, t.getTop());
    }
}
