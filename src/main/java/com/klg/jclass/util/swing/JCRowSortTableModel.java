package com.klg.jclass.util.swing;

import javax.swing.table.TableModel;

/**
 * A table model whose rows can be shown sorted on a column. Rows are numbered in the order they
 * are shown; {@link #getSortedRow(int)} gives the row of the underlying data. Each change of the
 * sort column, order or sorted state fires a TableModelEvent.
 */
public interface JCRowSortTableModel extends TableModel {

    /**
     * Returns the row of the underlying data shown at <i>row</i>; the same row when the data is
     * not sorted.
     */
    public int getSortedRow(int row);

    /**
     * Returns the row at which the underlying data row <i>row</i> is shown; the same row when the
     * data is not sorted.
     */
    public int getUnsortedRow(int row);

    /** Returns whether the rows are sorted again after each add, edit or remove. */
    public boolean getAutoSort();

    /** Sets whether the rows are sorted again after each add, edit or remove. */
    public void setAutoSort(boolean autoSort);

    /**
     * Sets the columns that break ties, in order, when the rows are sorted on <i>sortColumn</i>.
     */
    public void setKeyColumns(int sortColumn, int[] columns);

    /** Returns the columns that break ties when sorting on <i>sortColumn</i>, or null. */
    public int[] getKeyColumns(int sortColumn);

    /** Returns the model column sorted on; negative when none is chosen. */
    public int getSortColumn();

    /** Sets the model column to sort on. */
    public void setSortColumn(int column);

    /** Reverses the sort order. */
    public void toggleSortOrder();

    /** Returns 1 for ascending, -1 for descending order. */
    public int getSortOrder();

    /** Returns whether the rows are shown sorted. */
    public boolean isDataSorted();

    /** Shows the rows sorted (true) or in the order of the underlying data (false). */
    public void setDataSorted(boolean sorted);
}
