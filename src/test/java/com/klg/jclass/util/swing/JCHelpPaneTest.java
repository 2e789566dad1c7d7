/*
 * Drives JCHelpPane with HTML pages written to a temporary folder. Every call on the pane, and
 * every read of its fields, runs on the Swing event thread through invokeAndWait. After each link
 * or back or forward press, the test polls urlStack, currentStackPosition and movingThroughStack
 * until they reach the expected values. A second test checks that the back and forward buttons
 * join a toolbar the frame already has, and leave it again.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.net.URL;

import javax.swing.JInternalFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JCHelpPaneTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private JCHelpPane pane;

    /**
     * Writes a small HTML page and returns its file URL; the TemporaryFolder rule deletes the
     * files after each test.
     */
    private URL page(String name, String body) throws Exception {
        File f = new File(dir.getRoot(), name);
        FileWriter w = new FileWriter(f);
        w.write("<html><body>" + body + "</body></html>");
        w.close();
        return f.toURI().toURL();
    }

    private void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until the runnable has finished on the event thread.
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the history holds <i>size</i> pages, the viewer is at <i>position</i> and no
     * back or forward is pending. */
    private void waitForHistory(final int size, final int position) throws Exception {
        // A one-element array lets the anonymous Runnable pass its result back.
        final boolean[] done = new boolean[1];
        // Up to 500 polls 20 ms apart, about ten seconds, before the assert fails and prints the
        // history.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            onEdt(new Runnable() {
                public void run() {
                    done[0] = pane.urlStack.size() == size && pane.currentStackPosition == position
                            && pane.movingThroughStack == 0;
                }
            });
        }
        assertTrue("history " + pane.urlStack + " at " + pane.currentStackPosition, done[0]);
    }

    private void link(final URL url) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Fires an ACTIVATED event straight on the contents pane, as a clicked link would,
                // without any mouse input.
                pane.getContentsPane().fireHyperlinkUpdate(
                        new HyperlinkEvent(pane.getContentsPane(), HyperlinkEvent.EventType.ACTIVATED, url));
            }
        });
    }

    private void press(final JCAction action) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The actions are called with a null event.
                action.actionPerformed(null);
            }
        });
    }

    /** Local contents and view pages; a link in the contents loads the viewer and is
     * recorded; back and forward move through the history, also after a back that failed. */
    @Test
    public void linksAndHistory() throws Exception {
        final URL contents = page("contents.html", "<a href=\"b.html\">B</a>");
        final URL a = page("a.html", "page A");
        final URL b = page("b.html", "page B");
        final URL c = page("c.html", "page C");
        onEdt(new Runnable() {
            public void run() {
                // The view page a becomes the only history entry, at position 0.
                pane = new JCHelpPane(contents, a);
            }
        });
        waitForHistory(1, 0);
        assertEquals(contents, pane.getContentsPage());
        assertFalse(pane.backAction.isEnabled());

        // Following the link adds b after a, at position 1.
        link(b);
        waitForHistory(2, 1);
        assertEquals(b, pane.getViewPage());
        assertTrue(pane.getViewPane().getText().indexOf("page B") >= 0);
        assertTrue(pane.backAction.isEnabled());
        assertFalse(pane.forwardAction.isEnabled());

        // Back moves the position but keeps both entries, so the size stays 2.
        press(pane.backAction);
        waitForHistory(2, 0);
        assertEquals(a, pane.getViewPage());
        assertTrue(pane.forwardAction.isEnabled());
        press(pane.forwardAction);
        waitForHistory(2, 1);
        assertEquals(b, pane.getViewPage());

        // A back whose page cannot be loaded; the next link is still recorded.
        new File(dir.getRoot(), "a.html").delete();
        // a.html was deleted, so this back cannot load its page.
        press(pane.backAction);
        link(c);
        // The history must settle at two entries with c at index 1 and nothing pending, so the
        // failed back does not leave the pane stuck.
        waitForHistory(2, 1);
        assertEquals(c, pane.urlStack.elementAt(1));
        assertEquals(c, pane.getViewPage());
    }

    /** The back and forward buttons join a toolbar the window already has, and leave it when
     * the toolbar option is turned off. */
    @Test
    public void buttonsLeaveExistingToolBar() throws Exception {
        // The toolbar is placed in the frame before the pane is added.
        final JToolBar bar = new JToolBar();
        final int[] counts = new int[2];
        onEdt(new Runnable() {
            public void run() {
                JInternalFrame f = new JInternalFrame();
                f.getContentPane().add(bar, BorderLayout.NORTH);
                pane = new JCHelpPane();
                f.getContentPane().add(pane);
                // Connecting adds the back and forward buttons, two components, to the existing
                // bar.
                pane.connectToToolBar();
                counts[0] = bar.getComponentCount();
                // Turning the option off removes both buttons again.
                pane.setUseToolBar(false);
                counts[1] = bar.getComponentCount();
            }
        });
        assertEquals(2, counts[0]);
        assertEquals(0, counts[1]);
    }
}
