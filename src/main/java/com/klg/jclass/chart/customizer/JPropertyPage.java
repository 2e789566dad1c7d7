package com.klg.jclass.chart.customizer;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of every customizer page: a panel that edits one object. A page builds its contents in
 * init() and shows the object given to setObject.
 */
public class JPropertyPage extends JPanel
{
    /**
     * The package holding the pages and dialogs that outlines name by their simple class name.
     */
    public static final String CUSTOM_PACKAGE = "com.klg.jclass.chart.customizer";

    /** The object this page edits. */
    protected Object object = null;

    /**
     * Creates an empty page; init() builds it.
     */
    public JPropertyPage() {
        super();
    }

    /**
     * Builds the page. The base page has nothing to build.
     */
    public void init() {
    }

    /**
     * Sets the object this page edits.
     * @param o the object to edit
     */
    public void setObject(Object o) {
        object = o;
    }

    /**
     * Returns the object this page edits.
     * @return the edited object, or null
     */
    public Object getObject() {
        return object;
    }

    /**
     * Shows the page's current object again, after it has changed.
     */
    public void setObject() {
        // Passes the object through the subclass's setObject again, so its fields are refreshed.
        setObject(getObject());
    }

    /**
     * Called by a page this page listens to (such as an add/remove dialog) when that page has
     * changed something. The base page does nothing.
     * @param source the page that made the change
     * @param target the object it changed
     */
    public void propertyChanged(Object source, Object target) {
    }

    /**
     * Loads a page by class name, builds it with init() and puts it into a frame of its own, which
     * getFrame returns. The name is looked up in CUSTOM_PACKAGE first, then as a full class name.
     * The frame is not shown.
     * @param className the page's simple or full class name
     * @return the page, or null when no such page can be made
     */
    public static JPropertyPage getFramedPage(String className) {
        JPropertyPage page;
        try {
            // Any failure here, whether not found, not a page or not constructible, falls back to
            // the name as given.
            page = (JPropertyPage)Class.forName(CUSTOM_PACKAGE+"."+className).newInstance();
        }
        catch (Exception e) {
            try {
                page = (JPropertyPage)Class.forName(className).newInstance();
            }
            catch (Exception ex) {
                // Every failure ends in null, never in an exception.
                return null;
            }
        }
        page.init();
        // Packed but never shown; callers reach the frame through getFrame.
        JFrame f = new JFrame();
        f.getContentPane().add(page);
        f.pack();
        return page;
    }

    /**
     * Returns the frame that holds a page.
     * @param page a page, such as one made by getFramedPage
     * @return the page's frame, or null when it is not in a frame
     */
    public static JFrame getFrame(JPropertyPage page) {
        Window w = SwingUtilities.getWindowAncestor(page);
        // A page inside a dialog or another kind of window gives null.
        return (w instanceof JFrame) ? (JFrame)w : null;
    }
}
