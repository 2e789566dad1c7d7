/*
 * Checks that a right-button press on a chart that allows user changes opens its customizer in a
 * showing window, and that a second press keeps the same customizer and window. Trigger 0 is bound
 * to the meta mask with action 6, which matches the BUTTON3 press built here. The test is skipped
 * without a display.
 */
package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.EventTrigger;
import com.klg.jclass.chart.JCChart;

import java.awt.Event;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class ChartCustomizerTest {

    /** The right button (as set up in JCChart.main) opens the chart's customizer; a second press reuses it. */
    @Test
    public void rightButtonOpensOneCustomizerWindow() {
        // A window is opened, so a display is needed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        JCChart chart = new JCChart();
        chart.setAllowUserChanges(true);
        chart.setTrigger(0, new EventTrigger(Event.META_MASK, 6));
        MouseEvent e = new MouseEvent(chart, MouseEvent.MOUSE_PRESSED, 0, Event.META_MASK, 10, 10, 1, false, MouseEvent.BUTTON3);
        chart.mousePressed(e);
        ChartCustomizer c = (ChartCustomizer)chart.customizer;
        Window w = SwingUtilities.getWindowAncestor(c);
        assertTrue(w.isShowing());
        // The chart's default view has no name, so its node reads "0: ".
        assertEquals("0: ", c.dataViewList.tree.getRoot().getChildAt(0).toString());
        chart.mousePressed(e);
        assertSame(c, chart.customizer);
        assertSame(w, SwingUtilities.getWindowAncestor(c));
        // Disposing the window keeps it from outliving the test.
        w.dispose();
    }
}
