package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Vector;

import org.junit.Test;

/**
 * The axis rules the chart jobs rest on: round spacing and labels, the pixel mapping, labels
 * that would overlap, and a log axis over data that reaches zero.
 */
public class JCAxisTest {

    /** A laid-out plot chart of one series. */
    static JCChart chart(final double[] x, final double[] y, int height, boolean log) {
        JCChart c = new JCChart();
        c.setSize(400, height);
        c.getDataView(0).setDataSource(new ChartDataModel() {
            public int getNumSeries() {
                return 1;
            }
            public double[] getXSeries(int s) {
                return x;
            }
            public double[] getYSeries(int s) {
                return y;
            }
        });
        c.getDataView(0).getYAxis().setLogarithmic(log);
        // Lays the chart out off screen, so that ranges, spacing and labels exist before the
        // checks.
        c.serverSnapshot();
        return c;
    }

    /** The shown labels of an axis. */
    static Vector shown(JCAxis axis) {
        Vector v = new Vector();
        Vector labels = axis.getAnnotationHandler().valueLabels;
        for (int i = 0; i < labels.size(); i++) {
            JCValueLabel l = (JCValueLabel)labels.elementAt(i);
            // Labels hidden for overlap stay in valueLabels with invisible text, so only visible
            // ones count.
            if (l.getChartText().isVisible()) {
                v.addElement(l);
            }
        }
        return v;
    }

    @Test
    public void labelsAreRoundStepsThatCoverTheData() {
        JCChart c = chart(new double[] {1, 2, 3, 4, 5, 6}, new double[] {13, 47, 22, 96, 41, 60}, 300, false);
        JCAxis x = c.getDataView(0).getXAxis();
        JCAxis y = c.getDataView(0).getYAxis();
        assertTrue(y.getMin() <= 13 && y.getMax() >= 96);
        double step = y.getNumSpacing();
        // Scales the spacing to a mantissa, e.g. 20 / 10 = 2; only 1, 2 and 5 pass.
        double mant = step / Math.pow(10, Math.floor(Math.log10(step)));
        assertTrue("spacing " + step, Math.abs(mant - 1) < 1e-9 || Math.abs(mant - 2) < 1e-9 || Math.abs(mant - 5) < 1e-9);
        Vector labels = shown(y);
        assertTrue(labels.size() >= 3);
        for (int i = 0; i < labels.size(); i++) {
            JCValueLabel l = (JCValueLabel)labels.elementAt(i);
            // round: whole multiples of the spacing
            double k = l.getValue() / step;
            assertEquals(Math.rint(k), k, 1e-9);
            // Each label's text must parse back to its value.
            assertEquals(l.getValue(), Double.parseDouble(l.getText()), 1e-9);
        }
        // whole steps are written without decimals
        assertEquals("1", ((JCValueLabel)shown(x).elementAt(0)).getText());
        // the range maps onto the plot rectangle, the y axis counting up from its bottom
        Rectangle plot = c.getChartArea().getPlotRect();
        // Screen y grows downward, so the minimum maps to the plot's bottom edge.
        assertEquals(plot.y + plot.height, y.toPixel(y.getMin()));
        assertEquals(plot.y, y.toPixel(y.getMax()));
        assertEquals(plot.x, x.toPixel(x.getMin()));
        assertEquals(plot.x + plot.width, x.toPixel(x.getMax()));
    }

    @Test
    public void labelsThatWouldOverlapAreHidden() {
        // too short for labels at a computed spacing: every whole number is marked
        JCChart c = chart(new double[] {1, 2, 3}, new double[] {0, 10, 20}, 60, false);
        JCAxis y = c.getDataView(0).getYAxis();
        Vector labels = shown(y);
        // Some labels, but not all of them, may be shown.
        assertTrue(labels.size() >= 2 && labels.size() < y.getAnnotationHandler().valueLabels.size());
        for (int i = 1; i < labels.size(); i++) {
            ChartText a = ((JCValueLabel)labels.elementAt(i - 1)).getChartText();
            ChartText b = ((JCValueLabel)labels.elementAt(i)).getChartText();
            // Shown labels run upward in order, each wholly above the one before: the bottom of b
            // is at or above the top of a.
            assertTrue(b.getTop() + b.getHeight() <= a.getTop());
        }
    }

    /**
     * The timeout fails the test, rather than hanging, if range finding over a zero does not end.
     */
    @Test(timeout = 20000)
    public void logAxisOverDataAtZeroStartsAtTheSmallestPositiveValue() {
        JCChart c = chart(new double[] {1, 2, 3}, new double[] {0, 7, 20}, 300, true);
        JCAxis y = c.getDataView(0).getYAxis();
        // A zero has no logarithm; 7 and 20 are covered by whole decades from 1 to 100.
        assertEquals(1, y.getMin(), 0);
        assertEquals(100, y.getMax(), 0);
        Vector labels = shown(y);
        assertEquals("1", ((JCValueLabel)labels.firstElement()).getText());
        assertEquals("100", ((JCValueLabel)labels.lastElement()).getText());
    }
}
