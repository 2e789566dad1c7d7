package com.klg.jclass.util.legend;

import java.awt.FontMetrics;
import java.util.List;

/**
 * Supplies the items a legend shows.
 */
public interface JCLegendPopulator {

    /**
     * Returns the legend items, in groups. Each item has its contents and its
     * symbol size set; the legend measures the contents and places the items.
     * @param fm the metrics of the legend's font
     * @return a List holding one List of JCLegendItem per group
     */
    public List getLegendItems(FontMetrics fm);
}
