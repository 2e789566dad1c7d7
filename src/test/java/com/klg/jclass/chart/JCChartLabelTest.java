/*
 * Adds chart labels to a plot chart through its label manager, draws the chart off screen, and
 * checks where each label component and connector line lands, using pixels from JCChartTest.at.
 * Dwell labels add no child component; instead they become the tooltip content when the mouse
 * rests on their point. JCDefaultChartLabelManager makes auto labels per series and point, and
 * their rows must stay in step as the test's Source inserts and removes series and points.
 * Removing or replacing labels must take their components, lines and dwell list away from the
 * chart.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.Assume;
import org.junit.Test;

/**
 * Chart labels through JCChart (plot.dat: Up 10..50, Down 48..0 over x 1..5):
 * placed at pixels, data coordinates and data points, shown as dwell
 * tooltips, made per point as auto labels, and removed.
 */
public class JCChartLabelTest {

    /**
     * Builds a label from the attach method, anchor and offset the tests pass in, with no change
     * to those values.
     */
    static JCChartLabel label(String text, int method, int anchor, Point offset) {
        JCChartLabel l = new JCChartLabel(text);
        l.setAttachMethod(method);
        l.setAnchor(anchor);
        l.setOffset(offset);
        return l;
    }

    static JCChartLabel pointLabel(JCChart c, int series, int point) {
        // Attaches by data index with zero offset, so the label marks the given point of the first
        // view.
        JCChartLabel l = label("P", 3, 10, new Point(0, 0));
        l.setDataIndex(new JCDataIndex(point, c.getDataView(0).getSeries(series)));
        return l;
    }

