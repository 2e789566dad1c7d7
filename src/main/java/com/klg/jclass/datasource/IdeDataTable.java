package com.klg.jclass.datasource;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A table of a {@link DataModel} fed by an IDE data set: an in-memory copy of the rows, in the
 * IDE's order, each known by a bookmark, with the status of its uncommitted change. A subclass
 * reads and writes the IDE side (the abstract hooks and the add, delete, commit and requery
 * actions). A table is passed as the initiator of its own calls and acts on no event.
 */
public abstract class IdeDataTable extends DataSourceTreeNode
    implements DataTableModel, DataModelListener {

    protected IdeMetaData metaData;
    /** The rows, in the IDE's order. */
    protected RowStore store = new RowStore();
    /** Bookmark to row, for rows deleted but not committed. */
    protected Hashtable logicallyDeletedRows = new Hashtable();
    /** Bookmark to row, for rows inserted but not committed. */
    protected Hashtable insertedRows = new Hashtable();
    /** Bookmark to the row as it was before its uncommitted change. */
    protected Hashtable updatedRows = new Hashtable();
    /** IDE row index to bookmark, filled as rows are looked up and cleared when rows move. */
    protected Hashtable ideRowIndexToBookmarkMap = new Hashtable();
    /** The master row that owns the table, or -1. */
    protected long parentRow = -1;
    /**
     * Set by addRow2; -1 until a row has been added.
     */
    protected long bookmarkOfLastRowAdded = -1;
    /**
     * Bookmarks only grow and are never reused, so a removed row's bookmark never names a new row.
     */
    private long nextBookmark = 0;
    /**
     * Moved only by first(); this cursor is kept apart from the IDE cursor that moveToRow moves.
     */
    private long currentBookmark = -1;

    /**
     * Creates the detail table of a master row, under the master level's current table.
     * @param metaData the level of the table
     * @param bookmarkOfOwner the master row
     */
    public IdeDataTable(IdeMetaData metaData, long bookmarkOfOwner) {
        this.metaData = metaData;
        this.parentRow = bookmarkOfOwner;
        // A detail table is added under the master level's current table; with no such table it
        // stays outside the data table tree.
        if (metaData.getParent() instanceof IdeMetaData) {
            DataTableModel master = ((IdeMetaData) metaData.getParent()).getCurrentDataTable();
            if (master != null) {
                ((DataSourceTreeNode) master).add(this);
            }
        }
    }

    /**
     * Creates the top-level table of a level and makes it the level's current table.
     * @param metaData the level of the table
     */
    public IdeDataTable(IdeMetaData metaData) {
        this.metaData = metaData;
        // Only this constructor sets the level's current table; the detail constructor does not.
        metaData.setCurrentDataTable(this);
    }

    /** @param row an IDE row index @return a new row with no cells set */
    public abstract Object[] duplicateRow(int row) throws DataModelException;

    /**
     * Reads a cell from the IDE.
     * @param bookmark the row
     * @param column the column identifier
     * @return the cell as the IDE holds it
     */
    public abstract Object getCell2(long bookmark, String column) throws DataModelException;

    /** @param bookmark the row to move the IDE cursor to */
    public abstract void moveToRow(long bookmark) throws DataModelException;

    /** @param bookmark the row the IDE is to read again */
    public abstract void refreshRow(long bookmark) throws DataModelException;

    /** @return the level of the table */
    public IdeMetaData getMetaData() {
        return metaData;
    }

    /**
     * Adds a row as read from the IDE, unchanged, at the end.
     * @param row the cells
     */
    public void addInternalRow(Object[] row) {
        // Rows read in turn get bookmarks 0, 1, 2 and so on, and the IDE index cache is cleared
        // even though appending moves no row.
        store.insert(store.size(), nextBookmark++, row);
        ideRowIndexToBookmarkMap.clear();
    }

    /**
     * Adds an empty row for a row the IDE inserted, at the same index, as an inserted row.
     * @param ideRow the IDE row index
     */
    public void addRow2(int ideRow) throws DataModelException {
        // The bookmark is taken before duplicateRow runs, so if it throws, that number is used up
        // all the same.
        long bookmark = nextBookmark++;
        Object[] row = duplicateRow(ideRow);
        // The index is clamped into 0..size: with 5 rows, -1 inserts at 0 and 9 inserts at 5, the
        // end.
        store.insert(Math.min(Math.max(ideRow, 0), store.size()), bookmark, row);
        // Marked as inserted, so cancelRowChanges removes the row again.
        insertedRows.put(new Long(bookmark), row);
        // Rows after the insert move down by one, so any cached IDE index may now name another
        // row.
        ideRowIndexToBookmarkMap.clear();
        bookmarkOfLastRowAdded = bookmark;
        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), this, this, bookmark, "",
                DataModelEvent.AFTER_INSERT_ROW));
    }

    /** @return the number of rows */
    public int getRowCount() {
        return store.size();
    }

    /** Sets this table's own cursor to its first row. */
    public void first() {
        // An empty table leaves the cursor at -1.
        currentBookmark = store.size() == 0 ? -1 : store.getBookmark(0);
    }

    /** @return the row of this table's own cursor, or -1 */
    public long getCurrentBookmark() {
        return currentBookmark;
    }

    /** @param index a row index @return its bookmark, or -1 */
    public long getRowIdentifier(int index) {
        // An index out of range gives -1 instead of the Vector's exception.
        return index < 0 || index >= store.size() ? -1 : store.getBookmark(index);
    }

    /** @param bookmark a row @return its index, or -1 */
    public int getRowIndex(long bookmark) {
        return store.getIndex(bookmark);
    }

    /**
     * @param ideRow an IDE row index
     * @return the bookmark of the row at that index, or -1
     */
    public long getBookmarkFromIdeIndex(int ideRow) {
        // The IDE index is used as this table's row index, which works only because rows are kept
        // in the IDE's order.
        Integer key = new Integer(ideRow);
        Long bookmark = (Long) ideRowIndexToBookmarkMap.get(key);
        if (bookmark == null) {
            // A miss is cached too, so an index out of range keeps mapping to -1 until the map is
            // cleared.
            bookmark = new Long(getRowIdentifier(ideRow));
            ideRowIndexToBookmarkMap.put(key, bookmark);
        }
        return bookmark.longValue();
    }

    /** @param bookmark a row whose IDE index is to be looked up afresh */
    public void removeRowFromIdeMap(long bookmark) {
        // Keys are removed in a second pass so the enumeration never runs over a table that is
        // changing.
        Vector keys = new Vector();
        for (Enumeration e = ideRowIndexToBookmarkMap.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            // Every index mapped to the bookmark is dropped, not only the first one found.
            if (((Long) ideRowIndexToBookmarkMap.get(key)).longValue() == bookmark) {
                keys.addElement(key);
            }
        }
        for (int i = 0; i < keys.size(); i++) {
            ideRowIndexToBookmarkMap.remove(keys.elementAt(i));
        }
    }

    /** @param bookmark a row @return 3 deleted, 2 inserted, 1 updated or 4 unchanged */
    public int getRowStatus(long bookmark) {
        Long key = new Long(bookmark);
        // The order of the checks sets precedence: deleted before inserted before updated.
        if (logicallyDeletedRows.containsKey(key)) {
            return 3;
        }
        if (insertedRows.containsKey(key)) {
            return 2;
        }
        if (updatedRows.containsKey(key)) {
            return 1;
        }
        return 4;
    }

    /** @param bookmark a row no longer counted as deleted */
    public void removeRowFromLogicallyDeletedTable(long bookmark) {
        logicallyDeletedRows.remove(new Long(bookmark));
    }

    /** @param bookmark a row no longer counted as inserted */
    public void removeRowFromInsertedTable(long bookmark) {
        insertedRows.remove(new Long(bookmark));
    }

    /**
     * Marks a row as committed: unchanged from now on. Does nothing for a row not in the table.
     * @param bookmark the row
     */
    public void commitRow2(long bookmark) {
        // A row no longer in the table, such as a cancelled insert, is skipped so no event names a
        // missing row.
        if (store.getRow(bookmark) == null) {
            return;
        }
        Long key = new Long(bookmark);
        // All three marks go, so the status becomes 4 and changedRows skips the row.
        logicallyDeletedRows.remove(key);
        insertedRows.remove(key);
        updatedRows.remove(key);
        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), this, this, bookmark, "",
                DataModelEvent.AFTER_CHANGE_OF_ROW_DATA));
    }

    /**
     * Hands an event to the model's listeners.
     * @param event the event
     * @return false when a listener vetoed it
     */
    public boolean fireDataModelEvent(DataModelEvent event) {
        return metaData.getDataModel().fireDataModelEvent(event);
    }

    /**
     * @param bookmark a row
     * @param column a column identifier
     * @return the cell as the model holds it
     * @exception DataModelException (103) when there is no such row or column
     */
    public Object getResultData(long bookmark, String column) throws DataModelException {
        Object[] row = store.getRow(bookmark);
        int index = metaData.getColumnIndex(column);
        // A missing row and an unknown column give the same code, 103.
        if (row == null || index == -1) {
            throw new DataModelException(bookmark, column, this, 103, null);
        }
        return row[index];
    }

    /**
     * Sets a cell in the model; an unchanged row becomes updated.
     * @param bookmark the row
     * @param column the column identifier
     * @param value the new value
     * @exception DataModelException (103) when there is no such row or column
     */
    public void setValueAt(long bookmark, String column, Object value) throws DataModelException {
        Object[] row = store.getRow(bookmark);
        int index = metaData.getColumnIndex(column);
        if (row == null || index == -1) {
            throw new DataModelException(bookmark, column, this, 103, null);
        }
        // Only the first change to an unchanged row saves its cells, so a cancel restores the
        // committed values, not a later edit; an inserted row saves nothing.
        if (getRowStatus(bookmark) == 4) {
            // clone copies the array, not the cell objects inside it.
            updatedRows.put(new Long(bookmark), row.clone());
        }
        // The stored array is changed in place, so anyone holding it sees the new value.
        row[index] = value;
    }

    /**
     * Changes a cell, after beforeEditCell, and tells afterChangeOfRowData.
     * @param source the initiating listener
     * @param bookmark the row
     * @param column the column identifier
     * @param value the new value
     */
    public void updateCell(DataModelListener source, long bookmark, String column, Object value)
        throws DataModelException {
        // A veto leaves the cell and the row's status as they were.
        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), source, this,
                bookmark, column, DataModelEvent.BEFORE_EDIT_CELL))) {
            return;
        }
        // If this throws 103, beforeEditCell has already been heard but afterChangeOfRowData is
        // never fired.
        setValueAt(bookmark, column, value);
        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), source, this, bookmark,
                column, DataModelEvent.AFTER_CHANGE_OF_ROW_DATA));
    }

    /**
     * Throws away the uncommitted change of a row in the model: an inserted row is removed, an
     * updated row gets its cells back.
     * @param source the initiating listener
     * @param bookmark the row
     */
    public void cancelRowChanges(DataModelListener source, long bookmark)
        throws DataModelException {
        if (!fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), source, this,
                bookmark, "", DataModelEvent.BEFORE_CANCEL_ROW_CHANGES))) {
            return;
        }
        Long key = new Long(bookmark);
        // The event is made before the removal, so its row index still tells where the row was.
        if (insertedRows.remove(key) != null) {
            DataModelEvent event = new DataModelEvent(metaData.getDataModel(), source, this,
                    bookmark, "", DataModelEvent.AFTER_DELETE_ROW);
            store.remove(bookmark);
            ideRowIndexToBookmarkMap.clear();
            fireDataModelEvent(event);
            return;
        }
        // An inserted row never gets here, since its branch returns above.
        Object[] original = (Object[]) updatedRows.remove(key);
        if (original != null) {
            // The saved values are copied into the stored array rather than swapping arrays, so
            // holders of the row see them; the lengths match because the copy was cloned from it.
            System.arraycopy(original, 0, store.getRow(bookmark), 0, original.length);
        }
        // A logical delete is cleared as well, so the row comes back as unchanged.
        logicallyDeletedRows.remove(key);
        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), source, this, bookmark,
                "", DataModelEvent.AFTER_CHANGE_OF_ROW_DATA));
    }

    /** @return the master row that owns the table, or -1 */
    public long getParentBookmark() {
        return parentRow;
    }

    /**
     * Reads a row again from the IDE and drops the detail tables of that row.
     * @param source the initiating listener
     * @param bookmark the row
     */
    public void requeryRowAndDetails(DataModelListener source, long bookmark)
        throws DataModelException {
        // Checked before refreshRow, so the IDE is never asked to read a row this table lacks.
        Object[] row = store.getRow(bookmark);
        if (row == null) {
            throw new DataModelException(bookmark, "", this, 103, null);
        }
        refreshRow(bookmark);
        // The existing array is filled by column position; its length sets how many columns are
        // read.
        for (int i = 0; i < row.length; i++) {
            row[i] = getCell2(bookmark, metaData.getColumnIdentifier(i));
        }
        // The cells now match the IDE, so the saved copy is dropped; inserted and deleted marks
        // stay.
        updatedRows.remove(new Long(bookmark));
        // Counts down so that removing a child does not shift the children still to be checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Only the detail tables of this row are dropped; those of other rows stay.
            if (((DataTableModel) getChildAt(i)).getParentBookmark() == bookmark) {
                remove(i);
            }
        }
        fireDataModelEvent(new DataModelEvent(metaData.getDataModel(), source, this, bookmark,
                "", DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS));
    }

    /** @param table another table @return true when it is an ancestor of this one */
    public boolean tableIsAncestor(DataTableModel table) {
        // Starts at the parent, so a table is never its own ancestor.
        for (TreeNode node = getParent(); node != null; node = node.getParent()) {
            if (node == table) {
                return true;
            }
        }
        return false;
    }

    // DataModelListener: a table acts on no event; it is passed only as the initiator of its calls.
    public void afterReset(DataModelEvent event) {}
    public void afterMoveToCurrentRow(DataModelEvent event) {}
    public void afterRequeryRowAndDetails(DataModelEvent event) {}
    public void afterRequeryTable(DataModelEvent event) {}
    public void afterChangeOfRowData(DataModelEvent event) {}
    public void afterInsertRow(DataModelEvent event) {}
    public void afterDeleteRow(DataModelEvent event) {}
    public void beginEvents(DataModelEvent event) {}
    public void endEvents(DataModelEvent event) {}
    public void initialize(DataModelEvent event) {}
    public void beforeInsertRow(DataModelEvent event) {}
    public void beforeReset(DataModelEvent event) {}
    public void beforeRequery(DataModelEvent event) {}
    public void beforeEditCell(DataModelEvent event) {}
    public void beforeDeleteRow(DataModelEvent event) {}
    public void beforeCancelAll(DataModelEvent event) {}
    public void beforeCommitAll(DataModelEvent event) {}
    public void beforeCancelRowChanges(DataModelEvent event) {}
    public void beforeCommitConditional(DataModelEvent event) {}
    public void beforeCommitRow(DataModelEvent event) {}
    public void beforeMoveToCurrentRow(DataModelEvent event) {}
    public void beforeDeleteTable(DataModelEvent event) {}
    public void originatorNavigateRow(DataModelEvent event) {}

    /**
     * The rows of a table: bookmarks in the IDE's order, and the cells of each.
     */
    protected static class RowStore implements Serializable {

        private Vector bookmarks = new Vector();
        private Hashtable rows = new Hashtable();

        /** @param bookmark a row @return its index, or -1 */
        public int getIndex(long bookmark) {
            // Long compares by value, so indexOf finds the bookmark; the search is linear in the
            // row count.
            return bookmarks.indexOf(new Long(bookmark));
        }

        /** Removes every row. */
        public void clear() {
            bookmarks.removeAllElements();
            rows.clear();
        }

        int size() {
            return bookmarks.size();
        }

        long getBookmark(int index) {
            return ((Long) bookmarks.elementAt(index)).longValue();
        }

        Object[] getRow(long bookmark) {
            return (Object[]) rows.get(new Long(bookmark));
        }

        void insert(int index, long bookmark, Object[] row) {
            // The order vector and the cells table must change together, so a row is always in
            // both or in neither.
            bookmarks.insertElementAt(new Long(bookmark), index);
            rows.put(new Long(bookmark), row);
        }

        void remove(long bookmark) {
            // removeElement drops the first match, which is the only one because bookmarks are
            // never reused.
            bookmarks.removeElement(new Long(bookmark));
            rows.remove(new Long(bookmark));
        }
    }
}
