package com.klg.jclass.chart;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;

/**
 * An on-screen part of a chart that hosts interior regions (axes, titles, labels, the plot
 * area) and lends them a renderer pane for HTML text.
 */
public class ChartRegion extends JComponent {

    /** Pane through which HTML text of the interior regions is painted. */
    protected transient CellRendererPane cellRendererPane = null;

    /**
     * Returns the pane used to paint HTML text in this region, creating it on first use.
     */
    public CellRendererPane getCellRendererPane() {
        // The pane is transient, so after deserialization it is null and gets made again here on
        // first use.
        if (cellRendererPane == null) {
            cellRendererPane = new CellRendererPane();
            // It is added as a child of this component so painting through it works.
            add(cellRendererPane);
        }
        return cellRendererPane;
    }
}
