package com.borland.dx.dataset;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Stands in for the data-set class of an IDE maker's library, which no registry serves: an
 * in-memory table of typed columns and rows with a cursor. The setters edit the current row in
 * place; the edit, or a row being inserted, is posted when the cursor moves, another row is
 * inserted or deleted, or changes are saved, and cancel() throws it away. There is no provider
 * behind it, so saving only marks the posted changes as saved, and it cannot be refreshed.
 * Data-change events carry the IDs listed on DataChangeEvent; enableDataSetEvents(false) holds
 * back data-change and navigation events.
 */
public abstract class DataSet {

    private static final int BROWSE = 0;
    private static final int EDIT = 1;
    private static final int INSERT = 2;

    /** The Column objects, in order. */
    Vector columns = new Vector();
    /** The rows, each an Object[] with one cell per column. */
    Vector rows = new Vector();
    /** The edit listeners; a StorageDataSet takes them. */
    Vector editListeners = new Vector();

    private Vector accessListeners = new Vector();
    private Vector dataChangeListeners = new Vector();
    private Vector navigationListeners = new Vector();
    private int row = 0;
    private int editState = BROWSE;
    private Object[] original;
    private boolean open;
    private boolean eventsEnabled = true;
    private boolean unsaved;
    private boolean saving;

    /**
     * Opens the data set and tells the access listeners (ID 1).
     * @exception DataSetException when a listener handed back a failure
     */
    public void open() {
        if (open) {
            return;
        }
        open = true;
        AccessEvent event = new AccessEvent(this, 1);
        for (int i = 0; i < accessListeners.size(); i++) {
            ((AccessListener) accessListeners.elementAt(i)).accessChange(event);
        }
        if (event.getExceptions().size() > 0) {
            throw new DataSetException(event.getExceptions().elementAt(0).toString());
        }
    }

    /** @return true once open() was called */
    public boolean isOpen() {
        return open;
    }

    /** @return the number of rows, a row being inserted included */
    public int getRowCount() {
        return rows.size();
    }

    /** @return the index of the current row */
    public int getRow() {
        return row;
    }

    /** Moves to the first row. */
    public void first() {
        goToRow(0);
    }

    /**
     * Moves to the next row.
     * @return false when the cursor was on the last row
     */
    public boolean next() {
        return goToRow(row + 1);
    }

    /**
     * Moves the cursor, posting a pending edit or insert first.
     * @param newRow the row index
     * @return false when there is no such row
     */
    public boolean goToRow(int newRow) {
        if (newRow < 0 || newRow >= rows.size()) {
            return false;
        }
        if (newRow != row) {
            post();
            row = newRow;
            fireNavigated();
        }
        return true;
    }

    /**
     * Copies the current row, with its pending edit, into a row object.
     * @param dataRow the row to fill
     */
    public void getDataRow(DataRow dataRow) {
        dataRow.values = currentRow().clone();
    }

    /**
     * Copies the current row as last posted, without its pending edit, into a row object.
     * @param dataRow the row to fill
     */
    public void refetchRow(DataRow dataRow) {
        dataRow.values = (editState == EDIT ? original : currentRow()).clone();
    }

    /**
     * Replaces the current row with the cells of a row object, drops its pending edit and posts
     * it (ID 4).
     * @param dataRow the new cells
     */
    public void updateRow(DataRow dataRow) {
        currentRow();
        rows.setElementAt(dataRow.values.clone(), row);
        editState = BROWSE;
        original = null;
        unsaved = true;
        fireDataChanged(4, row);
    }

    /**
     * Inserts an empty row and makes it current: before the current row, or else at the end.
     * Listeners hear inserting, a data change with ID 1, the move and inserted, in that order.
     * @param before true to insert before the current row
     */
    public void insertRow(boolean before) {
        post();
        for (int i = 0; i < editListeners.size(); i++) {
            ((EditListener) editListeners.elementAt(i)).inserting(this);
        }
        int at = before && rows.size() > 0 ? row : rows.size();
        rows.insertElementAt(new Object[columns.size()], at);
        editState = INSERT;
        row = at;
        fireDataChanged(1, at);
        fireNavigated();
        for (int i = 0; i < editListeners.size(); i++) {
            ((EditListener) editListeners.elementAt(i)).inserted(this);
        }
    }

