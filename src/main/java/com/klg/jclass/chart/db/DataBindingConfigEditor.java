package com.klg.jclass.chart.db;

import com.klg.jclass.chart.JCChartBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A property editor for DataBindingConfig.
 */


public class DataBindingConfigEditor 
			extends JPanel
			implements PropertyEditor, ActionListener, ItemListener, ListSelectionListener, PropertyChangeListener, FocusListener, Serializable {

    public PropertyChangeSupport support = new PropertyChangeSupport(this);

    /**
     * Constructor
     */
    public DataBindingConfigEditor () {

        super();
        // The three group panels below are stacked in one column, moving down one grid row each.
        setLayout(new GridBagLayout());

        GridBagConstraints gbc;
        
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.gridx = 0; gbc.gridy = 0;
        
        
        GroupPanel rangePanel = new GroupPanel(this, "Data Range");
        rangePanel.add(new JLabel("Start row"));
        startPoint = new JTextField(Integer.toString(ChartDataBinding.START_POINT), 5); 
        rangePanel.add(startPoint);
        rangePanel.add(new JLabel("End row"));
        endPoint = new JTextField(Integer.toString(ChartDataBinding.END_POINT), 5); 
        allRows = new JCheckBox("All rows", false);
        // Both range fields start enabled, because the All rows box starts unchecked.
        startPoint.setEnabled(!allRows.isSelected());
        endPoint.setEnabled(!allRows.isSelected());
        rangePanel.add(endPoint);
        rangePanel.add(allRows);


        GroupPanel labelsPanel = new GroupPanel(this, "Potential point labels column");
        labelsColumn = new JComboBox();
            
        labelsPanel.add(new JLabel("Column name"));
        labelsPanel.add(new JScrollPane(labelsColumn), BorderLayout.CENTER);

        GroupPanel seriesPanel = new GroupPanel(this, "Potential series columns");
        seriesColumns = new JList();
        seriesColumns.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        seriesPanel.add(new JScrollPane(seriesColumns), BorderLayout.CENTER);
            
        add(rangePanel, gbc);
        gbc.gridy++; add(labelsPanel, gbc);
        gbc.gridy++; add(seriesPanel, gbc);

        // Listeners are added last, so building the components fires no property changes.
        startPoint.addActionListener(this);
        startPoint.addFocusListener(this);
        endPoint.addActionListener(this);
        endPoint.addFocusListener(this);
        allRows.addActionListener(this);
        labelsColumn.addItemListener(this);
        seriesColumns.addListSelectionListener(this);
    }
        
    /** 
     * A combo box with potential point labels columns.
     */
    protected JComboBox labelsColumn;

    /** 
     *  A start point of range of rows used to chart.
     */
    private JTextField startPoint = null;

    /** 
     *  An end point of range of rows used to chart.
     */
    private JTextField endPoint = null;

    /** 
     *  Whether all rows of the table are charted.
     */
    private JCheckBox allRows = null;

    /** 
     *  A list with potential series columns.
     */
    private JList seriesColumns = null;

    /** 
     *  All columns of a table.
     */
    protected String[] allColumns = new String[0];

    /** 
     *  Indices of numerical columns of a table.
     */
    protected int[] numericalColumns = new int[0];

    /**
     * Indicates that source of user actions is outside.
     * This flag is set to false when the property editor 
     * updates its internal data.
     * This is a way to avoid loops in communications between parts 
     * of property editor.
     */
    protected boolean updateComponents = true;
        
    public void setValue(Object obj) {
        if (obj == null || !(obj instanceof DataBindingConfigWrapper)) 
            return;
            
        DataBindingConfigWrapper dbCfg = (DataBindingConfigWrapper)obj;

        // Null column arrays become empty ones, so the loops below and numericalColumnNames need
        // no null checks.
        allColumns = dbCfg.allColumns;
        if (allColumns == null) {
            allColumns = new String[0];
        }
        numericalColumns = dbCfg.numericalColumns;
        if (numericalColumns == null) {
            numericalColumns = new int[0];
        }

        synchronized(this) {
            // Listener callbacks return early while this is false, so refilling the widgets does
            // not fire property changes back.
            updateComponents = false;
            allRows.setSelected(dbCfg.allRows);
            startPoint.setText("" + dbCfg.startPoint + "");
            endPoint.setText("" + dbCfg.endPoint + "");

            if (labelsColumn.getItemCount() > 0) {
                labelsColumn.removeAllItems();
            }
            for (int i = 0; i < allColumns.length; i++ ) {
                labelsColumn.addItem(allColumns[i]);
            }
            // The stored labels column is selected only if it still exists, matched without regard
            // to case; with none stored, no column is selected.
            if (findColumnIndex(allColumns, dbCfg.labelsColumn) != -1 || dbCfg.labelsColumn == null) {
                labelsColumn.setSelectedItem(dbCfg.labelsColumn);
            }

            String[] numerColumns = numericalColumnNames();
            seriesColumns.setListData(numerColumns);
            // Indices refer to the numerical-only list shown, not to allColumns; null, left when
            // any selected column is not numerical, keeps the selection empty.
            int[] indices = columnsIndices(allColumns, numerColumns, dbCfg.seriesColumns);
            if (indices != null) {
                seriesColumns.setSelectedIndices(indices);
            }
            updateComponents = true;
        }


    }

    /**
     * Builds a new wrapper from the widgets on each call; non-integer text in a range field makes
     * Integer.valueOf throw NumberFormatException.
     */
    public Object getValue() {
        Object[] values = seriesColumns.getSelectedValues();
        String[] stringValues = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            stringValues[i] = (String)values[i];
        }
        return new DataBindingConfigWrapper(
                allRows.isSelected(), 
                (Integer.valueOf(startPoint.getText())).intValue(),
                (Integer.valueOf(endPoint.getText())).intValue(),
                (String)labelsColumn.getSelectedItem(),
                stringValues,
                numericalColumns,
                allColumns);
    }

    /**
     *  Find index of the column with given name.
     *  @param allColumns the array of column names
     *  @param name the column name
     *  @return index of the column with given name, or -1 when there is none or the name is null
     */
    public static int findColumnIndex(String[] allColumns, String name) {
        for (int i = 0; i < allColumns.length; i++) {
            if (name != null && name.equalsIgnoreCase(allColumns[i])) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Checks if a column with a given index is numerical.
     * @param index index of the column
     * @return true of column is numerical, otherwise false
     */
    protected boolean isNumerical(int index) {
        for (int i = 0; i < numericalColumns.length; i++) {
            if (index == numericalColumns[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     *  Create a list of numerical column names.
     *  @return list of numerical column names
     */
    protected String[] numericalColumnNames() {
        String[] numerList = new String[numericalColumns.length];
        for (int i = 0; i < numericalColumns.length; i++) {
            // Maps each numerical column index to its name; index 2 selects allColumns[2].
            numerList[i] = allColumns[numericalColumns[i]];
        }
        return numerList;
    }
    
    /**
     *  Get indices of columns with given names. 
     *  @param allColumnNames the array of column names
     *  @param numerColumnNames the array of numerical column names
     *  @param selectedColumns the array of selected column names
     *  @return array of indices of columns from numerColumnNames that correspond to selectedColumns
     *  or null if at least one column is not numerical
     */
    protected int[] columnsIndices(String[] allColumnNames, String[] numerColumnNames, String[] selectedColumns) {
        int[] selectedIndices = new int[selectedColumns.length];
        for (int i = 0; i < selectedColumns.length; i++) {
            // findColumnIndex gives -1 for an unknown name, and -1 is never in numericalColumns,
            // so an unknown column also returns null.
            if (!isNumerical(findColumnIndex(allColumnNames, selectedColumns[i]))) {
                return null;
            }
            selectedIndices[i] = findColumnIndex(numerColumnNames, selectedColumns[i]);
        }
        return selectedIndices;
    }
        
        
    /// PropertyEditor Interface methods
    public boolean isPaintable() {
        return true;
    };
    
    /**
     * Cannot set value from this property editor
     */
    public void setAsText( String str ) 
        throws IllegalArgumentException

    {
    }
    
    /**
     * Cannot get value from this property editor
     */
    public String getAsText() {
        return null;
    };
    
    /**
     * Cannot get value from this property editor
     */
    public String[] getTags() {
        return null;
    }
    
    public Component getCustomEditor() {
        return this;
    } 

    public boolean supportsCustomEditor() {
        return true;
    }

    public String getJavaInitializationString() {
        // The source code is built from the current widget state, not from the last value set.
        return ((DataBindingConfigWrapper)getValue()).getJavaInitializationString();
    }

    public void paintValue(Graphics gfx, Rectangle rect) {
        String val = JCChartBundle.string("com.klg.jclass.chart.Key163");
        if (val == null)
            val = new String("");

        FontMetrics fm  = gfx.getFontMetrics();
        int fontHeight = fm.getAscent();
        // Centres the text vertically: a 20-pixel box with an ascent of 12 gives an offset of 4.
        int offset = (rect.height - fontHeight)/2;

        gfx.drawString( val, rect.x, rect.y + rect.height - offset );
    }

    public void propertyChange(PropertyChangeEvent evt) {
        firePropertyChange();
    }
    
    protected void  firePropertyChange() {
        Object value;
        try {
            value = getValue();
        }
        catch (NumberFormatException e) {
            // Range text that is no whole number is not committed.
            return;
        }
        support.firePropertyChange("dataBindingConfig", null, value);
    }

    /**
     * Adds the specified property change listener to the listener list.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener( listener );
    };

    /**
     * Removes the specified property change listener from the 
     * listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener( listener );
    }

    public void actionPerformed(ActionEvent e) {
        if (!updateComponents) { return; }
        Object src = e.getSource();
        if (startPoint.equals(src) || endPoint.equals(src)) {
            firePropertyChange();
        } else if (allRows.equals(src)) {
            // Range fields are enabled only while All rows is unchecked.
            boolean rangeEnabled = !allRows.isSelected();
            startPoint.setEnabled(rangeEnabled);
            endPoint.setEnabled(rangeEnabled);
            firePropertyChange();
        }
    }

    /**
     * All change of focus are ignored.
     */
    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Leaving a range field commits its text even when Enter was never pressed.
        if (!updateComponents) { return; }
        Object src = e.getSource();
        if (startPoint.equals(src) || endPoint.equals(src)) {
            firePropertyChange();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        if (!updateComponents) { return; }
        if (labelsColumn.equals(e.getSource())) {
            firePropertyChange();
        }
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!updateComponents) { return; }
        if (seriesColumns.equals(e.getSource())) {
            firePropertyChange();
        }
    }
    
    protected static class GroupPanel extends JPanel {

        private final DataBindingConfigEditor editor;
           
        GroupPanel(DataBindingConfigEditor editor, String name) {
            super();
        
            this.editor = editor;
            setBorder(BorderFactory.createTitledBorder(name));
        }

    }
    
}
