package com.klg.jclass.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 * Lays out components in one row (HORIZONTAL) or column (VERTICAL), in the order they were
 * added. Each component gets its preferred length along the axis, except components added with
 * {@link #HORIZONTALLY_ELASTIC_CONSTRAINT}, which share the length left over (or give up the
 * length missing). Across the axis each component gets its preferred size, at most the space
 * there is, placed by the alignment.
 */
public class JCElasticLayout implements LayoutManager2 {

    /**
     * Constraint for a component that stretches and shrinks along the axis.
     */
    public static final Object HORIZONTALLY_ELASTIC_CONSTRAINT = "HorizontallyElastic";

    protected int orientation;
    /**
     * Placement across the axis: SwingConstants.CENTER, or TOP/LEFT for the start, or
     * BOTTOM/RIGHT for the end.
     */
    protected int alignment = SwingConstants.CENTER;
    /** The components added with the elastic constraint. */
    protected Vector elastic = new Vector();

    /**
     * Creates a layout along an axis.
     * @param orientation SwingConstants.HORIZONTAL or SwingConstants.VERTICAL
     */
    public JCElasticLayout(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Sets the placement across the axis: SwingConstants.CENTER (0), TOP or LEFT for the
     * start, BOTTOM or RIGHT for the end.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        // Removing first keeps a component from being listed twice, and adding it again with
        // another constraint makes it non-elastic.
        elastic.removeElement(comp);
        if (constraints == HORIZONTALLY_ELASTIC_CONSTRAINT)
            elastic.addElement(comp);
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        elastic.removeElement(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    /** The sum of the lengths along the axis and the largest size across it, plus insets. */
    private Dimension layoutSize(Container parent, boolean minimum) {
        boolean horizontal = orientation == SwingConstants.HORIZONTAL;
        int along = 0, across = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            // Hidden components take no space, the same as in layoutContainer.
            if (!c.isVisible())
                continue;
            // For the minimum, every component, elastic or not, counts with its minimum length.
            Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
            along += horizontal ? d.width : d.height;
            across = Math.max(across, horizontal ? d.height : d.width);
        }
        Insets in = parent.getInsets();
        return horizontal
                ? new Dimension(along + in.left + in.right, across + in.top + in.bottom)
                : new Dimension(across + in.left + in.right, along + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
        boolean horizontal = orientation == SwingConstants.HORIZONTAL;
        Insets in = parent.getInsets();
        int length = horizontal ? parent.getWidth() - in.left - in.right
                                : parent.getHeight() - in.top - in.bottom;
        int breadth = horizontal ? parent.getHeight() - in.top - in.bottom
                                 : parent.getWidth() - in.left - in.right;

        // Spare length is shared out among the visible elastic components.
        int spare = length, stretchers = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            spare -= horizontal ? d.width : d.height;
            if (elastic.contains(c))
                stretchers++;
        }

        int pos = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            int along = horizontal ? d.width : d.height;
            if (elastic.contains(c)) {
                // Decrementing stretchers keeps the divisor equal to the stretchers still to come,
                // so the remainder goes to the last ones. For example, spare 10 over 3 stretchers
                // gives 3, 3, 4, which sums to the full spare.
                int share = spare / stretchers--;
                spare -= share;
                // Clamped at zero. Length a component cannot give up is not taken from the others,
                // so the total can exceed the container.
                along = Math.max(0, along + share);
            }
            // Across the axis a component never exceeds the breadth. CENTER, or any value not
            // listed below, centres it.
            int across = Math.min(breadth, horizontal ? d.height : d.width);
            int offset = (breadth - across) / 2;
            if (alignment == SwingConstants.TOP || alignment == SwingConstants.LEFT)
                offset = 0;
            else if (alignment == SwingConstants.BOTTOM || alignment == SwingConstants.RIGHT)
                offset = breadth - across;
            if (horizontal)
                c.setBounds(in.left + pos, in.top + offset, along, across);
            else
                c.setBounds(in.left + offset, in.top + pos, across, along);
            // Components are packed from the start of the axis with no gaps between them.
            pos += along;
        }
    }
}