    /**
     * Deletes the current row, after posting a pending edit. A pending insert is cancelled instead.
     * The cursor stays at the same index, or moves back when the last row was deleted.
     */
    public void deleteRow() {
        if (editState == INSERT) {
            cancel();
            return;
        }
        currentRow();
        post();
        for (int i = 0; i < editListeners.size(); i++) {
            ((EditListener) editListeners.elementAt(i)).deleting(this);
        }
        rows.removeElementAt(row);
        unsaved = true;
        for (int i = 0; i < editListeners.size(); i++) {
            ((EditListener) editListeners.elementAt(i)).deleted(this);
        }
        if (row >= rows.size() && row > 0) {
            row--;
            fireNavigated();
        }
    }

    /**
     * Throws away the pending edit (restoring the row) or insert (removing the row), then sends a
     * data change with ID 2. Does nothing when no edit is pending.
     */
    public void cancel() {
        if (editState == BROWSE) {
            return;
        }
        for (int i = 0; i < editListeners.size(); i++) {
            ((EditListener) editListeners.elementAt(i)).canceling(this);
        }
        int state = editState;
        editState = BROWSE;
        if (state == EDIT) {
            rows.setElementAt(original, row);
            original = null;
            fireDataChanged(2, row);
        }
        else {
            rows.removeElementAt(row);
            if (row >= rows.size() && row > 0) {
                row--;
            }
            fireDataChanged(2, row);
            fireNavigated();
        }
    }

    /**
     * Posts the pending edit or insert and marks all posted changes as saved. When anything was
     * saved the listeners get a data change with ID 1 afterwards.
     */
    public void saveChanges() {
        if (saving) {
            return;
        }
        saving = true;
        try {
            post();
        }
        finally {
            saving = false;
        }
        if (unsaved) {
            unsaved = false;
            fireDataChanged(1, row);
        }
    }

    /**
     * Returns the state bits: 0x10 while changes are being saved.
     * @return the state bits
     */
    public int getStatus() {
        return saving ? 0x10 : 0;
    }

    /** @return false: no provider stands behind the data set to refresh it from */
    public boolean refreshSupported() {
        return false;
    }

    /**
     * Refreshing needs a provider, which an in-memory data set has not.
     * @exception DataSetException always
     */
    public void refresh() throws DataSetException {
        throw new DataSetException("No provider to refresh from");
    }

    /**
     * Returns a column by name.
     * @param columnName the name
     * @return the column
     * @exception DataSetException when there is no such column
     */
    public Column getColumn(String columnName) {
        return (Column) columns.elementAt(indexOf(columnName));
    }

    /**
     * Returns a column by position.
     * @param index the position
     * @return the column
     */
    public Column getColumn(int index) {
        return (Column) columns.elementAt(index);
    }

    /** @return the number of columns */
    public int getColumnCount() {
        return columns.size();
    }

    /** @param on false holds back data-change and navigation events until set true again */
    public void enableDataSetEvents(boolean on) {
        eventsEnabled = on;
    }

    /** @param listener told when the data set is opened */
    public void addAccessListener(AccessListener listener) {
        accessListeners.addElement(listener);
    }

    /** @param listener told of changes to rows */
    public void addDataChangeListener(DataChangeListener listener) {
        dataChangeListeners.addElement(listener);
    }

    /** @param listener told when the cursor moves */
    public void addNavigationListener(NavigationListener listener) {
        navigationListeners.addElement(listener);
    }

    /** @return null: an in-memory data set is not linked as the detail of a master */
    public MasterLinkDescriptor getMasterLink() {
        return null;
    }

    /** @return the data set holding the rows, or null when this one holds none itself */
    public StorageDataSet getStorageDataSet() {
        return null;
    }

