/*
 * Checks that a DataBinding subclass attached to a JBuilder data model gets its hook calls in a
 * fixed order. Attaching the model reports availability and a table change. An edit, followed by a
 * move off the edited row, reports the cell, the row data and the old current row. Recorder saves
 * each hook call as text, so one string comparison checks the whole sequence.
 */
package com.klg.jclass.datasource.util;

import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.StorageDataSet;
import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBinding;
import com.klg.jclass.datasource.jbuilder.JBuilderDataBindingTest;

import java.util.Vector;

import org.junit.Test;

public class DataBindingTest {

    /** Records the hook calls. */
    static class Recorder extends DataBinding {
        /**
         * Entries are kept in the order they arrive, and the assertions compare Vector.toString(),
         * so the text of each entry matters.
         */
        Vector calls = new Vector();
        /**
         * Nothing is bound at construction; the test attaches the model afterwards with
         * setDataBinding.
         */
        Recorder() { super(null); }
        protected void currentRowChanged(int oldRow) { calls.addElement("currentRowChanged " + oldRow); }
        /**
         * It always allows the row move and records nothing, so it never shows in the expected
         * sequence.
         */
        protected boolean beforeCurrentRowChange() { return true; }
        protected void tableChanged() { calls.addElement("tableChanged"); }
        protected void rowDataChanged(int row) { calls.addElement("rowDataChanged " + row); }
        protected void rowInserted() { calls.addElement("rowInserted"); }
        protected void rowDeleted() { calls.addElement("rowDeleted"); }
        protected void setDataAvailable(boolean on) { calls.addElement("available " + on); }
        protected void cellDataChanged(int row, String col) { calls.addElement("cell " + row + " " + col); }
    }

    @Test
    public void boundBindingReportsTableAndChanges() throws DataModelException {
        StorageDataSet ds = JBuilderDataBindingTest.salesDataSet();
        JBuilderDataBinding jb = JBuilderDataBinding.getBinding(ds);
        Recorder r = new Recorder();
        // Attaching the model must produce exactly two calls: setDataAvailable(true) and then
        // tableChanged.
        r.setDataBinding(jb.getDataModel(), (MetaDataModel) null);
        assertEquals("[available true, tableChanged]", r.calls.toString());
        assertEquals(3, r.getNumColumns());
        // The label of column index 2 is mapped back to its Java type code.
        assertEquals(1011, r.getJavaColumnType(r.getTableColumnLabel(2)));
        // The native metadata is the StorageDataSet that the binding wraps.
        assertEquals(ds, r.getNativeMetaData());

        // The edit goes through a second Binding on the same model and writes 7 into row 1, column
        // 1; the recorder reports it as a cell change on "Units".
        new Binding(jb.getDataModel()).setCell(r, 1, 1, new Integer(7));
        // Moving to row 3 leaves row 1, which produces the rowDataChanged and currentRowChanged
        // calls for row 1 that are asserted below.
        ds.goToRow(3);
        // leaving row 1 posts its edit in the data set, and the model commits the row
        assertEquals("[available true, tableChanged, cell 1 Units, rowDataChanged 1,"
                     + " currentRowChanged 1]", r.calls.toString());
    }
}
