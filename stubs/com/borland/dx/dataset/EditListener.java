package com.borland.dx.dataset;

import java.util.EventListener;

/**
 * Stands in for the edit listener of an IDE maker's data-set library, which no registry serves.
 * The calls bracket the data set's own edits: inserting before a row is inserted and inserted
 * after; adding before an inserted row is posted and added after; deleting before a row is deleted
 * and deleted after; canceling before an edit or insert is thrown away.
 */
public interface EditListener extends EventListener {

    /**
     * Called before an inserted row is posted.
     * @param dataSet the data set
     * @param row a copy of the row being posted
     */
    void adding(DataSet dataSet, ReadWriteRow row);

    /**
     * Called after an inserted row was posted.
     * @param dataSet the data set
     */
    void added(DataSet dataSet);

    /**
     * Called before a pending edit or insert is cancelled.
     * @param dataSet the data set, still on the row
     */
    void canceling(DataSet dataSet);

    /**
     * Called before the current row is deleted.
     * @param dataSet the data set, still on the row
     */
    void deleting(DataSet dataSet);

    /**
     * Called after the row was deleted.
     * @param dataSet the data set
     */
    void deleted(DataSet dataSet);

    /**
     * Called before a new row is inserted.
     * @param dataSet the data set
     */
    void inserting(DataSet dataSet);

    /**
     * Called after the new row was inserted and made current.
     * @param dataSet the data set
     */
    void inserted(DataSet dataSet);
}
