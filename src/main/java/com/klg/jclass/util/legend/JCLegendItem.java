package com.klg.jclass.util.legend;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

/**
 * One entry of a legend: a symbol and its text. The populator sets the
 * contents, the symbol size and itemInfo; the legend sets the text size and
 * the positions, all in legend coordinates.
 */
public class JCLegendItem implements Serializable {

    /** What the item stands for, set by the populator. */
    public Object itemInfo = null;

    /** The text of the item. */
    public String contents = null;

    /** The size of the symbol. */
    public Dimension symbolDim = new Dimension(0, 0);

    /** The size of the text. */
    public Dimension contentDim = new Dimension(0, 0);

    /** The top left corner of the symbol. */
    public Point symbolPos = new Point(0, 0);

    /** The top left corner of the text. */
    public Point contentPos = new Point(0, 0);

    /** The rectangle the whole item takes, used for picking. */
    public Rectangle bounds = new Rectangle();
}
