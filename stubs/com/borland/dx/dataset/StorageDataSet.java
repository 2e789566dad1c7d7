package com.borland.dx.dataset;

/**
 * Stands in for the storage data set of an IDE maker's library, which no registry serves: the
 * in-memory data set that holds its own rows, and the one a program makes.
 */
public class StorageDataSet extends DataSet {

    /**
     * Adds a column at the end; rows already there get an empty cell for it.
     * @param column the column
     */
    public void addColumn(Column column) {
        columns.addElement(column);
        for (int i = 0; i < rows.size(); i++) {
            Object[] old = (Object[]) rows.elementAt(i);
            Object[] cells = new Object[columns.size()];
            System.arraycopy(old, 0, cells, 0, old.length);
            rows.setElementAt(cells, i);
        }
    }

    /** @return this data set */
    public StorageDataSet getStorageDataSet() {
        return this;
    }

    /** @param listener told of inserts, deletes, posts of inserted rows and cancels */
    public void addEditListener(EditListener listener) {
        editListeners.addElement(listener);
    }
}
