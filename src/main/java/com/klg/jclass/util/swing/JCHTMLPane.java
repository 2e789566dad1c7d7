package com.klg.jclass.util.swing;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A read-only HTML viewer. A link the user activates is passed to {@link #followLink(URL)}, which
 * by default shows the linked page in this pane. Each page shown fires the bound property
 * {@code "page"} with its URL.
 */
public class JCHTMLPane extends JEditorPane {

    /**
     * Creates an empty viewer.
     */
    public JCHTMLPane() {
        super();
        // Hyperlink clicks are only handled by the HTML kit while the pane is not editable.
        setEditable(false);
        addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only activation is followed; ENTERED and EXITED are ignored, as are links whose
                // target forms no URL.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
                    followLink(e.getURL());
            }
        });
    }

    /**
     * Creates a viewer showing a page. A page that cannot be read is reported on the console.
     * @param url the page
     */
    public JCHTMLPane(URL url) {
        this();
        if (url != null) {
            try {
                setPage(url);
            } catch (IOException e) {
                // A failed load leaves the pane empty instead of throwing from the constructor.
                System.out.println("IOException: " + e);
            }
        }
    }

    /**
     * Creates a viewer showing a page given by a URL or by a file path.
     * @param path the URL or file path of the page
     */
    public JCHTMLPane(String path) {
        this(toURL(path));
    }

    /** Returns the URL a string names, reading it as a file path if it is no URL. */
    private static URL toURL(String path) {
        if (path == null)
            return null;
        try {
            // Text that parses as a URL wins, and anything else is taken as a file path, resolved
            // against the working directory.
            return new URL(path);
        } catch (MalformedURLException e) {
            try {
                return new File(path).toURI().toURL();
            } catch (MalformedURLException e2) {
                System.out.println("MalformedURLException: " + e2);
                // Null makes the URL constructor skip loading and show an empty pane.
                return null;
            }
        }
    }

    /**
     * Called when the user activates a link; shows the linked page in this pane.
     * @param url the page the link points to
     */
    protected void followLink(URL url) {
        // The load runs after the current event, so this listener returns before the page changes.
        new PageLoader(this, this, url);
    }

    /**
     * Loads a page into a pane after the current event, showing the wait cursor on the pane
     * the request came from until the load has started. Creating a PageLoader starts it.
     */
    public static class PageLoader implements Runnable {
        protected JCHTMLPane source;
        protected JCHTMLPane target;
        protected URL url;
        protected Cursor cursor;

        /**
         * Starts loading a page.
         * @param source the pane the request came from
         * @param target the pane that shows the page
         * @param url the page
         */
        public PageLoader(JCHTMLPane source, JCHTMLPane target, URL url) {
            this.source = source;
            this.target = target;
            this.url = url;
            // The cursor is saved before the wait cursor replaces it, so run can put it back.
            cursor = source.getCursor();
            source.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Running later on the event thread lets the wait cursor show before the load starts.
            SwingUtilities.invokeLater(this);
        }

        /** Sets the page of the target pane and gives the source pane back its cursor. */
        public void run() {
            try {
                target.setPage(url);
            } catch (IOException e) {
                System.out.println("IOException: " + e);
            } finally {
                // Restored in finally, so a failed load does not leave the wait cursor on the
                // pane.
                source.setCursor(cursor);
            }
        }
    }
}
