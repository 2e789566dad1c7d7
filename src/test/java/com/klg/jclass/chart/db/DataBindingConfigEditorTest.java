/*
 * Exercises the property editor for a DataChart's data binding configuration. It loads a chart
 * bound to the sales data set, chooses the labels column and a series in the editor's components,
 * and checks the wrapper fired through the property change. That wrapper's text and Java
 * initializer are checked, and so is the chart after the wrapper is applied. An empty
 * configuration and a round trip through setValue and getValue are also checked.
 */
package com.klg.jclass.chart.db;

import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBinding;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBindingTest;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JList;

import org.junit.Test;

public class DataBindingConfigEditorTest {

    /**
     * Depth-first search for the first JList in the component tree, or null if there is none. A
     * JList is itself a Container, so it is tested first.
     */
    static JList list(Container c) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component k = c.getComponent(i);
            JList found = (k instanceof JList) ? (JList) k
                          : (k instanceof Container) ? list((Container) k) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The editor shows a bound chart's configuration; choosing the series and the labels column
     * fires a wrapper that configures the chart and writes itself as Java source.
     */
    @Test
    public void choosingColumnsMakesConfig() {
        DataChart chart = new DataChart();
        chart.setDataSource(JBuilderDataBinding.getBinding(JBuilderDataBindingTest.salesDataSet())
                            .getDataModel());
        DataBindingConfigEditor editor = new DataBindingConfigEditor();
        editor.setValue(chart.getDataBindingConfig());
        // Collects every new value fired; the last one reflects all choices made so far.
        final Vector fired = new Vector();
        editor.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                fired.addElement(e.getNewValue());
            }
        });
        // The labels column is chosen first, so the wrapper fired by the list selection already
        // carries it.
        editor.labelsColumn.setSelectedItem("Units");
        // Index 1 in the list is Price, as the wrapper text below shows.
        list((Container) editor.getCustomEditor()).setSelectedIndices(new int[] {1});
        DataBindingConfigWrapper w = (DataBindingConfigWrapper) fired.lastElement();
        assertEquals("false, 0, 100, Units, (\"Price\")", w.toString());
        assertEquals("new com.klg.jclass.chart.db.DataBindingConfigWrapper(\n"
                     + "        false, 0, 100, \"Units\",\n        new String[] {\"Price\"})",
                     editor.getJavaInitializationString());

        // Applying the wrapper leaves one series, Price. Point 3 has y 4.5 and takes its label
        // "40" from the Units column.
        chart.setDataBindingConfig(w);
        ChartDataView v = chart.getDataView(0);
        assertEquals(1, v.getNumSeries());
        assertEquals(4.5, v.getSeries(0).getY(3), 0);
        assertEquals("40", v.getPointLabel(3));
    }

    /** With no columns there is no labels column, written as the null literal. */
    @Test
    public void noLabelsColumnIsNull() {
        DataBindingConfigEditor editor = new DataBindingConfigEditor();
        // An empty wrapper gives counts of 0, a null labels column and an empty column array.
        editor.setValue(new DataBindingConfigWrapper());
        assertEquals("new com.klg.jclass.chart.db.DataBindingConfigWrapper(\n"
                     + "        false, 0, 0, null,\n        new String[] {})",
                     editor.getJavaInitializationString());
    }

    /** A configuration with columns but no labels column comes back as it went in. */
    @Test
    public void configWithoutLabelsColumnComesBackUnchanged() {
        // No labels column is given, but there is a column list and an index array.
        DataBindingConfigWrapper w = new DataBindingConfigWrapper(false, 0, 100, null,
            new String[] {"Price"}, new int[] {1, 2}, new String[] {"Name", "Units", "Price"});
        DataBindingConfigEditor editor = new DataBindingConfigEditor();
        editor.setValue(w);
        // Comparing toString output shows that setValue and getValue keep every field.
        assertEquals(w.toString(), editor.getValue().toString());
    }
}