    /** A mouse move over the chart; the chart gets a peer so that it shows and can find its area, as on screen. */
    static MouseEvent move(JCChart c, Point p) {
        if (!c.isDisplayable()) {
            c.addNotify();
        }
        // The event and screen coordinates are both p, with no modifiers and a click count of 0.
        return new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, p.x, p.y, p.x, p.y, 0, false, 0);
    }

    static JCDefaultChartLabelManager manager(JCChart c) {
        return (JCDefaultChartLabelManager)c.getChartLabelManager();
    }

    @Test
    public void labelsSitAtPixelDataCoordAndDataPointAndTheConnectorIsDrawn() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        JCChartLabel pixel = label("Pixel", 1, 6, new Point(5, 5));
        pixel.setCoord(new Point(60, 70));
        JCChartLabel coord = label("Coord", 2, 9, new Point(0, 0));
        coord.setDataView(c.getDataView(0));
        coord.setDataCoord(new JCDataCoord(3, 30));
        JCChartLabel point = label("Point", 3, 3, new Point(-40, -30));
        point.setDataIndex(new JCDataIndex(4, c.getDataView(0).getSeries(1)));
        point.setConnected(true);
        JCChartLabelManager m = c.getChartLabelManager();
        m.addChartLabel(pixel);
        m.addChartLabel(coord);
        m.addChartLabel(point);
        BufferedImage img = JCChartTest.shot(c);

        // The pixel label sits at its coord plus its offset: (60, 70) + (5, 5) = (65, 75).
        assertEquals(new Point(65, 75), pixel.component.getLocation());
        Rectangle b = coord.component.getBounds();
        // The coord label's centre lies on the data point (3, 30), which in plot.dat is point 2 of
        // the Up series.
        assertEquals(JCChartTest.at(c, 0, 2), new Point(b.x + b.width / 2, b.y + b.height / 2));
        Point p = JCChartTest.at(c, 1, 4);
        b = point.component.getBounds();
        // The point label's bottom right corner sits at the point moved by the offset (-40, -30).
        assertEquals(new Point(p.x - 40, p.y - 30), new Point(b.x + b.width, b.y + b.height));
        assertSame(c, point.line.getParent());
        // The connector is a child of the chart with a higher z-order index than the label, so
        // Swing paints it beneath the label.
        assertTrue(c.getComponentZOrder(point.line) > c.getComponentZOrder(point.component));
        Point mid = JCChartTest.mid(p, new Point(p.x - 40, p.y - 30));
        // The pixel midway between the point and the offset corner has the foreground colour,
        // which shows the connector was drawn.
        assertTrue(JCChartTest.near(img, mid, c.getForeground(), 1));

        // a label moved is placed again at the next paint; the labels follow their points when the chart changes size
        pixel.setCoord(new Point(100, 100));
        c.snapshot();
        // After the snapshot, the new coord (100, 100) plus the offset gives (105, 105).
        assertEquals(new Point(105, 105), pixel.component.getLocation());
        c.setSize(600, 400);
        JCChartTest.shot(c);
        p = JCChartTest.at(c, 1, 4);
        b = point.component.getBounds();
        assertEquals(new Point(p.x - 40, p.y - 30), new Point(b.x + b.width, b.y + b.height));
    }

    @Test
    public void connectorLineLeavesTheMouseToThePointItJoins() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        JCChartLabel l = pointLabel(c, 1, 4);
        l.setOffset(new Point(-40, -30));
        l.setConnected(true);
        c.getChartLabelManager().addChartLabel(l);
        JCChartTest.shot(c);
        Point p = JCChartTest.at(c, 1, 4);
        move(c, p);
        // Even with the connector ending at p, pick at p still finds point 4.
        assertEquals(4, c.pick(p, null).getPoint());
    }

    @Test
    public void dwellLabelIsTheTooltipOnlyOverItsPoint() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        JCChartLabel dwell = pointLabel(c, 0, 2);
        dwell.setDwellLabel(true);
        int children = c.getComponentCount();
        c.getChartLabelManager().addChartLabel(dwell);
        // Adding a dwell label adds no child component to the chart.
        assertEquals(children, c.getComponentCount());
        JCChartTest.shot(c);

        Point p = JCChartTest.at(c, 0, 2);
        // Over its own point the tooltip text is empty but not null, the tip appears at the point,
        // and the tooltip holds the label's own component.
        assertEquals("", c.getToolTipText(move(c, p)));
        assertEquals(p, c.getToolTipLocation(move(c, p)));
        JToolTip tip = c.createToolTip();
        assertSame(dwell.component, tip.getComponent(0));

        Point other = JCChartTest.at(c, 1, 4);
        // Over another point there is no text, no location and an empty tooltip.
        assertNull(c.getToolTipText(move(c, other)));
        assertNull(c.getToolTipLocation(move(c, other)));
        assertEquals(0, c.createToolTip().getComponentCount());
    }

    /** A source whose y rows the test replaces, over x 0, 1, ... */
    static class Source extends com.klg.jclass.chart.data.JCDefaultDataSource {
        void set(double[][] y) {
            xvalues = null;
            yvalues = y;
            check();
            updateChart(12, 0, 0);
        }
    }

    @Test
    public void autoLabelsFollowSeriesAndPoints() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        JCChartTest.shot(c);
        ChartDataView v = c.getDataView(0);
        int children = c.getComponentCount();
        // made by the manager, not the view, so that the view leaves them to the manager's add and remove calls when its data changes
        JCDefaultChartLabelManager m = manager(c);
        m.generateAutoLabels(v);
        JCChartLabel[][] list = m.getAutoLabelList(v);
        // Two series of five points give 2 rows of 5 labels and 10 dwell labels, none of them
        // added as chart children.
        assertEquals(2, list.length);
        assertEquals(5, list[0].length);
        assertEquals(10, m.dwellLabels.size());
        assertEquals(children, c.getComponentCount());
        // Point 2 of series 0 is x 3, y 30 in plot.dat.
        assertEquals(" (3.0,30.0) ", ((JLabel)list[0][2].component).getText());
        assertEquals("", c.getToolTipText(move(c, JCChartTest.at(c, 0, 2))));
        // Asking for the tooltip over that point makes its label the current dwell label.
        assertSame(list[0][2], m.getCurrentDwellLabel());

        // a series inserted in front: its labels come first, the old rows follow
        Source src = new Source();
        src.set(new double[][] {{1, 2, 3, 4, 5}, {10, 20, 30, 40, 50}, {48, 38, 28, 18, 0}});
        v.setDataSource(src);
        // Called with series 0 and point -1 after a series has been inserted at the front.
        m.addAutoLabels(v, 0, -1);
        JCChartLabel[][] after = m.getAutoLabelList(v);
        assertEquals(3, after.length);
        // The old rows are the same arrays, each moved down by one.
        assertSame(list[0], after[1]);
        assertSame(list[1], after[2]);
        // With no x values, x is the point index, so point 3 of the new row {1, 2, 3, 4, 5} reads
        // x 3, y 4.
        assertEquals(" (3.0,4.0) ", ((JLabel)after[0][3].component).getText());
        JCChartTest.shot(c);
        // Old series 0 is now series 1, so the dwell label found there is after[1][2].
        c.getToolTipText(move(c, JCChartTest.at(c, 1, 2)));
        assertSame(after[1][2], m.getCurrentDwellLabel());
        // a point added to every series
        src.set(new double[][] {{1, 2, 3, 4, 5, 6}, {10, 20, 30, 40, 50, 60}, {48, 38, 28, 18, 0, 5}});
        // Called with series -1 and point 5 after every series grew a sixth point. Three rows of 6
        // make 18 dwell labels, and point 5 of the middle row is x 5, y 60.
        m.addAutoLabels(v, -1, 5);
        assertEquals(6, m.getAutoLabelList(v)[1].length);
        assertEquals(" (5.0,60.0) ", ((JLabel)m.getAutoLabelList(v)[1][5].component).getText());
        assertEquals(18, m.dwellLabels.size());

        // the last point and the first series go, and their labels with them
        JCChartLabel gone = after[0][3];
        src.set(new double[][] {{1, 2, 3, 4, 5}, {10, 20, 30, 40, 50}, {48, 38, 28, 18, 0}});
        // Each removal is reported after the data already lacks the point, then the series,
        // leaving 2 rows of 5, which is 10 labels in all.
        m.removeAutoLabels(v, -1, 5);
        src.set(new double[][] {{10, 20, 30, 40, 50}, {48, 38, 28, 18, 0}});
        m.removeAutoLabels(v, 0, -1);
        after = m.getAutoLabelList(v);
        assertEquals(2, after.length);
        assertEquals(5, after[1].length);
        assertEquals(10, m.getNumChartLabels());
        assertFalse(m.dwellLabels.contains(gone));

        // other chart types show the y value only
        v.setChartType(JCChart.RADAR);
        m.generateAutoLabels(v);
        // Point 2 of the Down row {48, 38, 28, 18, 0} is 28.
        assertEquals(" 28.0 ", ((JLabel)m.getAutoLabelList(v)[1][2].component).getText());
    }

    @Test
    public void autoLabelsAreMadeAgainForNewData() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        ChartDataView v = c.getDataView(0);
        // With auto labelling on, the labels are remade when the chart is drawn after the source
        // changes, with no call to the manager.
        v.setAutoLabel(true);
        JCChartTest.shot(c);
        Source src = new Source();
        src.set(new double[][] {{1, 2, 3}});
        v.setDataSource(src);
        JCChartTest.shot(c);
        // One series of three points gives three labels, and point 2 is x 2, y 3.
        assertEquals(3, manager(c).getNumChartLabels());
        assertEquals(" (2.0,3.0) ", ((JLabel)manager(c).getAutoLabelList(v)[0][2].component).getText());
        v.setAutoLabel(false);
        // Turning auto labelling off drops every label.
        assertEquals(0, manager(c).getNumChartLabels());
    }

    /** Needs a display: auto labels made on a shown chart are laid out before the mouse first rests on a point. */
    @Test
    public void autoLabelsOfAShownChartAreLaidOutWhenMade() throws Exception {
        // The test is skipped where there is no display, since a JFrame must be shown.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final JCChart c = JCChartTest.chart(JCChart.PLOT);
        JFrame f = new JFrame();
        f.getContentPane().add(c);
        f.setSize(500, 400);
        f.setVisible(true);
        Robot robot = new Robot();
        robot.waitForIdle();
        // Auto labelling is switched on from the event dispatch thread, as Swing requires for a
        // shown component, and waitForIdle lets the resulting layout finish.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                c.getDataView(0).setAutoLabel(true);
            }
        });
        robot.waitForIdle();
        JComponent l = manager(c).getAutoLabelList(c.getDataView(0))[0][2].component;
        f.dispose();
        // A label laid out when it was made already has its preferred size.
        assertEquals(l.getPreferredSize(), l.getSize());
    }

    @Test
    public void removedAndReplacedLabelsLeaveNothingBehind() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        int children = c.getComponentCount();
        JCChartLabel a = pointLabel(c, 0, 1);
        a.setConnected(true);
        JCChartLabel b = pointLabel(c, 0, 2);
        b.setDwellLabel(true);
        JCChartLabel d = pointLabel(c, 0, 3);
        JCDefaultChartLabelManager m = manager(c);
        m.addChartLabel(a);
        m.addChartLabel(b);
        m.addChartLabel(d);
        d.setConnected(true);
        JCChartTest.shot(c);
        // Four children were added: a's label and line, and d's label and line. The dwell label b
        // adds none, and d gets a line even though it was connected after being added.
        assertEquals(children + 4, c.getComponentCount());

        m.removeChartLabel(d);
        // Removing d takes both its label and its line.
        assertEquals(children + 2, c.getComponentCount());
        assertNull(d.line.getParent());

        JCChartLabel e = pointLabel(c, 1, 0);
        e.setConnected(true);
        // Replacing the whole list removes a's parts and the dwell list, and leaves e's label and
        // line as the two added children.
        m.setChartLabels(Arrays.asList(new JCChartLabel[] {e}));
        assertNull(a.component.getParent());
        assertNull(a.line.getParent());
        assertNull(m.dwellLabels);
        assertEquals(children + 2, c.getComponentCount());

        // Replacing entry 0 with an unconnected label drops e's line, leaving one added child.
        m.setChartLabels(0, pointLabel(c, 1, 2));
        assertNull(e.line.getParent());
        assertEquals(children + 1, c.getComponentCount());

        m.addChartLabel(b);
        // Clearing everything, even with a dwell label present, restores the original children,
        // empties the dwell list and removes the tooltip manager from the chart's mouse listeners.
        m.removeAllChartLabels();
        assertEquals(children, c.getComponentCount());
        assertEquals(0, m.getNumChartLabels());
        assertNull(m.dwellLabels);
        assertFalse(Arrays.asList(c.getMouseListeners()).contains(ToolTipManager.sharedInstance()));
    }

    @Test
    public void xLabelGeneratorMayReturnAnyObject() throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        c.getDataView(0).getXAxis().labelGenerator = new JCLabelGenerator() {
            public Object makeLabel(double value, int precision) {
                return new StringBuffer("x").append((int)value);
            }
        };
        // The generator's StringBuffer becomes the x text "x3" for point 2, shown next to the y
        // value 30.0.
        assertEquals(" (x3,30.0) ", manager(c).createAutoLabelText(c.getDataView(0), 0, 2));
    }
}