    /** @param columnName the column @param value the new cell */
    public void setFloat(String columnName, float value) {
        setValue(columnName, new Float(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setInt(String columnName, int value) {
        setValue(columnName, new Integer(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setLong(String columnName, long value) {
        setValue(columnName, new Long(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setDouble(String columnName, double value) {
        setValue(columnName, new Double(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setShort(String columnName, short value) {
        setValue(columnName, new Short(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setByte(String columnName, byte value) {
        setValue(columnName, new Byte(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setBoolean(String columnName, boolean value) {
        setValue(columnName, new Boolean(value));
    }

    /** @param columnName the column @param value the new cell */
    public void setString(String columnName, String value) {
        setValue(columnName, value);
    }

    /** @param columnName the column @param value the new cell */
    public void setBigDecimal(String columnName, BigDecimal value) {
        setValue(columnName, value);
    }

    /** @param columnName the column @param value the new cell */
    public void setTime(String columnName, Time value) {
        setValue(columnName, value);
    }

    /** @param columnName the column @param value the new cell */
    public void setDate(String columnName, Date value) {
        setValue(columnName, value);
    }

    /** @param columnName the column @param value the new cell */
    public void setTimestamp(String columnName, Timestamp value) {
        setValue(columnName, value);
    }

    /** @param columnName the column @param value the new cell */
    public void setObject(String columnName, Object value) {
        setValue(columnName, value);
    }

    /**
     * Sets a cell to the first bytes of an array.
     * @param columnName the column
     * @param value the bytes
     * @param length how many of them
     */
    public void setByteArray(String columnName, byte[] value, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(value, 0, bytes, 0, length);
        setValue(columnName, bytes);
    }

    /**
     * Sets a cell to the bytes read from a stream.
     * @param columnName the column
     * @param value the stream, read to its end
     */
    public void setInputStream(String columnName, InputStream value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n = value.read(buffer); n != -1; n = value.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        catch (IOException e) {
            throw new DataSetException(e.toString());
        }
        setValue(columnName, out.toByteArray());
    }

    /** Returns the position of a column, or throws when there is no such column. */
    int indexOf(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (((Column) columns.elementAt(i)).getColumnName().equals(columnName)) {
                return i;
            }
        }
        throw new DataSetException("No column " + columnName);
    }

    /** Returns the current row, or throws when there is none. */
    private Object[] currentRow() {
        if (rows.size() == 0) {
            throw new DataSetException("No current row");
        }
        return (Object[]) rows.elementAt(row);
    }

    /** The class of a cell, by data-type code (see Column); Object where a code names no class. */
    private static final Class[] CELL_CLASSES = {Object.class, Object.class, Byte.class,
        Short.class, Integer.class, Long.class, Float.class, Double.class, Object.class,
        Object.class, BigDecimal.class, Boolean.class, byte[].class, Date.class, Time.class,
        Timestamp.class, String.class, Object.class, byte[].class};

    /**
     * Edits a cell of the current row, starting an edit when none is pending (event ID 3). A value
     * its column's type cannot hold is refused with a DataSetException before anything changes.
     */
    private void setValue(String columnName, Object value) {
        int column = indexOf(columnName);
        int type = getColumn(column).getDataType();
        if (value != null && type < CELL_CLASSES.length && !CELL_CLASSES[type].isInstance(value)) {
            throw new DataSetException("Column " + columnName + " cannot hold " + value);
        }
        Object[] cells = currentRow();
        if (editState == BROWSE) {
            original = cells.clone();
            editState = EDIT;
        }
        cells[column] = value;
        fireDataChanged(3, row);
    }

    /** Posts the pending edit or insert (event ID 4), bracketing an insert with adding/added. */
    private void post() {
        if (editState == BROWSE) {
            return;
        }
        if (editState == INSERT) {
            DataRow dataRow = new DataRow(this);
            getDataRow(dataRow);
            for (int i = 0; i < editListeners.size(); i++) {
                ((EditListener) editListeners.elementAt(i)).adding(this, dataRow);
            }
        }
        int state = editState;
        editState = BROWSE;
        original = null;
        unsaved = true;
        if (state == INSERT) {
            for (int i = 0; i < editListeners.size(); i++) {
                ((EditListener) editListeners.elementAt(i)).added(this);
            }
        }
        fireDataChanged(4, row);
    }

    private void fireDataChanged(int id, int rowAffected) {
        if (!eventsEnabled) {
            return;
        }
        DataChangeEvent event = new DataChangeEvent(this, id, rowAffected);
        for (int i = 0; i < dataChangeListeners.size(); i++) {
            ((DataChangeListener) dataChangeListeners.elementAt(i)).dataChanged(event);
        }
    }

    private void fireNavigated() {
        if (!eventsEnabled) {
            return;
        }
        NavigationEvent event = new NavigationEvent(this);
        for (int i = 0; i < navigationListeners.size(); i++) {
            ((NavigationListener) navigationListeners.elementAt(i)).navigated(event);
        }
    }
}
