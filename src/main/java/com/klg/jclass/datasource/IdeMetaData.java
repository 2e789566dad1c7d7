package com.klg.jclass.datasource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The meta data of one table level fed by an IDE data set: its columns, its current table and
 * row, and the moves and cell changes that come from the IDE side. A subclass wraps the IDE's
 * native data set.
 */
public abstract class IdeMetaData extends DataSourceTreeNode
    implements MetaDataModel, DataModelListener {

    protected DataModel dataModel;
    protected Vector columns = new Vector();
    protected DataTableModel currentDataTable;
    /**
     * -1 means the level has no current row, which is how it starts.
     */
    protected long currentBookmark = -1;

    /**
     * Creates the meta data of a level of a model.
     * @param dataModel the model
     */
    public IdeMetaData(DataModel dataModel) {
        this.dataModel = dataModel;
    }

    /** Clears what a subclass keeps for the level; called when the level's data goes stale. */
    public abstract void clear();

    /** @return the model */
    public DataModel getDataModel() {
        return dataModel;
    }

    /** @return the current table of the level, or null */
    public DataTableModel getCurrentDataTable() {
        return currentDataTable;
    }

    /** @param table the table to make current */
    public void setCurrentDataTable(DataTableModel table) {
        currentDataTable = table;
    }

    /** @return the current row of the level, or -1 */
    public long getCurrentBookmark() {
        return currentBookmark;
    }

    /** @param bookmark the row to make current */
    public void setCurrentBookmark(long bookmark) {
        currentBookmark = bookmark;
    }

    /**
     * Tells whether a move of the IDE cursor needs no more work here: true for a level with
     * neither master nor details, whose moves the IDE's navigation reports to
     * {@link #navigated(int)} already.
     * @return true for a single-level binding
     */
    public boolean handledAsSingleLevelBindingMove() {
        // Only a level with no master and no detail levels counts as single-level.
        return getParent() == null && getChildCount() == 0;
    }

    /**
     * Reads a table of this level again from the IDE, drops the detail tables below it, and makes
     * its first row current, as the IDE cursor is after the reload. Failures are printed.
     * @param source the initiating listener
     * @param table the table
     */
    public void requeryCurrentRowAndBelow(DataModelListener source, DataTableModel table) {
        if (table == null) {
            return;
        }
        try {
            // A listener can veto the requery through this event; a false result leaves the table,
            // its details and the current row untouched.
            if (!dataModel.fireDataModelEvent(new DataModelEvent(dataModel, source, table,
                    currentBookmark, "", DataModelEvent.BEFORE_REQUERY))) {
                return;
            }
            // The cast requires that requeryLevel returns an IdeDataTable.
            IdeDataTable t = (IdeDataTable) table.requeryLevel();
            // The detail tables hang off the old rows, so they are dropped and made again from the
            // reloaded rows when asked for.
            t.removeAllChildren();
            // The first row is made current because that is where the IDE cursor sits after a
            // reload.
            t.first();
            setCurrentDataTable(t);
            // This is read after the move to the first row, so the event below carries the new
            // current row.
            setCurrentBookmark(t.getCurrentBookmark());
            dataModel.fireDataModelEvent(new DataModelEvent(dataModel, source, t,
                    currentBookmark, "", DataModelEvent.AFTER_REQUERY_TABLE));
        }
        catch (DataModelException e) {
            System.out.println(e.getMessage());
        }
    }

    /** Switches the model's events off. */
    protected void turnOffDataModelEvents() {
        dataModel.enableDataModelEvents(false);
    }

    /** Switches the model's events on. */
    protected void turnOnDataModelEvents() {
        dataModel.enableDataModelEvents(true);
    }

    /**
     * Copies a row as the IDE holds it into the model, without writing back to the IDE. A row
     * that was unchanged becomes updated, to be committed when the IDE posts it.
     * @param table the table
     * @param bookmark the row
     */
    public void handleIDEUpdateCellRequest(IdeDataTable table, long bookmark) {
        Object[] row = table.store.getRow(bookmark);
        if (row == null) {
            return;
        }
        try {
            // This keeps the values from before the copy. It is a shallow copy of the array, taken
            // before the loop overwrites the array in place.
            Object[] original = row.clone();
            for (int i = 0; i < row.length; i++) {
                // Cell i of the stored row is read from column i of this level, by identifier.
                row[i] = table.getCell2(bookmark, getColumnIdentifier(i));
            }
            // The values from before the copy are recorded under the bookmark only for row status
            // 4.
            if (table.getRowStatus(bookmark) == 4) {
                table.updatedRows.put(new Long(bookmark), original);
            }
            // The column is "", which listeners such as DataBinding take to mean the whole row
            // changed.
            dataModel.fireDataModelEvent(new DataModelEvent(dataModel, this, table, bookmark,
                    "", DataModelEvent.AFTER_CHANGE_OF_ROW_DATA));
        }
        catch (DataModelException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Moves the model's current row to the row the IDE cursor moved to. Ignored while the
     * model's events are off, which is while the model itself moves the IDE cursor.
     * @param ideRow the row index in the IDE data set
     */
    public void navigated(int ideRow) {
        // While events are off the model is moving the IDE cursor itself, so reacting here would
        // start a second move of the same row.
        if (!dataModel.getEventsEnabled() || currentDataTable == null) {
            return;
        }
        long bookmark = ((IdeDataTable) currentDataTable).getBookmarkFromIdeIndex(ideRow);
        // -1 means the IDE row has no bookmark in this table. Moving to the current row again
        // would only repeat the move events.
        if (bookmark == -1 || bookmark == currentBookmark) {
            return;
        }
        try {
            dataModel.moveToRow(this, currentDataTable, bookmark);
        }
        catch (DataModelException e) {
            System.out.println(e.getMessage());
        }
    }

    /** @param column a column to add at the end */
    public void addColumn(ColumnModel column) {
        columns.addElement(column);
    }

    /** @return the number of columns */
    public int getColumnCount() {
        return columns.size();
    }

    /** @param index the column position @return its identifier */
    public String getColumnIdentifier(int index) {
        return ((ColumnModel) columns.elementAt(index)).getIdentifier();
    }

    /** @param column the identifier @return its position, or -1 */
    public int getColumnIndex(String column) {
        // This is a linear search, so with duplicate identifiers the first one wins.
        for (int i = 0; i < columns.size(); i++) {
            if (((ColumnModel) columns.elementAt(i)).getIdentifier().equals(column)) {
                return i;
            }
        }
        return -1;
    }

    /** @param column the identifier @return the column, or null */
    public ColumnModel getColumnObject(String column) {
        int index = getColumnIndex(column);
        return index == -1 ? null : (ColumnModel) columns.elementAt(index);
    }

    /**
     * @param tableName a table of the level
     * @return true when at least one of its columns can be written
     */
    public boolean getInsertAllowed(String tableName) {
        for (int i = 0; i < columns.size(); i++) {
            ColumnModel c = (ColumnModel) columns.elementAt(i);
            // A null table name matches only columns whose table name is null too.
            if (!c.isReadOnly() && (tableName == null ? c.getTableName() == null
                                                      : tableName.equals(c.getTableName()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param tableName a table of the level
     * @return true when rows of it may be deleted, which is when they may be inserted
     */
    public boolean getDeleteAllowed(String tableName) {
        return getInsertAllowed(tableName);
    }

    /**
     * Reads a stream to its end.
     * @param in the stream, or null
     * @return its bytes, or null for no stream; a read failure ends the bytes where it happened
     */
    public byte[] createByteArrayFromBinaryStream(InputStream in) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            // The loop copies the stream in chunks of up to 4096 bytes until read returns -1.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        }
        catch (IOException e) {
            System.out.println(e.toString());
        }
        return out.toByteArray();
    }

    /** Forgets the current tables of the detail levels, whose data went stale. */
    public void cleanChildDataSets() {
        // Only the direct detail levels are cleared, and children that are not IdeMetaData are
        // skipped.
        for (Enumeration e = children(); e.hasMoreElements();) {
            Object child = e.nextElement();
            if (child instanceof IdeMetaData) {
                IdeMetaData detail = (IdeMetaData) child;
                detail.setCurrentDataTable(null);
                detail.setCurrentBookmark(-1);
                detail.clear();
            }
        }
    }
}
