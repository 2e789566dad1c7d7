package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The page shown in place of an editor page that could not be loaded: it shows that page's
 * name, given to setObject as a String. Other objects are kept as the edited object but not shown.
 */
public class DefaultPropertyPage extends JPropertyPage
{
    /**
     * Null until init; setObject with a String needs init to have run.
     */
    private JLabel label = null;

    /**
     * Builds the page: one centred label for the name.
     */
    public void init() {
        super.init();
        setLayout(new BorderLayout());
        label = new JLabel("", SwingConstants.CENTER);
        add(label, BorderLayout.CENTER);
    }

    /**
     * Sets the edited object; a String is the name of the missing page and is shown.
     * @param o the object, or the name of the missing page
     */
    public void setObject(Object o) {
        super.setObject(o);
        // Only a String is shown; any other object leaves the label as it was.
        if (o instanceof String) {
            label.setText((String)o);
        }
    }
}
