/*
 * Checks a chart bean bound to a StorageDataSet. It hands the chart the shared four-row sales set
 * and reads the series and point labels that the chart's first data view builds from it. It then
 * swaps in a second set and checks that edits to the first set no longer reach the view. A second
 * test inspects the bean's introspected property descriptors and icons.
 */
package com.klg.jclass.chart.db.jbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.borland.dx.dataset.StorageDataSet;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.db.DataBindingConfigEditor;
import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBinding;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBindingTest;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;

import javax.swing.ImageIcon;

import org.junit.Test;

public class JBdbChartTest {

    /** A data set binds as its model does; another data set replaces it and the first is let go. */
    @Test
    public void dataSetBindsAndIsReplaced() throws Exception {
        StorageDataSet first = JBuilderDataBindingTest.salesDataSet();
        JBdbChart chart = new JBdbChart();
        chart.setDataSet(first);
        ChartDataView v = chart.getDataView(0);
        assertSame(first, chart.getDataSet());
        // Three columns become two series: the asserts show Units as series 0 and Price as series
        // 1, while Name supplies the point labels, so row 3 reads "West".
        assertEquals(2, v.getNumSeries());
        assertArrayEquals(new double[] {10, 20, 30, 40}, v.getSeries(0).getY(), 0);
        assertArrayEquals(new double[] {1.5, 2.5, 3.5, 4.5}, v.getSeries(1).getY(), 0);
        assertEquals("West", v.getPointLabel(3));

        first.goToRow(2);
        first.setInt("Units", 35);
        // Only the data set is saved and setDataSet is not called again, so the view's new value
        // at row 2 shows that the chart follows the set's changes.
        first.saveChanges();
        assertEquals(35, v.getSeries(0).getY(2), 0);

        StorageDataSet second = JBuilderDataBindingTest.salesDataSet();
        second.goToRow(0);
        second.setInt("Units", 5);
        second.saveChanges();
        // The second set differs from the first only at row 0 (Units 5), so the next assert tells
        // which set the view now shows.
        chart.setDataSet(second);
        assertSame(second, chart.getDataSet());
        assertArrayEquals(new double[] {5, 20, 30, 40}, v.getSeries(0).getY(), 0);
        // This writes 99 into row 1, column 1 of the first set's model. The unchanged series on
        // the next line shows that the view no longer listens to that model.
        new Binding(JBuilderDataBinding.getBinding(first).getDataModel()).setCell(null, 1, 1, new Integer(99));
        assertArrayEquals(new double[] {5, 20, 30, 40}, v.getSeries(0).getY(), 0);
    }

    /** The bean information names both properties, gives the configuration its editor, and has icons. */
    @Test
    public void beanInfo() throws Exception {
        BeanInfo bi = Introspector.getBeanInfo(JBdbChart.class);
        Hashtable props = new Hashtable();
        PropertyDescriptor[] pds = bi.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            props.put(pds[i].getName(), pds[i]);
        }
        PropertyDescriptor config = (PropertyDescriptor) props.get("dataBindingConfig");
        assertEquals(DataBindingConfigEditor.class, config.getPropertyEditorClass());
        assertEquals("Data Binding Config", config.getDisplayName());
        PropertyDescriptor dataSet = (PropertyDescriptor) props.get("dataSet");
        // No custom editor is registered for dataSet, unlike dataBindingConfig, but its setter
        // must still be found as the write method.
        assertNull(dataSet.getPropertyEditorClass());
        assertEquals("setDataSet", dataSet.getWriteMethod().getName());
        assertEquals(JBdbChart.class, bi.getBeanDescriptor().getBeanClass());
        // Each icon resource must load at its declared size: 16 wide for the small mono icon and
        // 32 high for the large colour icon.
        assertEquals(16, new ImageIcon(bi.getIcon(BeanInfo.ICON_MONO_16x16)).getIconWidth());
        assertEquals(32, new ImageIcon(bi.getIcon(BeanInfo.ICON_COLOR_32x32)).getIconHeight());
    }
}
