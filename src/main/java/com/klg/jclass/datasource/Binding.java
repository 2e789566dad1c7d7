package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
* <code>Binding</code> represents a binding to a {@link DataModel}.
*/
public class Binding
    extends ReadOnlyBinding {

    static final long serialVersionUID = -1517190061360439012L;


    /**
    * Creates a binding to the specified <code>DataModel</code>.
    */
    public Binding(DataModel dm) {
        super(dm);
        // The eventListener field initializer has already run once super returns, so a non-null
        // listener is registered here; model events reach this binding's listeners only through
        // it.
        dataModel.addDataModelListener(this.eventListener);
    }

    /**
    * Constructor which creates a new binding to the same <code>DataModel</code>
    * as  the specified <code>Binding</code>.
    */
    public Binding(Binding b) {
        this(b.getDataModel());
    }



    protected EventListener eventListener = new EventListener();

    /**
    * Does the related table metadata allow this column to be edited?
    */
    public boolean isColumnEditable(String colName) {
        try {
            ColumnModel colModel = metaDataModel.getColumnObject(colName);
            // Missing, virtual and read-only columns are not editable, and a lookup failure also
            // reports false instead of throwing.
            return (colModel != null &&
                    !(colModel instanceof VirtualColumnModel) &&
                    !colModel.isReadOnly());
        }
        catch( DataModelException e ) {
            return false;
        }
    }

    /**
    * Does the related table metadata allow this column to be edited?
    */
    public boolean isColumnEditable(int colIndex) {
        // A column index is resolved to its name, so both overloads apply the same rules.
        return isColumnEditable(getColumnIdentifier(colIndex));
    }

    /**
    * Deletes the specified rows in the current table.
    */
    public void deleteRows(
        DataModelListener dmlInitiator,
        int position,
        int rows
    ) throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        Vector bookmarks = new Vector(rows);
        // All row identifiers are gathered before any delete, so each delete targets a row from
        // the original range even if deletions renumber the remaining indices. A rows value of 0
        // deletes nothing; a negative value makes the Vector constructor throw
        // IllegalArgumentException.
        for( int i = position; i < position + rows; i++ ) {
            bookmarks.addElement(new Long(dtm.getRowIdentifier(i)));
        }
        for (int i = 0; i < bookmarks.size(); i++) {
            dtm.deleteRow(dmlInitiator, ((Long)bookmarks.elementAt(i)).intValue());
        }
    }

    /**
    * Deletes the specified row in the current table.
    */
    public void deleteRow(DataModelListener dmlInitiator, int rowIndex)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        // Table operations are keyed by row identifier, so the row index is converted to its
        // bookmark first. The same conversion is used for cancel and commit below.
        long bookmark = dtm.getRowIdentifier(rowIndex);
        dtm.deleteRow(dmlInitiator, bookmark);
    }

    /**
    * Deletes the current row in the current table.
    */
    public void deleteCurrentRow(DataModelListener dmlInitiator)
        throws DataModelException {
        // The current row is resolved through its index at the time of the call.
        deleteRow(dmlInitiator, getCurrentRowIndex());
    }

    /**
    * Adds a new row to the current table.
    */
    public void addRow(DataModelListener dmlInitiator)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        dtm.addRow(dmlInitiator);
    }

    /**
    * Cancels any changes that have been made to the specified row.
    */
    public void cancelRowChanges(DataModelListener dmlInitiator, int rowIndex)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        long bookmark = dtm.getRowIdentifier(rowIndex);
        dtm.cancelRowChanges(dmlInitiator, bookmark);
    }

    /**
    * Cancels any changes that have been made to the current row.
    */
    public void cancelCurrentRowChanges(DataModelListener dmlInitiator)
        throws DataModelException {
        cancelRowChanges(dmlInitiator, getCurrentRowIndex());
    }

    /**
    * Cancels all changes to all data in the entire linked collection of tables.
    *
    * @see DataModel#cancelAll
    */
    public void cancelAll(DataModelListener dmlInitiator)
        throws DataModelException {
        // This affects every table in the model, not just the current one.
        dataModel.cancelAll(dmlInitiator);
    }

    /**
    * Commits all changes made to the specified row.
    */
    public void commitRow(DataModelListener dmlInitiator, int rowIndex)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        long bookmark = dtm.getRowIdentifier(rowIndex);
        dtm.commitRow(dmlInitiator, bookmark);
    }

    /**
    * Commits all changes made to the current row.
    */
    public void commitCurrentRow(DataModelListener dmlInitiator)
        throws DataModelException {
        commitRow(dmlInitiator, getCurrentRowIndex());
    }

    /**
    * Commits all changes to all data in the entire linked collection of tables.
    */
    public void commitAll(DataModelListener dmlInitiator)
        throws DataModelException {
        // This commits every table in the model through updateAll, not just the current one.
        dataModel.updateAll(dmlInitiator);
    }

    /**
    * Sets the value of a particular column in a particular row in the binding.
    */
    public void setCell(
        DataModelListener dmlInitiator,
        int rowIndex,
        int colIndex,
        Object oValue
    ) throws DataModelException {
        String columnName = metaDataModel.getColumnIdentifier(colIndex);
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        long rowId = dtm.getRowIdentifier(rowIndex);
        // determine if the value to set has actually changed
        Object oldValue = dtm.getResultData(rowId, columnName);
        // The cell is updated only when the value really changes: the same reference, equal
        // values, or a null old value replaced by an empty String all count as unchanged. For
        // example, null to "" and "a" to "a" skip the update, while null to "a" performs it.
        if (oldValue != oValue &&
            !((oldValue == null && oValue instanceof String && ((String)oValue).length() == 0) ||
              (oldValue != null && oldValue.equals(oValue)))
        ) {
            // value has actually changed so update the cell
            getCurrentDataTableModel(dmlInitiator).updateCell(
                dmlInitiator, rowId, columnName, oValue
            );
        }
    }

    /**
    * Sets the value of a particular column in the current record.
    */
    public void setCurrentCell(
        DataModelListener dmlInitiator,
        String columnName,
        Object oValue
    ) throws DataModelException {
        setCell(dmlInitiator,
            getCurrentRowIndex(),
            metaDataModel.getColumnIndex(columnName),
            oValue);
    }

    /**
     * Checks whether the row at the row index is modified.
     * @param rowIndex index of the row
     * @return true if the row is modified.
     * @exception DataModelException if a data cursor related exception occurs.
     */
    public boolean isRowModified(int rowIndex)
        throws DataModelException {
        // The binding's own listener is passed as the initiator because this query has no
        // caller-supplied one.
        DataTableModel dtm = getCurrentDataTableModel(eventListener);
        int status = dtm.getRowStatus(dtm.getRowIdentifier(rowIndex));
        // Every status code except 4 is reported as modified.
        return status != 4;
    }

    /**
     * Checks whether the current row is modified.
     * @return true if the current row is modified.
     * @exception DataModelException if a data cursor related exception occurs.
     */
    public boolean isCurrentRowModified()
        throws DataModelException {
        return isRowModified(getCurrentRowIndex());
    }

    /**
     * Returns a code for the status of the specified row.
     * @param rowIndex Index of the row to obtain the status for
     * @return The constant representing the status of the identified row
     */
    public int getRowStatus(int rowIndex)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(eventListener);
        return dtm.getRowStatus(dtm.getRowIdentifier(rowIndex));
    }

    /**
     * Returns a code for the status of the current row.
     * @return The constant representing the status of the current row
     */
    public int getCurrentRowStatus()
        throws DataModelException {
        return getRowStatus(getCurrentRowIndex());
    }

    /*
    * Requeries the data (including children, if any) at the current table level.
    */
    public void requeryLevel(DataModelListener dmlInitiator)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(dmlInitiator);
        // With no current table, or a parent bookmark of -1, the whole model is requeried;
        // otherwise only the parent row and its details are requeried.
        if (dtm == null) {
            dataModel.requeryAll(dmlInitiator);
        }
        else {
            long bookmark = dtm.getParentBookmark();
            if (bookmark == -1) {
                dataModel.requeryAll(dmlInitiator);
            }
            else {
                getCurrentDataTableModel(dmlInitiator).
                    requeryRowAndDetails(dmlInitiator, bookmark);
            }
        }
    }

    /**
     * Moves to the nearest remaining row after a delete, or to the parent row
     * if the table has no rows left.
     */
    public void moveToBestRowAfterDelete(
        DataModelListener dmlInitiator,
        DataModelEvent dme
    ) throws DataModelException {
        int rowCount = dme.getTable().getRowCount();
        // The row count is read when the event is handled, after the delete. For example, deleting
        // index 4 of 5 rows leaves a count of 4, so an event index of 4 is stepped back to 3, the
        // new last row. A negative index moves to the first row.
        if (rowCount > 0) {
            int startingIndex = dme.getRowIndex();
            if (startingIndex < 0) {
                startingIndex = 0;
            }
            else {
                if (startingIndex == rowCount) {
                    startingIndex--;
                }
            }
            dataModel.moveToRow(
                dmlInitiator,
                dme.getTable(),
                dme.getTable().getRowIdentifier(startingIndex));
        }
        else {
            // With no rows left, the cursor goes to the parent row that owns this table; a
            // top-level table has no parent, so no move happens.
            DataTableModel dtmParent = (DataTableModel)
                ((TreeNode) dme.getTable()).getParent();
            if (dtmParent != null) {
                dataModel.moveToRow(
                    dmlInitiator, dtmParent, dme.getTable().getParentBookmark()
                );
            }
        }
    }




    /**
     * Receives every event from the data model and passes it on to this binding's listeners. Some
     * events are always forwarded, some only when isOurData or isOutDataOrOurAncestors accepts
     * them, afterReset is forwarded as initialize, and beginEvents is dropped.
     */
    protected class EventListener
        implements DataModelListener, Serializable {

        final long serialVersionUID = 7619120133353473409L;

        public void afterReset(DataModelEvent event) {
            // a reset is passed on to listeners as initialize
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();){
                ((DataModelListener) e.nextElement()).initialize(event);
            }
        }

        public void afterMoveToCurrentRow(DataModelEvent event) {
            // always forwarded
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                ((DataModelListener) e.nextElement()).afterMoveToCurrentRow(event);
            }
        }

        public void afterRequeryRowAndDetails(DataModelEvent event) {
            // Requery events are also forwarded when they concern an ancestor table, since
            // requerying a parent replaces the rows this binding shows.
            if (isOutDataOrOurAncestors(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).afterRequeryRowAndDetails(event);
                }
            }
        }

        public void afterRequeryTable(DataModelEvent event) {
            if (isOutDataOrOurAncestors(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).afterRequeryTable(event);
                }
            }
        }

        public void afterChangeOfRowData(DataModelEvent event) {
            // Row-level events are forwarded only when isOurData accepts them.
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).afterChangeOfRowData(event);
                }
            }
        }

        public void afterInsertRow(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).afterInsertRow(event);
                }
            }
        }

        public void afterDeleteRow(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).afterDeleteRow(event);
                }
            }
        }

        public void beginEvents(DataModelEvent event) {
        }

        public void endEvents(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).endEvents(event);
                }
            }
        }

        public void initialize(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).initialize(event);
                }
            }
        }

        public void beforeInsertRow(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeInsertRow(event);
                }
            }
        }

        public void beforeReset(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeReset(event);
                }
            }
        }

        public void beforeRequery(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeRequery(event);
                }
            }
        }

        public void beforeEditCell(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeEditCell(event);
                }
            }
        }

        public void beforeDeleteRow(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeDeleteRow(event);
                }
            }
        }

        public void beforeCancelAll(DataModelEvent event) {
            // Cancel-all, commit-all, commit-row and move events are forwarded without filtering.
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                ((DataModelListener) e.nextElement()).beforeCancelAll(event);
            }
        }

        public void beforeCommitAll(DataModelEvent event) {
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                ((DataModelListener) e.nextElement()).beforeCommitAll(event);
            }
        }

        public void beforeCancelRowChanges(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeCancelRowChanges(event);
                }
            }
        }

        public void beforeCommitConditional(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).beforeCommitConditional(event);
                }
            }
        }

        public void beforeCommitRow(DataModelEvent event) {
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                ((DataModelListener) e.nextElement()).beforeCommitRow(event);
            }
        }

        public void beforeMoveToCurrentRow(DataModelEvent event) {
            for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                ((DataModelListener) e.nextElement()).beforeMoveToCurrentRow(event);
            }
        }

        public void beforeDeleteTable(DataModelEvent event) {
            DataTableModel dtm = null;
            try {
                // A failure to find the current table is treated as having no current table, so
                // the delete is not vetoed.
                dtm = getCurrentDataTableModel(this);
            }
            catch( DataModelException e ) { /* ignore */ }

            // Deleting an ancestor of the current table is vetoed when the event can be cancelled,
            // and listeners are then not notified. A non-cancellable delete is always forwarded.
            if( dtm != null && dtm.tableIsAncestor(event.getTable()) ) {
                // do not allow parent tables to be deleted when still current on a
                // descendent *if* the event is cancelable. if the event is not cancelable,
                // we continue as normal.
                if( event.isCancelable() ) {
                    event.cancelProposedAction();
                    return;
                }
            }
            // either the current table is not an ancestor of the table
            // which has been deleted, or although it is, our event is not cancelable
            for( Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements(); ) {
                ((DataModelListener)e.nextElement()).beforeDeleteTable(event);
            }
        }

        /**
        * Forwards navigation notifications for our data to the registered listeners.
        */
        public void originatorNavigateRow(DataModelEvent event) {
            if (isOurData(event)) {
                for (Enumeration e = JCListenerList.elements(listeners); e.hasMoreElements();) {
                    ((DataModelListener) e.nextElement()).originatorNavigateRow(event);
                }
            }
        }
    }
}
