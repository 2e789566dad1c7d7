/*
 * Drives the data view list page of the customizer against a chart with two named views. The first
 * test feeds it the chart through setObject, before and after removing a view. The second presses
 * Add and Remove, confirming through the shared dialog each time. Tree nodes read "index: name",
 * and the index is renumbered after each change.
 */
package com.klg.jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;

import java.awt.GraphicsEnvironment;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

public class DataViewListTest {

    /**
     * A new JCChart already has a view at index 0, which gets the name a, and a second view is
     * added at index 1.
     */
    private static JCChart chartWithViews(String a, String b) {
        JCChart chart = new JCChart();
        ((ChartDataView)chart.getDataView().get(0)).setName(a);
        chart.addDataView(1).setName(b);
        return chart;
    }

    /**
     * Returns the text of the i-th child under the tree root.
     */
    private static String nodeText(DataViewList page, int i) {
        return page.tree.getRoot().getChildAt(i).toString();
    }

    /** The page lists each view of the chart with its index; Remove is off once one view is left. */
    @Test
    public void listsTheChartsViews() {
        JCChart chart = chartWithViews("first", "second");
        DataViewList page = new DataViewList();
        // init builds the page's components, and setObject then fills them from the chart.
        page.init();
        page.setObject(chart);
        assertEquals(2, page.tree.getRoot().getChildCount());
        assertEquals("0: first", nodeText(page, 0));
        assertEquals("1: second", nodeText(page, 1));
        assertEquals("2 Data Views:", page.title.getText());
        // The editor starts on the first view.
        assertSame(chart.getDataView().get(0), page.editor.getObject());
        assertTrue(page.removeButton.isEnabled());

        // The page does not follow the chart by itself here, so setObject is called again to
        // rebuild the list.
        chart.removeDataView(0);
        page.setObject(chart);
        assertEquals(1, page.tree.getRoot().getChildCount());
        assertEquals("0: second", nodeText(page, 0));
        assertEquals("1 Data View:", page.title.getText());
        // With one view left, Remove is disabled.
        assertFalse(page.removeButton.isEnabled());
    }

    /** Add through the dialog appends a named view; Remove removes the selected one. */
    @Test
    public void addAndRemoveThroughTheDialog() {
        // The dialog opens in a frame, so a display is needed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        JCChart chart = chartWithViews("first", "second");
        DataViewList page = new DataViewList();
        page.init();
        page.setObject(chart);

        page.addButton.doClick();
        // Add leaves its dialog in page.dialog, and Remove reuses it under a different title.
        ChartDataViewDialog dialog = (ChartDataViewDialog)page.dialog;
        assertEquals("Add ChartDataView", JPropertyPage.getFrame(dialog).getTitle());
        dialog.nameField.setText("third");
        // Confirming appends the view at index 2 and hides the dialog's frame.
        dialog.confirmButton.doClick();
        List views = chart.getDataView();
        assertEquals(3, views.size());
        assertEquals("third", ((ChartDataView)views.get(2)).getName());
        assertEquals("2: third", nodeText(page, 2));
        assertFalse(JPropertyPage.getFrame(dialog).isShowing());

        // Row 0 holds the first view, so Remove removes "first".
        page.tree.setSelectionRow(0);
        page.removeButton.doClick();
        assertEquals("Remove ChartDataView", JPropertyPage.getFrame(dialog).getTitle());
        dialog.confirmButton.doClick();
        views = chart.getDataView();
        assertEquals(2, views.size());
        assertEquals("second", ((ChartDataView)views.get(0)).getName());
        // "third" moves from index 2 to index 1.
        assertEquals("1: third", nodeText(page, 1));
        assertEquals(2, page.tree.getRoot().getChildCount());
    }
}
