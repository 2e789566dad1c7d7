package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.util.List;

/**
 * A legend that places its items in a grid. With VERTICAL orientation each
 * group is a column and its items go down it; with HORIZONTAL orientation
 * each group is a row. In every column the symbols line up, and so do the
 * texts after them.
 */
public class JCGridLegend extends JCLegend {

    /**
     * Makes a grid legend, anchored east and vertical.
     */
    public JCGridLegend() {
    }

    /**
     * Puts the items into the cells of a grid.
     * @param groups a List holding one List of JCLegendItem per group
     * @return the grid, indexed [row][column]; empty cells are null
     */
    protected JCLegendItem[][] makeGrid(List groups) {
        // The longest group sets the grid's length in the group direction, so shorter groups leave
        // null cells at their end.
        int longest = 0;
        for (int g = 0; g < groups.size(); g++) {
            longest = Math.max(longest, ((List) groups.get(g)).size());
        }
        JCLegendItem[][] grid;
        // VERTICAL makes each group a column. For example, groups of 3 and 1 items give a 3 x 2
        // grid with [1][1] and [2][1] empty.
        if (orientation == VERTICAL) {
            grid = new JCLegendItem[longest][groups.size()];
        }
        else {
            grid = new JCLegendItem[groups.size()][longest];
        }
        for (int g = 0; g < groups.size(); g++) {
            List group = (List) groups.get(g);
            for (int i = 0; i < group.size(); i++) {
                if (orientation == VERTICAL) {
                    grid[i][g] = (JCLegendItem) group.get(i);
                }
                else {
                    grid[g][i] = (JCLegendItem) group.get(i);
                }
            }
        }
        return grid;
    }

    /**
     * Places the items cell by cell: each row is as high as its highest
     * item, each column as wide as its widest symbol plus its widest text.
     * @param groups a List holding one List of JCLegendItem per group
     * @return the size the items take
     */
    protected Dimension layoutItems(List groups) {
        JCLegendItem[][] grid = makeGrid(groups);
        int rows = grid.length;
        // With no rows there is no grid[0] to read the column count from.
        int cols = (rows == 0) ? 0 : grid[0].length;
        int[] rowHeight = new int[rows];
        int[] symbolWidth = new int[cols];
        int[] textWidth = new int[cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                JCLegendItem item = grid[r][c];
                if (item == null) {
                    continue;
                }
                rowHeight[r] = Math.max(rowHeight[r], Math.max(item.symbolDim.height, item.contentDim.height));
                symbolWidth[c] = Math.max(symbolWidth[c], item.symbolDim.width);
                textWidth[c] = Math.max(textWidth[c], item.contentDim.width);
            }
        }
        int width = 0;
        int height = 0;
        int y = 0;
        for (int r = 0; r < rows; r++) {
            int x = 0;
            for (int c = 0; c < cols; c++) {
                // The cell width depends only on the column, so symbols and texts line up in every
                // row. Empty cells still move x on, so later columns keep their place.
                int cellWidth = symbolWidth[c] + symbolGap + textWidth[c];
                JCLegendItem item = grid[r][c];
                if (item != null) {
                    // Integer division centres downwards. For example, a 5 wide symbol in a 10
                    // wide symbol column starts 2 in.
                    item.symbolPos.setLocation(x + (symbolWidth[c] - item.symbolDim.width) / 2, y + (rowHeight[r] - item.symbolDim.height) / 2);
                    item.contentPos.setLocation(x + symbolWidth[c] + symbolGap, y + (rowHeight[r] - item.contentDim.height) / 2);
                    item.bounds.setBounds(x, y, cellWidth, rowHeight[r]);
                }
                x += cellWidth + itemGap;
            }
            // Takes off the gap added after the last column.
            width = Math.max(width, x - itemGap);
            y += rowHeight[r] + itemGap;
        }
        // Takes off the gap after the last row. For example, rows 10 and 12 high with itemGap 4
        // give y = 30 and height 26. With no rows the height stays 0.
        if (rows > 0) {
            height = y - itemGap;
        }
        return new Dimension(Math.max(0, width), height);
    }
}
