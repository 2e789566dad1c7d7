package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import javax.swing.JOptionPane;

import org.junit.Test;

public class JCProgressHelperTest {

    /** Runs a task of <i>units</i> units through the listener; cancels after unit
     * <i>cancelAt</i> (none if negative). Returns the number of units processed. */
    private static int run(JCProgressHelper helper, JCProgressListener l, int units, int cancelAt) {
        // The begin event carries the task size as its maximum and 0 as its value.
        l.processingBegin(new JCProgressEvent(source, "task", units, 0, null));
        int done = 0;
        for (int i = 1; i <= units; i++) {
            JCProgressEvent e = new JCProgressEvent(source, "task", units, i, "unit " + i);
            l.processingUnit(e);
            // Once the dialog's pane holds "Cancel", the listener marks the next unit aborted. So
            // with cancelAt 3, unit 4 stops and 3 units are counted.
            if (e.isAbort())
                break;
            done++;
            if (i == cancelAt) {
                // What pressing Cancel in the dialog does to its option pane.
                helper.optionPane = new JOptionPane();
                helper.optionPane.setValue("Cancel");
            }
        }
        // The end event reports only the units actually done.
        l.processingEnd(new JCProgressEvent(source, "task", units, done, null));
        return done;
    }

    private static final Object source = new Object();

    /** A task runs to its end and completes; a cancel stops it, and the next run is not
     * stopped by the earlier cancel. */
    @Test
    public void listenerRunsAndCancels() {
        JCProgressHelper helper = new JCProgressHelper(null, "static", 0, 10);
        // No dialog is popped up within the test (none can be shown headless).
        helper.setTimeToPopup(600000);
        // Both delays are 600000 ms (10 minutes), far longer than the test runs.
        helper.setTimeToDecideToPopup(600000);
        JCProgressListener l = helper.createProgressListener();

        assertEquals(5, run(helper, l, 5, -1));
        assertTrue(helper.progressComplete);
        assertEquals("task", helper.staticMessage);
        assertEquals("unit 5", helper.dynamicMessage);
        // max and value come from the events (5), not from the 0..10 given to the constructor.
        assertEquals(5, helper.max);
        assertEquals(5, helper.value);

        assertEquals(3, run(helper, l, 6, 3));
        assertFalse(helper.isOkayToContinue());
        // A fresh run is not stopped by the earlier cancel.
        assertEquals(6, run(helper, l, 6, -1));
        assertTrue(helper.isOkayToContinue());
    }

    /** Starting again while a run is unfinished ends that run, so its dialog is closed. */
    @Test
    public void restartEndsUnfinishedRun() {
        final int[] ends = new int[1];
        JCProgressHelper helper = new JCProgressHelper(null) {
            public void completeProgress() {
                ends[0]++;
                super.completeProgress();
            }
        };
        helper.setTimeToPopup(600000);
        helper.startProgress();
        // The second start finds the first run unfinished and ends it, so completeProgress runs
        // once.
        helper.startProgress();
        assertEquals(1, ends[0]);
    }
}
