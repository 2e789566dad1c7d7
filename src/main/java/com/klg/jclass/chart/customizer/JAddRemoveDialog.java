package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.JCListenerList;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the pages that add an item to, or remove one from, the object of an outline page. The
 * page is shown in its own frame (see JPropertyPage.getFramedPage). Its object is the item to add
 * or remove and its model is the object that holds the items. The confirm button, labelled for the
 * mode, sends the item to the listening pages through propertyChanged(this, item). Subclasses add
 * their fields to the centre of the page.
 */
public class JAddRemoveDialog extends JPropertyPage implements ActionListener
{
    /** Mode in which the dialog adds its item. */
    public static final int MODE_ADD = 1;
    /** Mode in which the dialog removes its item. */
    public static final int MODE_REMOVE = 2;

    /** MODE_ADD or MODE_REMOVE. */
    protected int mode = 0;
    /** The object that holds the items, e.g. the chart. */
    protected Object model = null;
    /** The button that confirms the add or remove. */
    protected JButton confirmButton = null;

    /**
     * Null means no listening pages; add returns the list that must be stored back.
     */
    private JCListenerList listeners = null;

    /**
     * Builds the page: the confirm button at the bottom.
     */
    public void init() {
        super.init();
        setLayout(new BorderLayout());
        // Labelled for adding until setMode relabels it.
        confirmButton = new JButton(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key133"));
        confirmButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(confirmButton);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Returns the mode.
     * @return MODE_ADD or MODE_REMOVE
     */
    public int getMode() {
        return mode;
    }

    /**
     * Sets the mode and labels the confirm button for it.
     * @param mode MODE_ADD or MODE_REMOVE
     */
    public void setMode(int mode) {
        // Call after init, which creates the button this relabels.
        this.mode = mode;
        // Every mode other than MODE_REMOVE, including the initial 0, gets the Add label.
        confirmButton.setText(JCustomizerBundle.string(mode == MODE_REMOVE
            ? "com.klg.jclass.chart.customizer.Key135" : "com.klg.jclass.chart.customizer.Key133"));
    }

    /**
     * Sets the object that holds the items.
     * @param model the object of the outline page, e.g. the chart
     */
    public void setModel(Object model) {
        this.model = model;
    }

    /**
     * Adds a page to be told when an item is confirmed.
     * @param page the listening page
     */
    public void addPropertyChangeListener(JPropertyPage page) {
        listeners = JCListenerList.add(listeners, page);
    }

    /**
     * Confirms the add or remove when the confirm button is pressed.
     * @param e the button's event
     */
    public void actionPerformed(ActionEvent e) {
        // Only the confirm button applies the change.
        if (e.getSource() == confirmButton) {
            apply();
        }
    }

    /**
     * Sends the item to every listening page in the current mode.
     */
    protected void apply() {
        Object item = getObject();
        // The dialog itself changes nothing; the listening pages add or remove the item. With no
        // listener the item goes nowhere.
        for (Enumeration en = JCListenerList.elements(listeners); en.hasMoreElements(); ) {
            ((JPropertyPage)en.nextElement()).propertyChanged(this, item);
        }
    }
}
