package com.klg.jclass.datasource;

import javax.swing.tree.TreeModel;

/**
 * A model of table-like data: a tree of meta data (one node per table level, with its columns)
 * and a tree of data tables (rows, detail tables under their master's table). It keeps the
 * listeners, fires events unless they are switched off, and moves the current row.
 */
public interface DataModel {

    /** @param listener hears every event of the model */
    void addDataModelListener(DataModelListener listener);

    /**
     * Hands an event to the listeners, unless events are switched off.
     * @param event the event
     * @return false when a listener vetoed it
     */
    boolean fireDataModelEvent(DataModelEvent event);

    /** @param source the initiating listener */
    void cancelAll(DataModelListener source) throws DataModelException;

    /** @param source the initiating listener */
    void updateAll(DataModelListener source) throws DataModelException;

    /** @param source the initiating listener */
    void requeryAll(DataModelListener source) throws DataModelException;

    /**
     * Makes a row of a table the current row of its level.
     * @param source the initiating listener
     * @param table the table
     * @param bookmark the row
     */
    void moveToRow(DataModelListener source, DataTableModel table, long bookmark)
        throws DataModelException;

    /** @return the model's name */
    String getModelName();

    /** @return the tree of meta data */
    TreeModel getMetaDataTree();

    /** @return the tree of data tables */
    TreeModel getDataTableTree();

    /** @return false while events are switched off */
    boolean getEventsEnabled();

    /** @param on false switches events off until they are switched on again */
    void enableDataModelEvents(boolean on);
}
