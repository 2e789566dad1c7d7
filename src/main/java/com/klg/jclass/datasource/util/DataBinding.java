package com.klg.jclass.datasource.util;

import com.klg.jclass.datasource.Binding;
import com.klg.jclass.datasource.BindingModel;
import com.klg.jclass.datasource.ColumnModel;
import com.klg.jclass.datasource.DataModel;
import com.klg.jclass.datasource.DataModelEvent;
import com.klg.jclass.datasource.DataModelException;
import com.klg.jclass.datasource.DataModelListener;
import com.klg.jclass.datasource.MetaDataModel;
import com.klg.jclass.datasource.beans.DataSourceBeanInstance;

import java.awt.Component;
import java.io.Serializable;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Binds a component to one table level of a {@link DataModel} and turns the model's events into
 * calls of the hooks a subclass implements. Once bound it calls setDataAvailable and
 * tableChanged, so the subclass reads the data.
 */
public abstract class DataBinding implements DataModelListener, Serializable {

    /** The component the bound data is shown in. */
    protected Component owner;
    /** The binding read, or null when unbound. */
    protected BindingModel binding;
    /** The current row when the last move was announced. */
    private int oldRow = -1;

    /**
     * Creates an unbound binding.
     * @param owner the component the bound data is shown in
     */
    public DataBinding(Component owner) {
        this.owner = owner;
    }

    /** @param oldRow the row that was current before the move */
    protected abstract void currentRowChanged(int oldRow);

    /** @return false to veto a move of the current row */
    protected abstract boolean beforeCurrentRowChange();

    /** Called when the whole table may have changed. */
    protected abstract void tableChanged();

    /** @param row the row whose cells or status changed */
    protected abstract void rowDataChanged(int row);

    /** Called after a row was inserted. */
    protected abstract void rowInserted();

    /** Called after a row was deleted. */
    protected abstract void rowDeleted();

    /** @param dataAvail true when the bound level has a table */
    protected abstract void setDataAvailable(boolean dataAvail);

    /** @param row the row @param col the column of the cell that changed */
    protected abstract void cellDataChanged(int row, String col);

    /**
     * Binds to a level of a model.
     * @param dm the model
     * @param mdm the level, or null for the root level
     */
    public void setDataBinding(DataModel dm, MetaDataModel mdm) {
        // The level is set after the Binding is made, and null here selects the root level.
        Binding b = new Binding(dm);
        b.setMetaDataModel(mdm);
        setDataBinding(b);
    }

