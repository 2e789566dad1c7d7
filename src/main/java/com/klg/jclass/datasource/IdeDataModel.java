package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * The in-memory {@link DataModel} an IDE data set feeds: its trees are filled by an
 * {@link IdeMetaData} and its {@link IdeDataTable}s. Events go to the listeners newest first, and
 * stop at the first veto.
 */
public class IdeDataModel implements DataModel, Serializable {

    protected String modelName;
    protected DataSourceTreeModel metaDataTree = new DataSourceTreeModel();
    protected DataSourceTreeModel dataTableTree = new DataSourceTreeModel();
    /**
     * Null until the first listener is added.
     */
    protected JCListenerList listeners;
    protected boolean eventsEnabled = true;

    /**
     * Creates an empty model.
     * @param modelName the model's name
     */
    public IdeDataModel(String modelName) {
        this.modelName = modelName;
    }

    /** @param listener hears every event of the model */
    public void addDataModelListener(DataModelListener listener) {
        listeners = JCListenerList.add(listeners, listener);
    }

    /**
     * Hands an event to the listener method its command names, unless events are switched off.
     * @param event the event
     * @return false when a listener vetoed it
     */
    public boolean fireDataModelEvent(DataModelEvent event) {
        // With events off every event counts as accepted, so no BEFORE event can veto and the
        // action always goes ahead.
        if (!eventsEnabled) {
            return true;
        }
        // The loop stops at the first veto, so listeners after the vetoing one never hear the
        // event.
        for (Enumeration e = JCListenerList.elements(listeners);
             e.hasMoreElements() && !event.cancelled;) {
            DataModelListener l = (DataModelListener) e.nextElement();
            // A command with no case below, such as 1, reaches no listener method, though the loop
            // still runs over every listener.
            switch (event.getCommand()) {
            case DataModelEvent.AFTER_INSERT_ROW:           l.afterInsertRow(event); break;
            case DataModelEvent.BEFORE_EDIT_CELL:           l.beforeEditCell(event); break;
            case DataModelEvent.AFTER_CHANGE_OF_ROW_DATA:
            case DataModelEvent.COMMIT_ROW_FAILED:          l.afterChangeOfRowData(event); break;
            case DataModelEvent.BEFORE_DELETE_ROW:          l.beforeDeleteRow(event); break;
            case DataModelEvent.AFTER_DELETE_ROW:           l.afterDeleteRow(event); break;
            case DataModelEvent.BEFORE_CANCEL_ALL:          l.beforeCancelAll(event); break;
            case DataModelEvent.BEFORE_CANCEL_ROW_CHANGES:  l.beforeCancelRowChanges(event); break;
            case DataModelEvent.BEFORE_COMMIT_ALL:          l.beforeCommitAll(event); break;
            case DataModelEvent.BEFORE_COMMIT_ROW:          l.beforeCommitRow(event); break;
            case DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW: l.beforeMoveToCurrentRow(event); break;
            case DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW:  l.afterMoveToCurrentRow(event); break;
            case DataModelEvent.BEFORE_REQUERY:             l.beforeRequery(event); break;
            case DataModelEvent.AFTER_REQUERY_TABLE:        l.afterRequeryTable(event); break;
            case DataModelEvent.AFTER_REQUERY_ROW_AND_DETAILS:
                l.afterRequeryRowAndDetails(event);
                break;
            }
        }
        // AFTER events cannot be cancelled, so for them this is always true.
        return !event.cancelled;
    }

    /**
     * Throws away the uncommitted changes of every table, after beforeCancelAll.
     * @param source the initiating listener
     */
    public void cancelAll(DataModelListener source) throws DataModelException {
        if (fireDataModelEvent(new DataModelEvent(this, source, null, -1, "",
                DataModelEvent.BEFORE_CANCEL_ALL))) {
            // The rows are collected before any is touched, because cancelling an inserted row
            // removes it from its table while the loop runs.
            Vector changed = changedRows();
            // Steps by two: the vector holds table, bookmark, table, bookmark and so on.
            for (int i = 0; i < changed.size(); i += 2) {
                ((DataTableModel) changed.elementAt(i)).cancelRowChanges(source,
                        ((Long) changed.elementAt(i + 1)).longValue());
            }
        }
    }

    /**
     * Commits the uncommitted changes of every table, after beforeCommitAll.
     * @param source the initiating listener
     */
    public void updateAll(DataModelListener source) throws DataModelException {
        if (fireDataModelEvent(new DataModelEvent(this, source, null, -1, "",
                DataModelEvent.BEFORE_COMMIT_ALL))) {
            Vector changed = changedRows();
            // A veto of one row's commit does not stop the loop; an exception does, and the rows
            // after it stay uncommitted.
            for (int i = 0; i < changed.size(); i += 2) {
                ((DataTableModel) changed.elementAt(i)).commitRow(source,
                        ((Long) changed.elementAt(i + 1)).longValue());
            }
        }
    }

    /** Returns table and bookmark, in turn, of every row that is not unchanged. */
    private Vector changedRows() {
        Vector changed = new Vector();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) dataTableTree.getRoot();
        if (root == null) {
            return changed;
        }
        // Preorder visits each master table before its detail tables.
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
            DataTableModel table = (DataTableModel) e.nextElement();
            for (int i = 0; i < table.getRowCount(); i++) {
                long bookmark = table.getRowIdentifier(i);
                // Status 4 is unchanged; deleted, inserted and updated rows are all collected.
                if (table.getRowStatus(bookmark) != 4) {
                    changed.addElement(table);
                    changed.addElement(new Long(bookmark));
                }
            }
        }
        return changed;
    }

    /**
     * Reads the top-level table again from the IDE.
     * @param source the initiating listener
     */
    public void requeryAll(DataModelListener source) throws DataModelException {
        // With no meta data root nothing is read again.
        IdeMetaData root = (IdeMetaData) metaDataTree.getRoot();
        if (root != null) {
            root.requeryCurrentRowAndBelow(source, (DataTableModel) dataTableTree.getRoot());
        }
    }

    /**
     * Makes a row current, moving the IDE cursor to it, between beforeMoveToCurrentRow (which can
     * veto) and afterMoveToCurrentRow.
     * @param source the initiating listener
     * @param table the table
     * @param bookmark the row
     */
    public void moveToRow(DataModelListener source, DataTableModel table, long bookmark)
        throws DataModelException {
        // A veto here leaves both cursors where they were; the cast below needs the table to be an
        // IdeDataTable.
        if (!fireDataModelEvent(new DataModelEvent(this, source, table, bookmark, "",
                DataModelEvent.BEFORE_MOVE_TO_CURRENT_ROW))) {
            return;
        }
        ((IdeDataTable) table).moveToRow(bookmark);
        // Only the BEFORE event can stop the move; this one is fired whatever the listeners do.
        fireDataModelEvent(new DataModelEvent(this, source, table, bookmark, "",
                DataModelEvent.AFTER_MOVE_TO_CURRENT_ROW));
    }

    /** @return the model's name */
    public String getModelName() {
        return modelName;
    }

    /** @return the tree of meta data */
    public TreeModel getMetaDataTree() {
        return metaDataTree;
    }

    /** @return the tree of data tables */
    public TreeModel getDataTableTree() {
        return dataTableTree;
    }

    /** @return false while events are switched off */
    public boolean getEventsEnabled() {
        return eventsEnabled;
    }

    /** @param on false switches events off until they are switched on again */
    public void enableDataModelEvents(boolean on) {
        eventsEnabled = on;
    }
}
