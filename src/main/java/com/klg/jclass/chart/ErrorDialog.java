package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reports an error to the user: a message dialog where there is a display, standard error where
 * there is none.
 */
class ErrorDialog {

    /**
     * No instances are made; raise is static.
     */
    private ErrorDialog() {
    }

    /**
     * Reports a message.
     * @param owner the chart part the message is about: a JCAxis, a chart or another component
     * @param message the text
     */
    static void raise(Object owner, String message) {
        Component parent = null;
        Locale locale = Locale.getDefault();
        if (owner instanceof JCAxis) {
            JCAxis axis = (JCAxis)owner;
            parent = axis.getParentChart();
            // An axis without its own locale leaves the default locale in place.
            if (axis.locale != null) {
                locale = axis.locale;
            }
        } else if (owner instanceof Component) {
            parent = (Component)owner;
            // Component.getLocale throws when neither the component nor any parent has a locale;
            // the default locale is then kept.
            try {
                locale = parent.getLocale();
            } catch (Exception e) {
            }
        }
        final String title = JCChartBundle.string("com.klg.jclass.chart.Key89", locale);
        // With no display a dialog cannot be shown, so the title and message go to standard error.
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
            return;
        }
        // Shown later, not at once: the checks that raise this run during layout and paint, and
        // a modal dialog there would let a nested paint repeat the check before it is mended.
        final Component dialogParent = parent;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(dialogParent, message, title, JOptionPane.ERROR_MESSAGE);
            }
        });
    }
}
