/*
 * Tests the adapter that presents a JBuilder StorageDataSet as a JClass DataModel. It covers
 * metadata and cell reads, edits made through Binding that reach the data set, cursor moves in
 * both directions, and the exact order of DataModelListener events, which a dynamic-proxy listener
 * records. Further tests check the error for an unknown column, byte-array cells, and that the
 * model's events stay enabled after a failed write, move or save. salesDataSet is also used by the
 * chart bean test.
 */
package com.klg.jclass.datasource.jbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.DataTableModel;
import com.klg.jclass.datasource.MetaDataModel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.Test;

public class JBuilderDataBindingTest {

    /** A data set with three typed columns and four rows. */
    public static StorageDataSet salesDataSet() {
        // The columns are created from the data set's numeric type codes. The tests read Name as
        // String, Units as Integer and Price as Double.
        StorageDataSet ds = new StorageDataSet();
        ds.addColumn(new Column("Name", 16));
        ds.addColumn(new Column("Units", 4));
        ds.addColumn(new Column("Price", 7));
        ds.open();
        String[] names = {"North", "South", "East", "West"};
        for (int i = 0; i < names.length; i++) {
            // Each new row is filled and then committed by saveChanges. The rows are North 10 1.5,
            // South 20 2.5, East 30 3.5 and West 40 4.5.
            ds.insertRow(false);
            ds.setString("Name", names[i]);
            ds.setInt("Units", 10 * (i + 1));
            ds.setDouble("Price", 1.5 + i);
        }
        ds.saveChanges();
        return ds;
    }

