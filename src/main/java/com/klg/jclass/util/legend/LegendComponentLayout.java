package com.klg.jclass.util.legend;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * Lays out a LegendComponentLayoutUser: the header across the top, the
 * footer across the bottom, the legend on the side its anchor names, and the
 * main area in the space left over. Header, footer and legend get their
 * preferred sizes. A layout hint field that is set (not Integer.MAX_VALUE)
 * replaces the value worked out here; a component whose x or y is set is
 * placed there and takes no space from the main area.
 */
public class LegendComponentLayout implements LayoutManager, Serializable {

    /**
     * Does nothing: the layout asks the user for its parts.
     * @param name the name
     * @param comp the component
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Does nothing: the layout asks the user for its parts.
     * @param comp the component
     */
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Returns the size that gives each part its preferred size.
     * @param parent the container, a LegendComponentLayoutUser
     * @return the preferred size
     */
    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    /**
     * Returns the size that gives each part its minimum size.
     * @param parent the container, a LegendComponentLayoutUser
     * @return the minimum size
     */
    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * Works out the size the parts take side by side and one above another.
     */
    protected Dimension layoutSize(Container parent, boolean preferred) {
        // The parent must be a LegendComponentLayoutUser, or this cast throws ClassCastException.
        LegendComponentLayoutUser user = (LegendComponentLayoutUser) parent;
        Dimension header = size(user.getHeader(), user, preferred);
        Dimension footer = size(user.getFooter(), user, preferred);
        Dimension legend = size(user.getLegend(), user, preferred);
        Dimension area = size(user.getComponentArea(), user, preferred);
        int width;
        int height;
        // Beside the area, widths add and the taller part sets the height. Above or below it,
        // heights add and the wider part sets the width.
        if (isBeside(user.getLegend())) {
            width = area.width + legend.width;
            height = Math.max(area.height, legend.height);
        }
        else {
            width = Math.max(area.width, legend.width);
            height = area.height + legend.height;
        }
        // Header and footer stack above and below everything else, so the widest part sets the
        // width and their heights add.
        width = Math.max(width, Math.max(header.width, footer.width));
        height += header.height + footer.height;
        Insets insets = parent.getInsets();
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    /**
     * Returns a part's size for layoutSize: nothing for a missing or hidden
     * part, or one placed by its hints; otherwise its size with the hinted
     * width and height put in.
     */
    protected Dimension size(JComponent c, LegendComponentLayoutUser user, boolean preferred) {
        if (c == null || !c.isVisible()) {
            return new Dimension(0, 0);
        }
        Rectangle hints = user.getLayoutHints(c);
        // Either hinted coordinate alone is enough to leave the part out of the size.
        if (hints.x != Integer.MAX_VALUE || hints.y != Integer.MAX_VALUE) {
            return new Dimension(0, 0);
        }
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        // Works on a copy, so putting in the hinted width and height never writes into the
        // Dimension the component returned.
        d = new Dimension(d);
        if (hints.width != Integer.MAX_VALUE) {
            d.width = hints.width;
        }
        if (hints.height != Integer.MAX_VALUE) {
            d.height = hints.height;
        }
        return d;
    }

    /**
     * Tells whether the legend sits beside the main area (east or west)
     * rather than above or below it.
     */
    protected boolean isBeside(JCLegend legend) {
        if (legend == null) {
            // Without a legend, its size in layoutSize is 0, so either answer gives the same
            // result.
            return true;
        }
        int anchor = legend.getAnchor();
        return anchor != JCLegend.NORTH && anchor != JCLegend.SOUTH;
    }

    /**
     * Places header, footer, legend and main area.
     * @param parent the container, a LegendComponentLayoutUser
     */
    public void layoutContainer(Container parent) {
        LegendComponentLayoutUser user = (LegendComponentLayoutUser) parent;
        Insets insets = parent.getInsets();
        // the space still free for the main area
        Rectangle free = new Rectangle(insets.left, insets.top,
                                       Math.max(0, parent.getWidth() - insets.left - insets.right),
                                       Math.max(0, parent.getHeight() - insets.top - insets.bottom));

        JComponent header = user.getHeader();
        if (header != null && header.isVisible()) {
            Dimension d = hintedSize(header, free, user);
            // Header and footer are placed before the legend, so they span the full width and the
            // legend fits between them. The header is centred across the top.
            Rectangle r = new Rectangle(free.x + (free.width - d.width) / 2, free.y, d.width, d.height);
            if (place(header, r, user)) {
                // Only a part placed by the layout shrinks the free space. A part at a hinted x or
                // y overlaps the rest.
                free.y += r.height;
                free.height = Math.max(0, free.height - r.height);
            }
        }

        JComponent footer = user.getFooter();
        if (footer != null && footer.isVisible()) {
            Dimension d = hintedSize(footer, free, user);
            // The footer is centred across the bottom of the free space.
            Rectangle r = new Rectangle(free.x + (free.width - d.width) / 2, free.y + free.height - d.height, d.width, d.height);
            if (place(footer, r, user)) {
                free.height = Math.max(0, free.height - r.height);
            }
        }

        JCLegend legend = user.getLegend();
        if (legend != null && legend.isVisible()) {
            Dimension d = hintedSize(legend, free, user);
            Rectangle r = new Rectangle(0, 0, d.width, d.height);
            int anchor = legend.getAnchor();
            // NORTHWEST, WEST and SOUTHWEST take their space from the left.
            boolean west = anchor == JCLegend.NORTHWEST || anchor == JCLegend.WEST || anchor == JCLegend.SOUTHWEST;
            // across: west side, centre or east side
            if (west) {
                r.x = free.x;
            }
            else if (anchor == JCLegend.NORTH || anchor == JCLegend.SOUTH) {
                r.x = free.x + (free.width - d.width) / 2;
            }
            else {
                // EAST, NORTHEAST, SOUTHEAST and any other anchor value go to the right side.
                r.x = free.x + free.width - d.width;
            }
            // down: top, middle or bottom
            if (anchor == JCLegend.NORTHWEST || anchor == JCLegend.NORTH || anchor == JCLegend.NORTHEAST) {
                r.y = free.y;
            }
            else if (anchor == JCLegend.WEST || anchor == JCLegend.EAST) {
                r.y = free.y + (free.height - d.height) / 2;
            }
            else {
                // SOUTHEAST, SOUTH, SOUTHWEST and any other anchor value go to the bottom.
                r.y = free.y + free.height - d.height;
            }
            if (place(legend, r, user)) {
                // Only NORTH and SOUTH take a band across the full width. The corner anchors take
                // a strip from the left or right, like WEST and EAST.
                if (anchor == JCLegend.NORTH) {
                    free.y += r.height;
                    free.height = Math.max(0, free.height - r.height);
                }
                else if (anchor == JCLegend.SOUTH) {
                    free.height = Math.max(0, free.height - r.height);
                }
                else if (west) {
                    free.x += r.width;
                    free.width = Math.max(0, free.width - r.width);
                }
                else {
                    free.width = Math.max(0, free.width - r.width);
                }
            }
        }

        JComponent area = user.getComponentArea();
        if (area != null) {
            // The main area gets whatever space is left. place may write hints into free itself,
            // which is safe here because nothing reads free afterwards.
            place(area, free, user);
        }
    }

    /**
     * Returns a part's preferred size, with its hinted width and height put
     * in, cut down to the free space.
     */
    protected Dimension hintedSize(JComponent c, Rectangle free, LegendComponentLayoutUser user) {
        Rectangle hints = user.getLayoutHints(c);
        Dimension d = new Dimension(c.getPreferredSize());
        if (hints.width != Integer.MAX_VALUE) {
            d.width = hints.width;
        }
        if (hints.height != Integer.MAX_VALUE) {
            d.height = hints.height;
        }
        // The part is capped to the free space, and a hinted width or height is capped too. For
        // example, 150 preferred in 100 free gives 100.
        d.width = Math.min(d.width, free.width);
        d.height = Math.min(d.height, free.height);
        return d;
    }

    /**
     * Puts the set hint fields into a worked-out rectangle and gives the
     * component those bounds.
     * @return true if the component was placed by the layout (neither x nor
     *         y hinted), so that it takes space from the main area
     */
    protected boolean place(JComponent c, Rectangle r, LegendComponentLayoutUser user) {
        Rectangle hints = user.getLayoutHints(c);
        // The part counts as placed by the layout only when neither x nor y is hinted.
        boolean placed = hints.x == Integer.MAX_VALUE && hints.y == Integer.MAX_VALUE;
        if (hints.x != Integer.MAX_VALUE) {
            r.x = hints.x;
        }
        if (hints.y != Integer.MAX_VALUE) {
            r.y = hints.y;
        }
        // Only the main area takes its hinted width and height here, since the other parts already
        // got theirs in hintedSize. The area's hinted size is not capped to the free space.
        if (c == user.getComponentArea()) {
            if (hints.width != Integer.MAX_VALUE) {
                r.width = hints.width;
            }
            if (hints.height != Integer.MAX_VALUE) {
                r.height = hints.height;
            }
        }
        c.setBounds(r);
        return placed;
    }
}
