package com.klg.jclass.util.legend;

import java.awt.Graphics;

/**
 * Draws the items of a legend once the legend has placed them.
 */
public interface JCLegendRenderer {

    /**
     * Draws an item's symbol in the rectangle given by its symbolPos and
     * symbolDim.
     * @param g the graphics, in legend coordinates
     * @param legend the legend
     * @param item the item
     */
    public void drawLegendItemSymbol(Graphics g, JCLegend legend, JCLegendItem item);

    /**
     * Draws an item's text in the rectangle given by its contentPos and
     * contentDim.
     * @param g the graphics, in legend coordinates
     * @param legend the legend
     * @param item the item
     */
    public void drawLegendItemText(Graphics g, JCLegend legend, JCLegendItem item);
}
