package com.klg.jclass.util.legend;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A container laid out by LegendComponentLayout: a header, a footer, a
 * legend and a main area, each placed by the layout unless its layout hints
 * say otherwise.
 */
public interface LegendComponentLayoutUser {

    /**
     * Returns the header, placed at the top.
     * @return the header, or null
     */
    public JComponent getHeader();

    /**
     * Returns the footer, placed at the bottom.
     * @return the footer, or null
     */
    public JComponent getFooter();

    /**
     * Returns the legend, placed at its anchor.
     * @return the legend, or null
     */
    public JCLegend getLegend();

    /**
     * Returns the main area, which gets the space left over.
     * @return the main area, or null
     */
    public JComponent getComponentArea();

    /**
     * Returns the layout hints of a component: a set x, y, width or height
     * replaces the one the layout works out; Integer.MAX_VALUE in a field
     * means it is not set.
     * @param component the component
     * @return the hints
     */
    public Rectangle getLayoutHints(JComponent component);
}
