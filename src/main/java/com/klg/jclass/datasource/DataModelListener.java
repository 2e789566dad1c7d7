package com.klg.jclass.datasource;

import java.util.EventListener;

/**
 * Hears the events of a {@link DataModel}. A "before" event can be vetoed with
 * {@link DataModelEvent#cancelProposedAction} when it is cancelable.
 */
public interface DataModelListener extends EventListener {

    /** @param event after the model was reset */
    void afterReset(DataModelEvent event);

    /** @param event after the current row moved */
    void afterMoveToCurrentRow(DataModelEvent event);

    /** @param event after a row and its details were read again */
    void afterRequeryRowAndDetails(DataModelEvent event);

    /** @param event after a table was read again */
    void afterRequeryTable(DataModelEvent event);

    /** @param event after the cells or the status of a row changed */
    void afterChangeOfRowData(DataModelEvent event);

    /** @param event after a row was inserted */
    void afterInsertRow(DataModelEvent event);

    /** @param event after a row was deleted */
    void afterDeleteRow(DataModelEvent event);

    /** @param event before a group of events */
    void beginEvents(DataModelEvent event);

    /** @param event after a group of events */
    void endEvents(DataModelEvent event);

    /** @param event when the data is first available */
    void initialize(DataModelEvent event);

    /** @param event before a row is inserted */
    void beforeInsertRow(DataModelEvent event);

    /** @param event before the model is reset */
    void beforeReset(DataModelEvent event);

    /** @param event before a table is read again */
    void beforeRequery(DataModelEvent event);

    /** @param event before a cell is changed */
    void beforeEditCell(DataModelEvent event);

    /** @param event before a row is deleted */
    void beforeDeleteRow(DataModelEvent event);

    /** @param event before all changes are cancelled */
    void beforeCancelAll(DataModelEvent event);

    /** @param event before all changes are committed */
    void beforeCommitAll(DataModelEvent event);

    /** @param event before the changes of a row are cancelled */
    void beforeCancelRowChanges(DataModelEvent event);

    /** @param event before a conditional commit */
    void beforeCommitConditional(DataModelEvent event);

    /** @param event before a row is committed */
    void beforeCommitRow(DataModelEvent event);

    /** @param event before the current row moves */
    void beforeMoveToCurrentRow(DataModelEvent event);

    /** @param event before a table is deleted */
    void beforeDeleteTable(DataModelEvent event);

    /** @param event when the originator moved the row */
    void originatorNavigateRow(DataModelEvent event);
}
