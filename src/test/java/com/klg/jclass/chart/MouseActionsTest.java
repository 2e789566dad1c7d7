/*
 * Drives chart actions with synthetic AWT events: each test builds a plot.dat chart, gives it
 * peers, lays it out and binds a trigger, a modifier mask tied to an action number, through
 * addTrigger. Presses, drags, releases and key presses go through dispatchEvent at chart positions
 * taken from unpick or the plot rectangle. Tests then check axis ranges, the chart area's
 * rotation, elevation and depth, the data array, chart events or pick events. Several tests call
 * JCChartTest.shot again after an action so that ranges and positions are read from a fresh
 * layout.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import org.junit.Test;

/**
 * Mouse and key actions, as events dispatched to a laid-out chart of plot.dat (x 1..5; Up:
 * 10..50). The chart gets lightweight peers (addNotify) so that its parts count as showing,
 * which JCChart.getComponentAt asks for; no display is needed.
 */
public class MouseActionsTest {

    /**
     * Extended mask of a held left button; it goes on presses and drags and is dropped on release.
     */
    static final int LEFT = InputEvent.BUTTON1_DOWN_MASK;

    static JCChart chart(int modifiers, int action) throws Exception {
        JCChart c = JCChartTest.chart(JCChart.PLOT);
        // Peers come before layout, so getComponentAt finds the chart's parts while events are
        // handled.
        c.addNotify();
        JCChartTest.shot(c);
        // The trigger is added after layout, so the first event already acts on laid-out parts.
        c.addTrigger(modifiers, action);
        return c;
    }