    /** A listener that records the names of the calls it gets. */
    static DataModelListener recorder(final Vector calls) {
        return (DataModelListener) Proxy.newProxyInstance(DataModelListener.class.getClassLoader(),
            new Class[] {DataModelListener.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Only calls that carry a single DataModelEvent are recorded, so other calls
                    // on the proxy leave the list alone.
                    if (args != null && args.length == 1 && args[0] instanceof DataModelEvent) {
                        calls.addElement(m.getName());
                    }
                    // equals compares by identity, so the model can find this listener. Every
                    // other call returns null, which suits the listener's void methods.
                    return m.getName().equals("equals") ? Boolean.valueOf(proxy == args[0]) : null;
                }
            });
    }

    private static Object cell(StorageDataSet ds, int row, String column) {
        // This moves the data set's cursor, which also fires move events on any bound model, as
        // the end of editsReachDataSetAndListeners shows.
        ds.goToRow(row);
        DataRow r = new DataRow(ds);
        ds.getDataRow(r);
        return r.getObject(column);
    }

    @Test
    public void bindingReadsColumnsAndRows() throws DataModelException {
        DataModel dm = JBuilderDataBinding.getBinding(salesDataSet()).getDataModel();
        MetaDataModel md = (MetaDataModel) dm.getMetaDataTree().getRoot();
        assertEquals(3, md.getColumnCount());
        assertEquals("Name", md.getColumnIdentifier(0));
        assertEquals("Price", md.getColumnIdentifier(2));
        assertEquals(1004, md.getColumnObject("Units").getMetaColumnType());
        assertEquals(1000, md.getColumnObject("Name").getMetaColumnType());
        assertEquals(4, ((DataTableModel) dm.getDataTableTree().getRoot()).getRowCount());

        Binding b = new Binding(dm);
        assertEquals(4, b.getRowCount());
        assertEquals("East", b.getCell(null, 2, "Name"));
        // Cells are read by row index and column name; row 1 of Units is 20.
        assertEquals(new Integer(20), b.getCell(null, 1, "Units"));
        assertEquals(new Double(4.5), b.getCell(null, 3, "Price"));
    }

    @Test
    public void editsReachDataSetAndListeners() throws DataModelException {
        StorageDataSet ds = salesDataSet();
        Binding b = new Binding(JBuilderDataBinding.getBinding(ds).getDataModel());
        Vector calls = new Vector();
        DataModelListener l = recorder(calls);
        b.addDataModelListener(l);

        // Column 1 is Units and row 1 is South. The value stays pending until commitRow, as the
        // two isRowModified checks show.
        b.setCell(l, 1, 1, new Integer(25));
        assertTrue(b.isRowModified(1));
        b.commitRow(l, 1);
        assertFalse(b.isRowModified(1));
        assertEquals(new Integer(25), cell(ds, 1, "Units"));

        b.addRow(l);
        // addRow adds the row to the data set at once, making 5 rows.
        assertEquals(5, ds.getRowCount());
        b.setCell(l, 4, 0, "Central");
        assertEquals(2, b.getRowStatus(4));
        b.commitRow(l, 4);
        assertEquals("Central", cell(ds, 4, "Name"));

        b.setCell(l, 0, 2, new Double(9));
        b.cancelRowChanges(l, 0);
        // Cancelling restores the old value in both the model and the data set.
        assertEquals(new Double(1.5), b.getCell(l, 0, "Price"));
        assertEquals(new Double(1.5), cell(ds, 0, "Price"));

        // Deleting East at row 2 leaves 4 rows, and West moves up to index 2.
        b.deleteRow(l, 2);
        assertEquals(4, ds.getRowCount());
        assertEquals(4, b.getRowCount());
        assertEquals("West", b.getCell(l, 2, "Name"));
        assertEquals("West", cell(ds, 2, "Name"));

        String[] expected = {
            "beforeEditCell", "afterChangeOfRowData", "beforeCommitRow", "afterChangeOfRowData",
            "afterInsertRow", "beforeEditCell", "afterChangeOfRowData",
            "beforeCommitRow", "afterChangeOfRowData",
            "beforeEditCell", "afterChangeOfRowData", "beforeCancelRowChanges",
            "beforeRequery", "afterRequeryTable",
            // the delete's save commits the row at the cursor, then the table is read again
            "beforeDeleteRow", "afterChangeOfRowData", "beforeRequery", "afterRequeryTable",
            // reading row 2 of the data set moves its cursor, and the model follows
            "beforeMoveToCurrentRow", "afterMoveToCurrentRow"};
        // Vector compares as a List, so the events must match in both name and order.
        assertEquals(java.util.Arrays.asList(expected), calls);
    }

    @Test
    public void currentRowFollowsDataSetAndBack() throws DataModelException {
        StorageDataSet ds = salesDataSet();
        DataModel dm = JBuilderDataBinding.getBinding(ds).getDataModel();
        Binding b = new Binding(dm);
        Vector calls = new Vector();
        b.addDataModelListener(recorder(calls));

        // Moving the data set's cursor updates the model's current row and fires one before/after
        // move pair.
        ds.goToRow(2);
        assertEquals(2, b.getCurrentRowIndex());
        assertEquals("[beforeMoveToCurrentRow, afterMoveToCurrentRow]", calls.toString());

        DataTableModel table = b.getCurrentDataTableModel(null);
        // Moving through the model moves the data set's cursor as well, and fires one more pair,
        // so 4 calls in all.
        dm.moveToRow(null, table, table.getRowIdentifier(1));
        assertEquals(1, ds.getRow());
        assertEquals(1, b.getCurrentRowIndex());
        assertEquals(4, calls.size());
    }

    @Test
    public void unknownColumnGivesTheModelsError() {
        Binding b = new Binding(JBuilderDataBinding.getBinding(salesDataSet()).getDataModel());
        // An unknown column gives index -1 and is not editable, but reading it throws a
        // DataModelException whose message starts with the error number and names the column.
        assertEquals(-1, b.getColumnIndex("Colour"));
        assertFalse(b.isColumnEditable("Colour"));
        assertTrue(b.isColumnEditable("Units"));
        try {
            b.getCell(null, 0, "Colour");
            fail();
        }
        catch (DataModelException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Data model error 103"));
            assertTrue(e.getMessage(), e.getMessage().indexOf("Colour") > 0);
        }
    }

    @Test
    public void eventsStayOnAfterAFailedCellWrite() throws DataModelException {
        DataModel dm = JBuilderDataBinding.getBinding(salesDataSet()).getDataModel();
        Binding b = new Binding(dm);
        try {
            // A String written to the Integer column makes a ClassCastException escape. The
            // model's events must still be enabled afterwards.
            b.setCell(null, 0, 1, "ten");
            fail();
        }
        catch (ClassCastException e) {
            // an Integer column takes no String
        }
        assertTrue(dm.getEventsEnabled());
    }

    @Test
    public void modelKeepsItsRowsWhenTheDataSetRefusesAValue() {
        StorageDataSet ds = salesDataSet();
        DataModel dm = JBuilderDataBinding.getBinding(ds).getDataModel();
        try {
            // The data set refuses the String with a DataSetException. The next save must leave
            // the model with all 4 rows.
            ds.setString("Units", "ten");
            fail();
        }
        catch (DataSetException e) {
            // an int column holds no String
        }
        ds.saveChanges();
        assertEquals(4, ((DataTableModel) dm.getDataTableTree().getRoot()).getRowCount());
    }

    @Test
    public void byteArrayCellTakesBytesLikeThoseItReads() throws DataModelException {
        StorageDataSet ds = new StorageDataSet();
        ds.addColumn(new Column("Data", 18));
        ds.open();
        ds.insertRow(false);
        // The data set holds a two-byte array in a one-column table with a single row.
        ds.setByteArray("Data", new byte[] {1, 2}, 2);
        ds.saveChanges();
        Binding b = new Binding(JBuilderDataBinding.getBinding(ds).getDataModel());
        byte[] bytes = (byte[]) b.getCell(null, 0, "Data");
        // The write uses a one-byte array built from the bytes just read, and the data set then
        // holds exactly [2], so the array's own length is stored.
        b.setCell(null, 0, 0, new byte[] {bytes[1]});
        assertEquals("[2]", java.util.Arrays.toString((byte[]) cell(ds, 0, "Data")));
    }

    @Test
    public void anEditSavedInTheDataSetCommitsItsRow() {
        StorageDataSet ds = salesDataSet();
        Binding b = new Binding(JBuilderDataBinding.getBinding(ds).getDataModel());
        // The edit is made on the data set directly, and the listener is added afterwards, so only
        // the events fired by the save are recorded.
        ds.setInt("Units", 5);
        Vector calls = new Vector();
        b.addDataModelListener(recorder(calls));
        ds.saveChanges();
        assertEquals("[afterChangeOfRowData, beforeRequery, afterRequeryTable]", calls.toString());
    }

    @Test
    public void eventsStayOnAfterAFailedMoveOrSave() throws DataModelException {
        StorageDataSet ds = salesDataSet();
        DataModel dm = JBuilderDataBinding.getBinding(ds).getDataModel();
        DataTableModel table = (DataTableModel) dm.getDataTableTree().getRoot();
        try {
            // The table has no row 9, so the move fails, and the model's events must stay on
            // afterwards.
            dm.moveToRow(null, table, table.getRowIdentifier(9));
            fail();
        }
        catch (DataModelException e) {
            // the table has no tenth row
        }
        assertTrue(dm.getEventsEnabled());

        // This listener throws for data-change events with ID 1.
        ds.addDataChangeListener(new com.borland.dx.dataset.DataChangeListener() {
            public void dataChanged(com.borland.dx.dataset.DataChangeEvent e) {
                if (e.getID() == 1) {
                    throw new DataSetException("constraint violated");
                }
            }
        });
        // The edit and then the move run with the throwing listener in place, and the model's
        // events must remain enabled.
        ds.setInt("Units", 5);
        ds.goToRow(1);
        assertTrue(dm.getEventsEnabled());
    }
}
