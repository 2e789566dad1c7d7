package com.klg.jclass.chart;

import java.awt.Color;
import java.io.Serializable;

/**
 * Base of the line, fill, symbol and chart styles: the default colours and
 * the passing on of changes to the object the style belongs to.
 */
public class JCStyle extends TrackChange implements Serializable {

    /** Colours given in turn to the default styles of new series. */
    public static Color[] defaultColors = {
        Color.red,
        Color.blue,
        new Color(0, 160, 0),
        Color.orange,
        Color.magenta,
        Color.cyan,
        new Color(128, 0, 128),
        Color.pink,
        new Color(128, 128, 0),
        Color.darkGray,
        new Color(0, 128, 128),
        new Color(160, 82, 45),
        Color.yellow,
        Color.lightGray,
        Color.black,
        Color.white
    };

    /** The object told of this style's changes, or null. */
    protected Changeable parent = null;

    /** Returns the default colours series styles take in turn. */
    public static Color[] getDefaultColors() {
        // Returns the shared array itself, so writes to it change the colours of every later
        // default style.
        return defaultColors;
    }

    /** Creates a style with no parent. */
    protected JCStyle() {
    }

    /**
     * Sets the object told of this style's changes.
     * @param p the owner (a chart style, series or chart), or null
     */
    public void setParent(Changeable p) {
        parent = p;
    }

    /**
     * Records the change and passes a change on to the parent.
     * @param b true for a change
     * @param type the change bits
     */
    public void setChanged(boolean b, int type) {
        // The change is always recorded here; only a true change is passed on.
        super.setChanged(b, type);
        if (b && parent != null) {
            // The parent gets the same bits, so a change climbs the whole chain of owners.
            parent.setChanged(true, type);
        }
    }

    /**
     * Returns the index into defaultColors of the default colour to take at
     * a given index: that index, or the next one when that colour is too near the
     * chart's plot background.
     */
    static int pickDefaultColorIndex(JCChart jc, int colorIndex) {
        // An out-of-range index falls back to 0.
        if (colorIndex < 0 || colorIndex >= defaultColors.length) {
            colorIndex = 0;
        }
        // Without a chart area there is no background to test against.
        if (jc != null && jc.getChartArea() != null) {
            Color bkg = jc.getChartArea().getPlotArea().getBackground();
            // Only one step is taken: if the next colour is also near the background it is used
            // anyway. Index 15 of 16 steps to 0.
            if (JCChartUtil.colorsNear(defaultColors[colorIndex], bkg)) {
                colorIndex = (colorIndex + 1) % defaultColors.length;
            }
        }
        return colorIndex;
    }
}
