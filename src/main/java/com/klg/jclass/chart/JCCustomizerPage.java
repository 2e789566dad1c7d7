package com.klg.jclass.chart;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A page that edits the properties of an object, shown in its own window.
 * The chart makes its customizer by class name, then calls init(),
 * setObject(chart) and launch(). Subclasses build their editors in init()
 * and read the object given to setObject.
 */
public class JCCustomizerPage extends JPanel {

    /** The object being edited. */
    protected Object object = null;

    /** The window showing this page, made by the first launch(). */
    protected transient JFrame frame = null;

    /**
     * Builds the page. This page has nothing to build.
     */
    public void init() {
    }

    /**
     * Sets the object that the page edits.
     * @param object the object to edit
     */
    public void setObject(Object object) {
        this.object = object;
    }

    /**
     * Shows the page in its window, making the window on first use.
     */
    public void launch() {
        try {
            // The window is made once and kept, so later launches show the same window. frame is
            // transient, so a deserialized page makes a new one.
            if (frame == null) {
                frame = new JFrame(JCChartBundle.string("com.klg.jclass.chart.Key90"));
                frame.getContentPane().add(this);
                frame.pack();
            }
            frame.setVisible(true);
            frame.toFront();
        }
        catch (Exception e) {
            // A failure to make or show the window, such as HeadlessException where there is no
            // display, is reported instead of thrown to the caller.
            showError(JCChartBundle.string("com.klg.jclass.chart.Key87") + " " + e);
        }
    }

    /**
     * Shows an error message in a dialog, or on the error stream where there
     * is no display.
     * @param message the message
     */
    public static void showError(String message) {
        // JOptionPane cannot open a dialog without a display, so the message goes to the error
        // stream.
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
            return;
        }
        JOptionPane.showMessageDialog(null, message, JCChartBundle.string("com.klg.jclass.chart.Key89"), JOptionPane.ERROR_MESSAGE);
    }
}
