/*
 * Checks JCSortableTable's view-to-model row mapping on four rows that include two "b" names. It
 * covers ascending and descending sorts with a key column that breaks ties, unsorting, and a model
 * that is already sorted. It also covers auto-sort on edits and added rows, and the sort icon on
 * different header renderers. The column helper joins the values of one column in view order, so a
 * string such as "abbc" shows the row order.
 */
package com.klg.jclass.util.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

public class JCSortableTableTest {

    private static DefaultTableModel data() {
        // The two "b" rows (n = 2 and 1) only come out in a fixed order when a key column is set.
        return new DefaultTableModel(new Object[][] {
            {"b", Integer.valueOf(2)}, {"c", Integer.valueOf(0)},
            {"a", Integer.valueOf(5)}, {"b", Integer.valueOf(1)}}, new Object[] {"name", "n"});
    }

    private static String column(JCSortableTable t, int c) {
        StringBuffer sb = new StringBuffer();
        for (int r = 0; r < t.getRowCount(); r++)
            sb.append(t.getValueAt(r, c));
        return sb.toString();
    }

    /** Sort up, sort down with a key column breaking ties, map rows, unsort. */
    @Test
    public void sortsWithKeyColumnAndUnsorts() {
        JCSortableTable t = new JCSortableTable(data());
        // Column 1 breaks ties when sorting on column 0, so the "b" rows come out as n 1 then 2,
        // giving "5120".
        t.setKeyColumns(0, new int[] {1});
        t.sort(0);
        assertEquals("abbc", column(t, 0));
        assertEquals("5120", column(t, 1));
        // View row 1 holds model row 3 ("b",1); getUnsortedRow is the inverse mapping.
        assertEquals(3, t.getSortedRow(1));
        assertEquals(1, t.getUnsortedRow(3));
        // An ascending sort puts the icon from getDownIcon on the header.
        assertSame(t.getDownIcon(), header(t, 0).sortIcon);
        // Sorting the same column again reverses the order, ties included: c, b(2), b(1), a.
        t.sort(0);
        assertEquals("0215", column(t, 1));
        assertSame(t.getUpIcon(), header(t, 0).sortIcon);
        // unsort returns to model order with an identity mapping and removes the icon.
        t.unsort();
        assertEquals("bcab", column(t, 0));
        assertEquals(2, t.getSortedRow(2));
        assertEquals(null, header(t, 0).sortIcon);
    }

    private static JCSortableTable.SortableHeaderRenderer header(JCSortableTable t, int viewColumn) {
        // The cast expects the table's own SortableHeaderRenderer on that column.
        return (JCSortableTable.SortableHeaderRenderer) t.getColumnModel().getColumn(viewColumn).getHeaderRenderer();
    }

    /** A table built on a model that is already sorted shows it sorted; after a structure change
     * the icon is on the rebuilt sort column, and a hidden sort column is no error. */
    @Test
    public void tableOnSortedModel() {
        // The model is already sorted on column 1 and marked as sorted, so the new table shows
        // that order without calling sort.
        DefaultRowSortTableModel m = new DefaultRowSortTableModel(data());
        m.setSortColumn(1);
        m.setDataSorted(true);
        JCSortableTable t = new JCSortableTable(m);
        assertEquals("0125", column(t, 1));
        // After the columns are rebuilt, the new renderer of column 1 shows the sort icon.
        m.fireTableStructureChanged();
        assertSame(t.getDownIcon(), header(t, 1).sortIcon);
        // Removing the sort column from the view is no error; the rows stay in n order.
        t.removeColumn(t.getColumnModel().getColumn(1));
        m.fireTableDataChanged();
        assertEquals("cbba", column(t, 0));
    }

    /** Auto-sort re-sorts after an edit and an added row; without it rows keep their places. */
    @Test
    public void autoSortAndPlainChanges() {
        DefaultTableModel d = data();
        JCSortableTable t = new JCSortableTable(d);
        // Without auto-sort the added row "d" (-1) goes to the end instead of the front.
        t.sort(1);
        d.addRow(new Object[] {"d", Integer.valueOf(-1)});
        assertEquals("cbbad", column(t, 0));
        // Editing view row 0 writes through the mapping to model row 1, the "c" row.
        t.setValueAt(Integer.valueOf(9), 0, 1);
        assertEquals(Integer.valueOf(9), d.getValueAt(1, 1));
        // Removing model row 2 ("a") drops it, and the other rows keep their order.
        d.removeRow(2);
        assertEquals("cbbd", column(t, 0));
        t.setAutoSort(true);
        // With auto-sort on, b rising to 3 re-sorts the rows to d(-1), b(1), b(3), c(9).
        d.setValueAt(Integer.valueOf(3), 0, 1);
        assertEquals("dbbc", column(t, 0));
        // The new row e(2) falls between b(1) and b(3).
        d.addRow(new Object[] {"e", Integer.valueOf(2)});
        assertEquals("dbebc", column(t, 0));
    }

    /** Plain label and button header renderers take the sort icon; with no header a data change
     * and an orientation change are no error. */
    @Test
    public void plainHeaderRenderersAndNoHeader() {
        DefaultTableModel d = data();
        JCSortableTable t = new JCSortableTable(d);
        final JButton button = new JButton();
        // Column 0 gets a plain label renderer; column 1 gets a renderer that always returns the
        // same button.
        t.getColumnModel().getColumn(0).setHeaderRenderer(new DefaultTableCellRenderer());
        t.getColumnModel().getColumn(1).setHeaderRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                return button;
            }
        });
        t.sort(1);
        assertEquals("cbba", column(t, 0));
        // The button renderer receives the sort icon as well.
        assertSame(t.getDownIcon(), button.getIcon());
        // With no header, an added row is still no error; without auto-sort it goes to the end.
        t.setTableHeader(null);
        d.addRow(new Object[] {"d", Integer.valueOf(-1)});
        assertEquals("cbbad", column(t, 0));
        assertSame(t.getDownIcon(), button.getIcon());
        // Changing the orientation with no header is also no error.
        t.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        assertFalse(t.getComponentOrientation().isLeftToRight());
    }
}
