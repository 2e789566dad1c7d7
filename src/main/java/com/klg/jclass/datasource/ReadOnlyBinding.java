package com.klg.jclass.datasource;

import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;

import javax.swing.tree.TreeNode;

/**
 * A read-only binding to one table level of a {@link DataModel}, by default the root of its meta
 * data tree. Cells are read from the level's current table, which is made from the master row
 * when the level is a detail level without one.
 */
public class ReadOnlyBinding implements BindingModel, Serializable {

    protected DataModel dataModel;
    protected MetaDataModel metaDataModel;
    protected JCListenerList listeners;

    /**
     * Creates a binding to the root level of a model.
     * @param dm the model
     */
    public ReadOnlyBinding(DataModel dm) {
        dataModel = dm;
        // Passing null selects the root level, so a new binding always has a level.
        setMetaDataModel(null);
    }

    /** @param mdm the level to read, or null for the root level */
    public void setMetaDataModel(MetaDataModel mdm) {
        metaDataModel = mdm != null ? mdm : (MetaDataModel) dataModel.getMetaDataTree().getRoot();
    }

    /** @return the model */
    public DataModel getDataModel() {
        return dataModel;
    }

    /** @return the level the binding reads */
    public MetaDataModel getMetaDataModel() {
        return metaDataModel;
    }

    /** @param listener hears the events of the level */
    public void addDataModelListener(DataModelListener listener) {
        // listeners starts null, so the list returned by JCListenerList replaces the field.
        listeners = JCListenerList.add(listeners, listener);
    }

    /** @param listener no longer hears them */
    public void removeDataModelListener(DataModelListener listener) {
        listeners = JCListenerList.remove(listeners, listener);
    }

    /** @return the number of columns */
    public int getColumnCount() {
        return metaDataModel.getColumnCount();
    }

    /** @param index a column position @return its identifier */
    public String getColumnIdentifier(int index) {
        return metaDataModel.getColumnIdentifier(index);
    }

    /** @param column an identifier @return its position, or -1 */
    public int getColumnIndex(String column) {
        return metaDataModel.getColumnIndex(column);
    }

    /** @return the number of rows of the current table, 0 when there is none */
    public int getRowCount() {
        DataTableModel dtm = metaDataModel.getCurrentDataTable();
        return dtm == null ? 0 : dtm.getRowCount();
    }

    /** @return the index of the current row, or -1 */
    public int getCurrentRowIndex() {
        DataTableModel dtm = metaDataModel.getCurrentDataTable();
        return dtm == null ? -1 : dtm.getRowIndex(metaDataModel.getCurrentBookmark());
    }

    /** @return true when the level has a current table */
    public boolean isDataAvailable() {
        return metaDataModel != null && metaDataModel.getCurrentDataTable() != null;
    }

    /**
     * Returns the level's current table; for a detail level without one, the table of the
     * master level's current row is made.
     * @param initiator the listener asking
     * @return the table, or null when there is none
     */
    public DataTableModel getCurrentDataTableModel(DataModelListener initiator)
        throws DataModelException {
        DataTableModel dtm = metaDataModel.getCurrentDataTable();
        // The root level has no MetaDataModel parent, so an empty root simply yields null.
        if (dtm == null && metaDataModel.getParent() instanceof MetaDataModel) {
            MetaDataModel master = (MetaDataModel) metaDataModel.getParent();
            // Without a current table and a current row at the master level, there is no master
            // row to build the detail table from.
            if (master.getCurrentDataTable() != null && master.getCurrentBookmark() != -1) {
                // The detail table is built by the master's table for the master's current row and
                // this level.
                dtm = master.getCurrentDataTable().materializeTable(initiator,
                        master.getCurrentBookmark(), metaDataModel);
            }
        }
        return dtm;
    }

    /**
     * @param initiator the listener asking
     * @param row a row index of the current table
     * @param column a column identifier
     * @return the cell
     * @exception DataModelException (103) when there is no such row, column or table
     */
    public Object getCell(DataModelListener initiator, int row, String column)
        throws DataModelException {
        DataTableModel dtm = getCurrentDataTableModel(initiator);
        if (dtm == null) {
            // Error 103 is thrown when no table exists, which includes a detail level whose master
            // has no current row.
            throw new DataModelException(103, null);
        }
        // The row index is turned into the row's identifier, which getResultData takes.
        return dtm.getResultData(dtm.getRowIdentifier(row), column);
    }

    /** @param event an event @return true when its table is at this binding's level */
    public boolean isOurData(DataModelEvent event) {
        // Levels are compared by identity, not by equals.
        return event.getTable() != null && event.getTable().getMetaData() == metaDataModel;
    }

    /**
     * @param event an event
     * @return true when its table is at this binding's level or at a master level above it
     */
    public boolean isOutDataOrOurAncestors(DataModelEvent event) {
        if (event.getTable() == null) {
            return false;
        }
        MetaDataModel level = event.getTable().getMetaData();
        // The walk goes from this level up to the root, so an event at any master level above it
        // matches.
        for (TreeNode node = metaDataModel; node != null; node = node.getParent()) {
            if (node == level) {
                return true;
            }
        }
        return false;
    }
}
