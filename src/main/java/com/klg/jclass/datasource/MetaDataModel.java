package com.klg.jclass.datasource;

import javax.swing.tree.TreeNode;

/**
 * The meta data of one table level of a {@link DataModel}: its columns, and its current table and
 * row.
 */
public interface MetaDataModel extends TreeNode {

    /**
     * @param column the column identifier
     * @return the column, or null when there is none of that name
     */
    ColumnModel getColumnObject(String column) throws DataModelException;

    /** @param index the column position @return its identifier */
    String getColumnIdentifier(int index);

    /** @param column the identifier @return its position, or -1 */
    int getColumnIndex(String column);

    /** @return the number of columns */
    int getColumnCount();

    /** @return the native object the level wraps */
    Object getNativeMetaData();

    /** @return the current table of the level, or null */
    DataTableModel getCurrentDataTable();

    /** @return the current row of the level, or -1 */
    long getCurrentBookmark();
}
