package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The add/remove dialog of the data view outline (DataViewList): it shows the name of the view to
 * add or remove. When adding, the name typed in is given to the new view before the listening page
 * is told, and the page adds the view to the chart; when removing, the page removes the view.
 */
public class ChartDataViewDialog extends JAddRemoveDialog
{
    /** The name of the view; editable only when adding. */
    protected JTextField nameField = null;

    /**
     * Builds the page: the name field above the confirm button.
     */
    public void init() {
        super.init();
        JPanel p = new JPanel();
        p.add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key84")));
        // Created in init; setObject and setMode use it, so both must follow init.
        nameField = new JTextField(16);
        p.add(nameField);
        add(p, BorderLayout.CENTER);
    }

    /**
     * Sets the view to add or remove and shows its name.
     * @param o the ChartDataView
     */
    public void setObject(Object o) {
        super.setObject(o);
        if (o instanceof ChartDataView) {
            // Any other object leaves the field showing what it showed before.
            nameField.setText(((ChartDataView)o).getName());
        }
    }

    /**
     * Sets the mode; the name can be edited only when adding.
     * @param mode MODE_ADD or MODE_REMOVE
     */
    public void setMode(int mode) {
        super.setMode(mode);
        // Removing refers to an existing view, so its name is shown but cannot be changed.
        nameField.setEditable(mode == MODE_ADD);
    }

    /**
     * Names a view to be added after the field, then tells the listening pages.
     */
    protected void apply() {
        // The name is set before super.apply, so the listening pages already see it when they add
        // the view.
        if (mode == MODE_ADD && getObject() instanceof ChartDataView) {
            ((ChartDataView)getObject()).setName(nameField.getText());
        }
        super.apply();
    }
}
