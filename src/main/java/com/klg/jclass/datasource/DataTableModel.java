package com.klg.jclass.datasource;

import javax.swing.tree.TreeNode;

/**
 * The rows of one table of a {@link DataModel}, each known by a bookmark that stays the same while
 * the row lives. Row status codes: 1 updated, 2 inserted, 3 deleted but not committed,
 * 4 unchanged.
 */
public interface DataTableModel {

    /** @param index a row index @return its bookmark, or -1 when there is no such row */
    long getRowIdentifier(int index);

    /** @param bookmark a row @return its index, or -1 */
    int getRowIndex(long bookmark);

    /** @return the number of rows */
    int getRowCount();

    /** @return the meta data of the table's level */
    MetaDataModel getMetaData();

    /** @param bookmark a row @return its status code */
    int getRowStatus(long bookmark);

    /** @return the master row owning the table, or -1 for a top-level table */
    long getParentBookmark();

    /** @param table another table @return true when it is an ancestor of this one */
    boolean tableIsAncestor(DataTableModel table);

    /**
     * @param bookmark a row
     * @param column a column identifier
     * @return the cell
     */
    Object getResultData(long bookmark, String column) throws DataModelException;

    /**
     * Changes a cell.
     * @param source the initiating listener
     * @param bookmark the row
     * @param column the column identifier
     * @param value the new value
     */
    void updateCell(DataModelListener source, long bookmark, String column, Object value)
        throws DataModelException;

    /** @param source the initiating listener @return the bookmark of the new row */
    long addRow(DataModelListener source) throws DataModelException;

    /** @param source the initiating listener @param bookmark the row */
    void deleteRow(DataModelListener source, long bookmark) throws DataModelException;

    /** @param source the initiating listener @param bookmark the row */
    void cancelRowChanges(DataModelListener source, long bookmark) throws DataModelException;

    /**
     * @param source the initiating listener
     * @param bookmark the row
     * @return false when a listener vetoed the commit
     */
    boolean commitRow(DataModelListener source, long bookmark) throws DataModelException;

    /** @param source the initiating listener @param bookmark the row to read again */
    void requeryRowAndDetails(DataModelListener source, long bookmark) throws DataModelException;

    /** @return the table, read again */
    DataTableModel requeryLevel() throws DataModelException;

    /**
     * Makes the detail table of a row.
     * @param source the initiating listener
     * @param bookmark the master row
     * @param treeNode the meta data of the detail level
     * @return the detail table
     */
    DataTableModel materializeTable(DataModelListener source, long bookmark, TreeNode treeNode)
        throws DataModelException;
}