    /**
     * Binds to the level of a model whose columns belong to a table; the root level when none do.
     * @param dm the model
     * @param tableName the table
     */
    public void setDataBinding(DataModel dm, String tableName) {
        MetaDataModel found = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) dm.getMetaDataTree().getRoot();
        // The search is breadth-first and stops at the first match, so the level nearest the root
        // wins.
        for (Enumeration e = root.breadthFirstEnumeration(); e.hasMoreElements() && found == null;) {
            MetaDataModel level = (MetaDataModel) e.nextElement();
            try {
                // Only the first column's table name decides. Levels without columns, and a null
                // tableName, never match, which leaves the root.
                if (level.getColumnCount() > 0 && tableName != null && tableName.equals(
                        level.getColumnObject(level.getColumnIdentifier(0)).getTableName())) {
                    found = level;
                }
            }
            catch (DataModelException x) {
                // A level that fails is printed, and the search goes on with the next one.
                processException(x);
            }
        }
        setDataBinding(dm, found);
    }

    /**
     * Binds to the root level of the model registered under a name with
     * {@link DataSourceBeanInstance}; unbinds when there is none.
     * @param modelName the model's name
     */
    public void setDataBinding(String modelName) {
        Object instance = DataSourceBeanInstance.getInstance(modelName);
        if (instance instanceof DataModel) {
            // The casts pick the overloads; null selects the root level.
            setDataBinding((DataModel) instance, (MetaDataModel) null);
        }
        else {
            setDataBinding((BindingModel) null);
        }
    }

    /** @return the name of the bound model, which setDataBinding(String) takes; "" when unbound */
    public String getDataBinding() {
        // This returns the name setDataBinding(String) takes.
        return binding == null ? "" : binding.getDataModel().getModelName();
    }

    /**
     * Reads through a binding from now on, then tells setDataAvailable and tableChanged.
     * @param bm the binding, or null to unbind
     */
    public void setDataBinding(BindingModel bm) {
        // The old binding is dropped first, so it no longer calls this object's hooks.
        dispose();
        binding = bm;
        if (bm != null) {
            // The listener is added before the state is read, so the hooks see the new binding.
            bm.addDataModelListener(this);
            setDataAvailable(bm.isDataAvailable());
            tableChanged();
        }
    }

    /** Stops hearing the binding and unbinds. */
    public void dispose() {
        if (binding != null) {
            binding.removeDataModelListener(this);
        }
        binding = null;
    }

    /** @return the index of the current row, or -1 */
    public int getCurrentRowIndex() {
        return binding == null ? -1 : binding.getCurrentRowIndex();
    }

    /** @return the number of columns, 0 when unbound */
    public int getNumColumns() {
        return binding == null ? 0 : binding.getColumnCount();
    }

    /** @param i a column position @return its identifier, which the cell readers take */
    public String getTableColumnLabel(int i) {
        // This requires a binding; there is no unbound check here.
        return binding.getColumnIdentifier(i);
    }

    /**
     * @param column a column identifier
     * @return its Java type code (see BaseColumn), or -1 when there is no such column
     */
    public int getJavaColumnType(String column) {
        try {
            // This also requires a binding.
            ColumnModel c = binding.getMetaDataModel().getColumnObject(column);
            return c == null ? -1 : c.getMetaColumnType();
        }
        catch (DataModelException e) {
            processException(e);
            return -1;
        }
    }

    /** @return the native object of the bound level, or null when unbound */
    public Object getNativeMetaData() {
        return binding == null ? null : binding.getMetaDataModel().getNativeMetaData();
    }

    /** @param e a failure while reading, which is printed */
    public void processException(DataModelException e) {
        System.out.println(e.getMessage());
    }

    /**
     * This is the same pair of calls that setDataBinding(BindingModel) makes after binding.
     */
    private void reload() {
        setDataAvailable(binding.isDataAvailable());
        tableChanged();
    }

    // DataModelListener: the events of the bound level, turned into the hook calls above.
    public void initialize(DataModelEvent event) { reload(); }
    public void afterReset(DataModelEvent event) { reload(); }
    public void afterRequeryTable(DataModelEvent event) { reload(); }
    public void afterRequeryRowAndDetails(DataModelEvent event) { reload(); }

    public void afterMoveToCurrentRow(DataModelEvent event) {
        currentRowChanged(oldRow);
    }

    public void beforeMoveToCurrentRow(DataModelEvent event) {
        // The row is recorded before the veto hook, because afterMoveToCurrentRow hands it to
        // currentRowChanged once the row has moved.
        oldRow = binding.getCurrentRowIndex();
        if (!beforeCurrentRowChange()) {
            event.cancelProposedAction();
        }
    }

    public void afterChangeOfRowData(DataModelEvent event) {
        // A null or empty column means the whole row changed, as IdeMetaData sends with "".
        if (event.getColumn() == null || event.getColumn().length() == 0) {
            rowDataChanged(event.getRowIndex());
        }
        else {
            cellDataChanged(event.getRowIndex(), event.getColumn());
        }
    }

    public void afterInsertRow(DataModelEvent event) { rowInserted(); }
    public void afterDeleteRow(DataModelEvent event) { rowDeleted(); }

    /**
     * These events need no reaction from a read-only view.
     */
    public void beginEvents(DataModelEvent event) {}
    public void endEvents(DataModelEvent event) {}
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
    public void beforeDeleteTable(DataModelEvent event) {}
    public void originatorNavigateRow(DataModelEvent event) {}
}