    static void mouse(JCChart c, int id, int mods, Point p) {
        // Screen coordinates equal chart coordinates, with one click, no popup and the left
        // button.
        c.dispatchEvent(new MouseEvent(c, id, 0, mods, p.x, p.y, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    /** Presses the left button with the given extra modifiers at a, drags to b and releases. */
    static void drag(JCChart c, int mods, Point a, Point b) {
        mouse(c, MouseEvent.MOUSE_PRESSED, LEFT | mods, a);
        mouse(c, MouseEvent.MOUSE_DRAGGED, LEFT | mods, b);
        // The release carries no button mask because the button is up by then.
        mouse(c, MouseEvent.MOUSE_RELEASED, mods, b);
    }

    static void key(JCChart c, char ch) {
        // A KEY_PRESSED with no modifiers, its key code derived from the character.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(ch), ch));
    }

    static JCAxis x(JCChart c) {
        return c.getDataView(0).getXAxis();
    }

    static JCAxis y(JCChart c) {
        return c.getDataView(0).getYAxis();
    }

    static void assertRange(JCAxis a, double min, double max, double tol) {
        assertEquals(min, a.getMin(), tol);
        assertEquals(max, a.getMax(), tol);
    }

    /** The chart position of a point of series Up. */
    static Point up(JCChart c, int point) {
        return JCChartTest.at(c, 0, point);
    }

    static Point plotCentre(JCChart c) {
        Rectangle r = c.getChartArea().getPlotRect();
        // Plot rectangle coordinates are relative to the drawing area, which sits inside the chart
        // area, so both offsets are added to reach chart coordinates; the casts truncate the
        // centre.
        Point p = new Point((int)r.getCenterX(), (int)r.getCenterY());
        p.translate(c.getChartArea().getX() + c.getChartArea().getDrawingArea().x,
                    c.getChartArea().getY() + c.getChartArea().getDrawingArea().y);
        return p;
    }

    /** Records the axes of the chart events. */
    static class Axes extends Vector implements JCChartListener {
        public void changeChart(JCChartEvent e) {
            // The axis of each change event is recorded so tests can check that both axes reported
            // a change.
            addElement(e.getAxis());
        }

        public void paintChart(JCChart chart) {
        }
    }

    @Test
    public void translateShiftsBothAxesByTheDraggedShare() throws Exception {
        JCChart c = chart(0, 2);
        Axes events = new Axes();
        c.addChartListener(events);
        Rectangle plot = c.getChartArea().getPlotRect();
        Point a = plotCentre(c);
        // left by a fifth of the width, up by a quarter of the height
        drag(c, 0, a, new Point(a.x - plot.width / 5, a.y - plot.height / 4));
        // x spans 4 units, so a fifth of the width is 0.8 and 1..5 becomes 1.8..5.8; y spans 50, a
        // quarter is 12.5, so 0..50 becomes -12.5..37.5; integer division of the pixels explains
        // the tolerances.
        assertRange(x(c), 1.8, 5.8, 0.04);
        assertRange(y(c), -12.5, 37.5, 0.5);
        assertTrue(events.contains(x(c)) && events.contains(y(c)));
    }

    @Test
    public void zoomSetsTheDraggedPartAndResetGivesTheRangesBack() throws Exception {
        JCChart c = chart(InputEvent.SHIFT_MASK, 1);
        Axes events = new Axes();
        c.addChartListener(events);
        // from point (2, 20) to point (4, 40); one pixel is under 0.2 in y, 0.02 in x
        drag(c, InputEvent.SHIFT_DOWN_MASK, up(c, 1), up(c, 3));
        // A new layout after the release before the ranges are read.
        JCChartTest.shot(c);
        assertRange(x(c), 2, 4, 0.02);
        assertRange(y(c), 20, 40, 0.2);
        assertTrue(events.contains(x(c)) && events.contains(y(c)));
        // After the 'r' key the ranges match the data's 1..5 and 0..50 exactly.
        key(c, 'r');
        JCChartTest.shot(c);
        assertRange(x(c), 1, 5, 0);
        assertRange(y(c), 0, 50, 0);
    }

    @Test
    public void resetGivesBackTheRangesTheProgramSetBeforeTheZoom() throws Exception {
        JCChart c = chart(InputEvent.SHIFT_MASK, 1);
        // These program-set limits, not the data range, are what reset must bring back.
        y(c).setMin(-10);
        y(c).setMax(40);
        JCChartTest.shot(c);
        drag(c, InputEvent.SHIFT_DOWN_MASK, up(c, 1), up(c, 3));
        JCChartTest.shot(c);
        key(c, 'r');
        JCChartTest.shot(c);
        assertRange(y(c), -10, 40, 0);
        assertRange(x(c), 1, 5, 0);
    }

    @Test
    public void cancelDuringAZoomDragLeavesTheRanges() throws Exception {
        JCChart c = chart(InputEvent.SHIFT_MASK, 1);
        mouse(c, MouseEvent.MOUSE_PRESSED, LEFT | InputEvent.SHIFT_DOWN_MASK, up(c, 1));
        mouse(c, MouseEvent.MOUSE_DRAGGED, LEFT | InputEvent.SHIFT_DOWN_MASK, up(c, 3));
        // The cancel key comes between the drag and the release, so the release must not apply a
        // zoom.
        key(c, 'c');
        mouse(c, MouseEvent.MOUSE_RELEASED, InputEvent.SHIFT_DOWN_MASK, up(c, 3));
        JCChartTest.shot(c);
        assertRange(x(c), 1, 5, 0);
        assertRange(y(c), 0, 50, 0);
    }

    @Test
    public void rotateAndDepthFollowTheDragWithinTheirLimits() throws Exception {
        JCChart c = chart(0, 0);
        JCChartArea area = c.getChartArea();
        Rectangle plot = area.getPlotRect();
        Point a = plotCentre(c);
        // a drag across the whole plot sweeps 90 degrees: right and up by a sixth give 15 each
        drag(c, 0, a, new Point(a.x + plot.width / 6, a.y - plot.height / 6));
        assertEquals(15, area.getRotation(), 1);
        assertEquals(15, area.getElevation(), 1);
        // Two plot sizes left and up would far exceed the range; rotation stops at -45 and
        // elevation at 45.
        drag(c, 0, a, new Point(a.x - 2 * plot.width, a.y - 2 * plot.height));
        assertEquals(-45, area.getRotation());
        assertEquals(45, area.getElevation());

        // Removes the only trigger, at index 0, so the new action is bound to the same unmodified
        // press.
        c.removeTrigger(0);
        c.addTrigger(0, 5);
        // Three tenths of the width give 30, so a full width is 100 of depth; the next two drags
        // hit the limits 100 and 0.
        drag(c, 0, a, new Point(a.x + plot.width * 3 / 10, a.y));
        assertEquals(30, area.getDepth(), 1);
        drag(c, 0, a, new Point(a.x + 2 * plot.width, a.y));
        assertEquals(100, area.getDepth());
        drag(c, 0, a, new Point(a.x - 2 * plot.width, a.y));
        assertEquals(0, area.getDepth());
    }

    @Test
    public void rotateDragTurnsA3DBarChartSideways() throws Exception {
        JCChart c = chart(0, 0);
        c.getDataView(0).setChartType(JCChart.BAR);
        JCChartArea area = c.getChartArea();
        area.setDepth(10);
        area.setElevation(20);
        JCChartTest.shot(c);
        // Offsets of the 3D faces before any drag, the baseline for both comparisons.
        int dx = area.deltaX;
        int dy = area.deltaY;
        Point a = plotCentre(c);
        // right by a sixth of the plot: more of the side faces, less of the top faces
        drag(c, 0, a, new Point(a.x + area.getPlotRect().width / 6, a.y));
        JCChartTest.shot(c);
        assertTrue(area.deltaX > dx && area.deltaY < dy);
        // left by a third: the other way round
        drag(c, 0, a, new Point(a.x - area.getPlotRect().width / 3, a.y));
        JCChartTest.shot(c);
        assertTrue(area.deltaX < dx && area.deltaY > dy);
    }

    @Test
    public void editMovesThePointsYValueOnlyWhenUserChangesAreAllowed() throws Exception {
        JCChart c = chart(0, 3);
        // The test reads this array after each edit, so it relies on edits writing into it.
        double[] data = c.getDataView(0).getDataSource().getYSeries(0);
        // point 2 (3, 30) dragged to the height of point 4 (50), off to the side
        Point to = new Point(up(c, 2).x + 7, up(c, 4).y);
        // User changes are not yet allowed, so the drag must leave 30 in place.
        drag(c, 0, up(c, 2), to);
        assertEquals(30, data[2], 0);

        c.setAllowUserChanges(true);
        drag(c, 0, up(c, 2), to);
        // One pixel is under 0.2 in y; x stays 3 although the drop is 7 pixels to the side, and
        // neighbour point 1 keeps 20.
        assertEquals(50, data[2], 0.2);
        assertEquals(3, c.getDataView(0).getSeries(0).getX(2), 0);
        assertEquals(20, data[1], 0);
        JCChartTest.shot(c);
        // After a new layout point 2 sits within a pixel of the drop height.
        assertEquals(to.y, up(c, 2).y, 1);
    }

    @Test
    public void pickSendsThePointOrNoSeriesOnEmptySpace() throws Exception {
        JCChart c = chart(InputEvent.CTRL_MASK, 4);
        final Vector picks = new Vector();
        c.addPickListener(new JCPickListener() {
            public void pick(JCPickEvent e) {
                picks.addElement(e.getPickResult());
            }
        });
        Point p = JCChartTest.at(c, 1, 3);
        // Pressing two right and one above Down's point 3 still picks that point; the pick fires
        // on the press alone.
        mouse(c, MouseEvent.MOUSE_PRESSED, LEFT | InputEvent.CTRL_DOWN_MASK, new Point(p.x + 2, p.y - 1));
        assertEquals(1, picks.size());
        JCDataIndex di = (JCDataIndex)picks.elementAt(0);
        assertEquals(3, di.getPoint());
        assertEquals(1, di.getSeriesIndex());
        assertSame(c.getDataView(0).getSeries(1), di.getSeries());

        // above the legend, right of the chart area: no part of the chart is there
        Rectangle legend = c.getLegend().getBounds();
        // A pick on empty space still fires, with a null series.
        mouse(c, MouseEvent.MOUSE_PRESSED, LEFT | InputEvent.CTRL_DOWN_MASK, new Point(legend.x + 5, legend.y - 5));
        assertEquals(2, picks.size());
        assertNull(((JCDataIndex)picks.elementAt(1)).getSeries());
    }

    @Test
    public void eachPressFiresTheTriggerOfItsOwnModifiers() throws Exception {
        JCChart c = chart(0, 2);
        c.addTrigger(InputEvent.SHIFT_MASK, 1);
        // AWT treats a right-button press as carrying META_MASK, so the right press below selects
        // this trigger.
        c.addTrigger(InputEvent.META_MASK, 4);
        final Vector picks = new Vector();
        c.addPickListener(new JCPickListener() {
            public void pick(JCPickEvent e) {
                picks.addElement(e);
            }
        });
        drag(c, InputEvent.SHIFT_DOWN_MASK, up(c, 1), up(c, 3));
        JCChartTest.shot(c);
        assertRange(x(c), 2, 4, 0.02);
        // The shift drag zoomed only and fired no pick.
        assertEquals(0, picks.size());
        Point p = up(c, 2);
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, p.x, p.y, p.x, p.y, 1, false, MouseEvent.BUTTON3));
        assertEquals(1, picks.size());
        // The right press picked without changing the zoomed range.
        assertRange(x(c), 2, 4, 0.02);
    }
}
