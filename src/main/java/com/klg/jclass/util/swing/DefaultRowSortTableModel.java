package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCIntComparator;
import com.klg.jclass.util.JCMappingSort;

import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Wraps a plain table model and shows its rows sorted on one column. The rows are compared on the
 * sort column, then on the key columns set for it, and last on their row number, so equal rows
 * keep their order. Descending order is the exact reverse of ascending order. The wrapped model
 * is not changed; a row map gives the wrapped row shown at each row.
 */
public class DefaultRowSortTableModel extends AbstractTableModel
        implements JCRowSortTableModel, TableModelListener {

    protected TableModel model;
    /** The wrapped row shown at each row while sorted; null while not sorted. */
    protected int[] rowMap = null;
    /** The row at which each wrapped row is shown; the inverse of rowMap. */
    protected int[] inverseMap = null;
    /**
     * -1 means no column is chosen, and sortRows then drops the row map.
     */
    protected int sortColumn = -1;
    /**
     * 1 is ascending and -1 is descending; compareRows multiplies every result by it.
     */
    protected int sortOrder = 1;
    protected boolean dataSorted = false;
    protected boolean autoSort = false;
    /** Maps an Integer sort column to its int[] key columns. */
    protected Hashtable keyColumns = new Hashtable();

    /**
     * Wraps a model and listens to it.
     * @param model the model whose rows are shown
     */
    public DefaultRowSortTableModel(TableModel model) {
        this.model = model;
        // Changes to the wrapped model arrive in tableChanged, which keeps the row map in step
        // with the wrapped rows.
        model.addTableModelListener(this);
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        // Row arguments here are shown rows, and each is mapped to its wrapped row before the
        // wrapped model is asked.
        return model.isCellEditable(getSortedRow(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(getSortedRow(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, getSortedRow(row), column);
    }

    public int getSortedRow(int row) {
        // A row the map does not cover passes through unchanged, so the wrapped model gets it as
        // is.
        return (rowMap == null || row < 0 || row >= rowMap.length) ? row : rowMap[row];
    }

    public int getUnsortedRow(int row) {
        return (inverseMap == null || row < 0 || row >= inverseMap.length) ? row : inverseMap[row];
    }

    public boolean getAutoSort() {
        return autoSort;
    }

    public void setAutoSort(boolean autoSort) {
        this.autoSort = autoSort;
    }

    public void setKeyColumns(int sortColumn, int[] columns) {
        // A null array removes the key columns, so ties on the sort column fall through to the row
        // number.
        if (columns == null)
            keyColumns.remove(Integer.valueOf(sortColumn));
        else
            keyColumns.put(Integer.valueOf(sortColumn), columns);
    }

    public int[] getKeyColumns(int sortColumn) {
        return (int[]) keyColumns.get(Integer.valueOf(sortColumn));
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public void setSortColumn(int column) {
        sortColumn = column;
        resort();
    }

    public void toggleSortOrder() {
        // Flipping the sign reverses every comparison, including the row-number tie break, so
        // descending is the exact mirror of ascending.
        sortOrder = -sortOrder;
        resort();
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean isDataSorted() {
        return dataSorted;
    }

    public void setDataSorted(boolean sorted) {
        dataSorted = sorted;
        resort();
    }

    /**
     * Sorts the rows again if they are shown sorted, else drops the row map; then tells the
     * listeners that all data changed.
     */
    protected void resort() {
        // Fires even when sortRows only dropped the map, because the shown order may have changed
        // either way.
        sortRows();
        fireTableDataChanged();
    }

    /**
     * Builds the row map from the sort column, its key columns and the sort order if the rows
     * are shown sorted on a column of the model; otherwise drops it.
     */
    protected void sortRows() {
        if (dataSorted && sortColumn >= 0 && sortColumn < model.getColumnCount()) {
            // Starts as the identity 0..n-1, so the sorted map is a permutation, which setRowMap
            // needs in order to invert it.
            int[] map = new int[model.getRowCount()];
            for (int i = 0; i < map.length; i++)
                map[i] = i;
            JCMappingSort.sort(new JCIntComparator() {
                public int compare(int a, int b) {
                    return compareRows(a, b);
                }
            }, map);
            setRowMap(map);
        }
        else
            setRowMap(null);
    }

    /** Sets the row map and builds its inverse. */
    protected void setRowMap(int[] map) {
        rowMap = map;
        inverseMap = null;
        if (map != null) {
            inverseMap = new int[map.length];
            // Each wrapped row occurs once in map. For example, map {2,0,1} gives the inverse
            // {1,2,0}.
            for (int i = 0; i < map.length; i++)
                inverseMap[map[i]] = i;
        }
    }

    /**
     * Compares two rows of the wrapped model on the sort column, then on its key columns, then
     * on the row number, in the sort order.
     * @param a a row of the wrapped model
     * @param b another row of the wrapped model
     */
    protected int compareRows(int a, int b) {
        int result = compareValues(model.getValueAt(a, sortColumn), model.getValueAt(b, sortColumn));
        int[] keys = getKeyColumns(sortColumn);
        for (int i = 0; result == 0 && keys != null && i < keys.length; i++)
            result = compareValues(model.getValueAt(a, keys[i]), model.getValueAt(b, keys[i]));
        // Distinct rows never compare equal, so the result does not depend on whether the sort is
        // stable.
        if (result == 0)
            result = a - b;
        return sortOrder * result;
    }

    /**
     * Compares two cell values: null first, numbers by value, values of one Comparable class
     * with compareTo, anything else by its text.
     */
    protected int compareValues(Object v1, Object v2) {
        // Null sorts before any value, and two nulls are equal. For example, null against 5 gives
        // 0 - 1 = -1.
        if (v1 == null || v2 == null)
            return (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
        // Numbers of different classes compare by value, so Integer 2 sorts before Double 2.5.
        if (v1 instanceof Number && v2 instanceof Number)
            return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        // The same-class check keeps compareTo from getting a value of another class, which most
        // Comparables answer with ClassCastException.
        if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
            return ((Comparable) v1).compareTo(v2);
        return v1.toString().compareTo(v2.toString());
    }

    /**
     * Passes a change of the wrapped model on to the listeners, in shown rows. With auto-sort on,
     * sorted rows are sorted again. Without it, rows added to the wrapped model are shown at the
     * end and removed rows leave the map; the other rows keep their places.
     */
    public void tableChanged(TableModelEvent e) {
        int first = e.getFirstRow();
        int last = e.getLastRow();
        // With no map, rows match one to one, so the event is passed on with only its source
        // changed.
        if (rowMap == null) {
            fireTableChanged(new TableModelEvent(this, first, last, e.getColumn(), e.getType()));
        }
        else if (autoSort || first == TableModelEvent.HEADER_ROW || last == Integer.MAX_VALUE) {
            sortRows();
            if (first == TableModelEvent.HEADER_ROW)
                fireTableStructureChanged();
            else
                fireTableDataChanged();
        }
        else if (e.getType() == TableModelEvent.UPDATE) {
            // An edit in place keeps the map without sorting again, so each changed wrapped row is
            // reported at its shown row.
            for (int row = first; row <= last; row++)
                fireTableChanged(new TableModelEvent(this, getUnsortedRow(row), getUnsortedRow(row), e.getColumn()));
        }
        else {
            int count = last - first + 1;
            boolean insert = e.getType() == TableModelEvent.INSERT;
            int[] map = new int[rowMap.length + (insert ? count : -count)];
            int n = 0;
            // Entries below first keep their number. On insert every other entry moves up by
            // count; on delete the entries in first..last are dropped and later ones move down.
            // For example, map {3,0,2,1} with row 1 deleted gives {2,0,1}.
            for (int i = 0; i < rowMap.length; i++) {
                if (rowMap[i] < first)
                    map[n++] = rowMap[i];
                else if (insert)
                    map[n++] = rowMap[i] + count;
                else if (rowMap[i] > last)
                    map[n++] = rowMap[i] - count;
            }
            // New wrapped rows go after all shown rows, in wrapped order, unsorted.
            for (int row = first; insert && row <= last; row++)
                map[n++] = row;
            setRowMap(map);
            fireTableDataChanged();
        }
    }
}
