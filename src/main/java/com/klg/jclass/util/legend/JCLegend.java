package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

import com.klg.jclass.util.ImageMapInfo;

/**
 * A legend: a component that gets its items from a populator, places them
 * itself (subclasses decide how) and has a renderer draw them. The legend
 * remembers what changed: 1 means it needs repainting, 2 that its items
 * must be fetched and placed again.
 */
public abstract class JCLegend extends JComponent {

    /** Anchor: top right of the area. */
    public static final int NORTHEAST = 1;
    /** Anchor: top. */
    public static final int NORTH = 2;
    /** Anchor: top left. */
    public static final int NORTHWEST = 3;
    /** Anchor: right. */
    public static final int EAST = 4;
    /** Anchor: left. */
    public static final int WEST = 5;
    /** Anchor: bottom right. */
    public static final int SOUTHEAST = 6;
    /** Anchor: bottom. */
    public static final int SOUTH = 7;
    /** Anchor: bottom left. */
    public static final int SOUTHWEST = 8;

    /** Orientation: the items of a group go across. */
    public static final int HORIZONTAL = 0;
    /** Orientation: the items of a group go down. */
    public static final int VERTICAL = 1;

    /** Supplies the items. */
    protected JCLegendPopulator legendPopulator = null;

    /** Draws the items. */
    protected JCLegendRenderer legendRenderer = null;

    /** Where the legend goes around the main area. */
    protected int anchor = EAST;

    /** Whether the items of a group go down or across. */
    protected int orientation = VERTICAL;

    /** The image map information of the legend, or null. */
    protected ImageMapInfo imageMapInfo = null;

    /** The items in groups, as the populator gave them; null until fetched. */
    protected transient List itemList = null;

    /** The size the placed items take, without the insets. */
    protected Dimension itemsSize = new Dimension(0, 0);

    /** Space around the items. */
    protected Insets margin = new Insets(5, 5, 5, 5);

    /** Space between a symbol and its text. */
    protected int symbolGap = 5;

    /** Space between rows and between columns of items. */
    protected int itemGap = 4;

    /** True while a change is waiting. */
    protected boolean changed = true;

    /** The kinds of change waiting: 1 repaint, 2 fetch and place the items again. */
    protected int changes = 3;

    /** The graphics to measure text with, set when painting off screen. */
    protected transient Graphics legendGraphics = null;

    /**
     * Sets the object that supplies the items.
     * @param populator the populator
     */
    public void setLegendPopulator(JCLegendPopulator populator) {
        legendPopulator = populator;
        // Only records the change, with no revalidate or repaint now. The next recalc, from
        // getPreferredSize or painting, fetches the items again.
        setChanged(true, 2, false);
    }

    /**
     * Returns the object that supplies the items.
     * @return the populator, or null
     */
    public JCLegendPopulator getLegendPopulator() {
        return legendPopulator;
    }

    /**
     * Sets the object that draws the items.
     * @param renderer the renderer
     */
    public void setLegendRenderer(JCLegendRenderer renderer) {
        legendRenderer = renderer;
        // A new renderer changes only how the items are drawn, not where they go, so only a
        // repaint is recorded.
        setChanged(true, 1, false);
    }

    /**
     * Returns the object that draws the items.
     * @return the renderer, or null
     */
    public JCLegendRenderer getLegendRenderer() {
        return legendRenderer;
    }

