package com.klg.jclass.util.legend;

import java.util.List;
import java.util.Vector;

/**
 * A grid legend that puts all items, whatever their group, into a set
 * number of rows or columns. A negative count means it is not set; with
 * neither set the items form one column (VERTICAL) or one row (HORIZONTAL).
 * VERTICAL fills the grid column by column, HORIZONTAL row by row.
 */
public class JCMultiColLegend extends JCGridLegend {

    /** The number of rows, negative if not set. */
    protected int numRows = -1;

    /** The number of columns, negative if not set; it wins over numRows. */
    protected int numColumns = -1;

    /**
     * Makes a multi-column legend with no row or column count set.
     */
    public JCMultiColLegend() {
    }

    /**
     * Returns the number of rows.
     * @return the number of rows, negative if not set
     */
    public int getNumRows() {
        return numRows;
    }

    /**
     * Sets the number of rows.
     * @param numRows the number of rows, negative for none
     */
    public void setNumRows(int numRows) {
        this.numRows = numRows;
        setChanged(true, 2, true);
    }

    /**
     * Returns the number of columns.
     * @return the number of columns, negative if not set
     */
    public int getNumColumns() {
        return numColumns;
    }

    /**
     * Sets the number of columns.
     * @param numColumns the number of columns, negative for none
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        setChanged(true, 2, true);
    }

    /**
     * Puts all items, in order, into the set number of rows or columns.
     * @param groups a List holding one List of JCLegendItem per group
     * @return the grid, indexed [row][column]; empty cells are null
     */
    protected JCLegendItem[][] makeGrid(List groups) {
        Vector items = new Vector();
        for (int g = 0; g < groups.size(); g++) {
            // Group boundaries are dropped: items keep their order and run on from one group to
            // the next.
            items.addAll((List) groups.get(g));
        }
        int n = items.size();
        int rows;
        int cols;
        // A count of 0 is treated like a negative one. When both counts are set, numColumns wins.
        if (numColumns > 0) {
            cols = numColumns;
            // Ceiling division. For example, 7 items in 3 columns need 3 rows, and the last row
            // has one item.
            rows = (n + cols - 1) / cols;
        }
        else if (numRows > 0) {
            rows = numRows;
            cols = (n + rows - 1) / rows;
        }
        else if (orientation == VERTICAL) {
            cols = 1;
            rows = n;
        }
        else {
            rows = 1;
            cols = n;
        }
        JCLegendItem[][] grid = new JCLegendItem[rows][cols];
        for (int i = 0; i < n; i++) {
            if (orientation == VERTICAL) {
                // Fills down each column first. With 3 rows, item 4 goes to [1][1]. For example, 4
                // items in 3 columns give 2 rows and fill only columns 0 and 1.
                grid[i % rows][i / rows] = (JCLegendItem) items.get(i);
            }
            else {
                grid[i / cols][i % cols] = (JCLegendItem) items.get(i);
            }
        }
        return grid;
    }
}