    /** Returns the image map information of the legend, or null. */
    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }

    /** Sets the image map information of the legend. */
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }

    /**
     * Returns where the legend goes around the main area.
     * @return one of the anchor constants
     */
    public int getAnchor() {
        return anchor;
    }

    /**
     * Sets where the legend goes around the main area.
     * @param anchor one of the anchor constants
     */
    public void setAnchor(int anchor) {
        this.anchor = anchor;
        // Kind 2 with update true revalidates, so the container's layout, which reads the anchor,
        // runs again.
        setChanged(true, 2, true);
    }

    /**
     * Returns whether the items of a group go down or across.
     * @return VERTICAL or HORIZONTAL
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * Sets whether the items of a group go down or across.
     * @param orientation VERTICAL or HORIZONTAL
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // The grid shape depends on the orientation, so the items must be placed again and the
        // size may change.
        setChanged(true, 2, true);
    }

    /**
     * Tells whether a change is waiting.
     * @return true if something changed since the last recalc or paint
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Tells whether a change of a kind is waiting.
     * @param type the kinds of change: 1 repaint, 2 fetch and place the items
     * @return true if one of them is waiting
     */
    public boolean isChanged(int type) {
        // type may hold both bits. Any one of them that is waiting is enough.
        return changed && (changes & type) != 0;
    }

    /**
     * Records a change, or clears all changes.
     * @param changed true to record a change, false to clear them all
     * @param type the kinds of change: 1 repaint, 2 fetch and place the items
     * @param update true to act on the change now (relayout or repaint),
     *               false only to record it
     */
    public void setChanged(boolean changed, int type, boolean update) {
        // Clearing ignores type and drops every waiting kind at once.
        if (!changed) {
            this.changed = false;
            changes = 0;
            return;
        }
        this.changed = true;
        // Kinds build up with OR until a recalc or paint clears them.
        changes |= type;
        if (update) {
            // Only kind 2 can change the preferred size, so only kind 2 needs the layout to run
            // again. A repaint is needed for every kind.
            if ((type & 2) != 0) {
                revalidate();
            }
            repaint();
        }
    }

    /**
     * Fetches the items from the populator and places them, if they changed.
     */
    public void recalc() {
        // The first call always fetches, because itemList starts null.
        if (itemList != null && !isChanged(2)) {
            return;
        }
        // The metrics are taken before the fetch because the populator is handed them.
        FontMetrics fm = getLegendFontMetrics();
        // Reset first, so that without a populator no earlier items are kept.
        itemList = null;
        if (legendPopulator != null) {
            itemList = legendPopulator.getLegendItems(fm);
        }
        if (itemList == null) {
            itemsSize = new Dimension(0, 0);
        }
        else {
            for (int i = 0; i < itemList.size(); i++) {
                List group = (List) itemList.get(i);
                for (int j = 0; j < group.size(); j++) {
                    JCLegendItem item = (JCLegendItem) group.get(j);
                    // Null contents measure 0 wide. Every item still gets the full font height, so
                    // an item with no text still sets its row's height.
                    int width = (item.contents == null) ? 0 : fm.stringWidth(item.contents);
                    item.contentDim = new Dimension(width, fm.getHeight());
                }
            }
            itemsSize = layoutItems(itemList);
        }
        // Clears kind 2 only. A waiting repaint (kind 1) keeps changed true until painting clears
        // it.
        changes &= ~2;
        changed = changes != 0;
        repaint();
    }

    /**
     * Places the items: sets each item's symbolPos, contentPos and bounds,
     * measured from the top left corner of the items' space.
     * @param groups a List holding one List of JCLegendItem per group
     * @return the size the items take
     */
    protected abstract Dimension layoutItems(List groups);

    /**
     * Returns the font the item texts are drawn in.
     * @return the legend's font, or a plain 12 point font if it has none
     */
    protected Font getLegendFont() {
        Font font = getFont();
        if (font == null) {
            font = new Font("Dialog", Font.PLAIN, 12);
        }
        return font;
    }

    /**
     * Returns the metrics of the legend font, from the graphics given with
     * setGraphics where there is one.
     * @return the font metrics
     */
    protected FontMetrics getLegendFontMetrics() {
        Font font = getLegendFont();
        // Measuring with the given graphics makes the text widths match the surface painted off
        // screen.
        if (legendGraphics != null) {
            return legendGraphics.getFontMetrics(font);
        }
        return getFontMetrics(font);
    }

    /**
     * Sets the graphics used to measure text, for painting off screen.
     * @param graphics the graphics, or null to use the component's own
     */
    public void setGraphics(Graphics graphics) {
        legendGraphics = graphics;
        // Text widths depend on these metrics, so the items must be measured and placed again.
        setChanged(true, 2, false);
    }

    /**
     * Returns the preferred size: the items' size plus the margin and the
     * border, unless a preferred size was set.
     * @return the preferred size
     */
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        // recalc runs first, so itemsSize reflects any change still waiting.
        recalc();
        Insets insets = getInsets();
        return new Dimension(itemsSize.width + margin.left + margin.right + insets.left + insets.right,
                             itemsSize.height + margin.top + margin.bottom + insets.top + insets.bottom);
    }

    /**
     * Returns where the items start: the items are centred in the legend,
     * but never start inside the border and margin.
     * @return the top left corner of the items' space
     */
    protected Point getItemsOrigin() {
        Insets insets = getInsets();
        int left = insets.left + margin.left;
        int top = insets.top + margin.top;
        // Centred, but never left of the margin. For example, 200 wide with items 100 wide starts
        // at 50. If the legend is narrower than its items, they start at the margin and run past
        // the right edge.
        int x = Math.max(left, (getWidth() - itemsSize.width) / 2);
        int y = Math.max(top, (getHeight() - itemsSize.height) / 2);
        return new Point(x, y);
    }

    /**
     * Returns the item at a point.
     * @param p the point, in legend coordinates
     * @return the item, or null if there is none at the point
     */
    public JCLegendItem pick(Point p) {
        if (itemList == null) {
            return null;
        }
        Point origin = getItemsOrigin();
        for (int i = 0; i < itemList.size(); i++) {
            List group = (List) itemList.get(i);
            for (int j = 0; j < group.size(); j++) {
                JCLegendItem item = (JCLegendItem) group.get(j);
                // Item bounds are measured from the items' origin, so the point is moved into that
                // space. The first item found in group order wins.
                if (item.bounds.contains(p.x - origin.x, p.y - origin.y)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Paints the background, if opaque, and has the renderer draw each item.
     * @param g the graphics
     */
    protected void paintComponent(Graphics g) {
        // recalc runs first, so the positions the renderer reads are current.
        recalc();
        if (isOpaque() && getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (itemList != null && legendRenderer != null) {
            Point origin = getItemsOrigin();
            // A copy of the graphics takes the translate and font, so the caller's g is left as it
            // was. The copy is disposed after the items are drawn.
            Graphics ig = g.create();
            ig.translate(origin.x, origin.y);
            ig.setFont(getLegendFont());
            for (int i = 0; i < itemList.size(); i++) {
                List group = (List) itemList.get(i);
                for (int j = 0; j < group.size(); j++) {
                    JCLegendItem item = (JCLegendItem) group.get(j);
                    legendRenderer.drawLegendItemSymbol(ig, this, item);
                    legendRenderer.drawLegendItemText(ig, this, item);
                }
            }
            ig.dispose();
        }
        // Painting clears every waiting kind, including a repaint recorded while recalc ran.
        setChanged(false, 0, false);
    }
}
