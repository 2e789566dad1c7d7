package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws candle charts: four series per item (high, low, open, close). Each
 * item is a body from the open to the close value over the hi-lo line. A
 * simple candle is drawn in the item's hi-lo style, its body filled when it
 * falls and left open when it rises. A complex candle (see
 * JCCandleChartFormat) fills its body with the rising style when close is
 * above open and with the falling style otherwise, and outlines it with the
 * outline style.
 */
public class FastCandleChartDraw extends FastHiloChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public FastCandleChartDraw() {
    }

    /** Four series per item: high, low, open and close. */
    public int getNumSeriesPerData() {
        return 4;
    }

    /**
     * Draws the hi-lo line, then the body over it, half the distance between
     * items wide and clipped to the plot.
     */
    protected void drawItem(Graphics g, int s, int p, double x) {
        JCCandleChartFormat format = (JCCandleChartFormat) dataObject.getChartFormat(JCChart.CANDLE);
        // s is the item's first series and there are four series per item, so s = 8 is candle 2.
        int candle = s / getNumSeriesPerData();
        JCChartStyle hilo = format.getHiloStyle(candle);
        if (clip(x, series(s + 1).getY(p), x, series(s).getY(p), false)) {
            drawClipped(g, hilo.getLineStyle());
        }
        double open = series(s + 2).getY(p);
        double close = series(s + 3).getY(p);
        // If the open-close span is wholly outside the y range, there is no body to draw.
        if (!clip(x, open, x, close, false)) {
            return;
        }
        // Keeps the ends of the open-close segment, because the next clip overwrites clipPoints.
        double ax = clipPoints[0].px, ay = clipPoints[0].py;
        double bx = clipPoints[1].px, by = clipPoints[1].py;
        // A quarter of the slot on each side makes the body half a slot wide. A step of 2 gives a
        // body 1 data unit wide.
        double half = getSlotWidth() / 4.0;
        // the sides, kept at the plot edge when the open value lies outside the y range
        if (!clip(x - half, open, x + half, open, true)) {
            return;
        }
        // When inverted, the x axis runs vertically. The body's length along the values then comes
        // from the px of the open-close clip, and its width from the py of the side clip.
        // Otherwise it is the reverse.
        Rectangle body = inverted ? rect(ax, clipPoints[0].py, bx, clipPoints[1].py)
                                  : rect(clipPoints[0].px, ay, clipPoints[1].px, by);
        JCChartStyle fill;
        JCChartStyle outline;
        if (format.isComplex()) {
            fill = close > open ? format.getRisingCandleStyle(candle) : format.getFallingCandleStyle(candle);
            outline = format.getCandleOutlineStyle(candle);
        } else {
            // A simple candle is left unfilled when it rises. When close equals open, the candle
            // counts as falling and is filled.
            fill = close > open ? null : hilo;
            outline = hilo;
        }
        if (fill != null) {
            fill.getFillStyle().fillRect(g, body.x, body.y, body.width, body.height);
        }
        outline.getLineStyle().drawRect(g, body.x, body.y, body.width, body.height);
    }

    /**
     * Takes two corners in any order and rounds each edge. Width and height come from the rounded
     * ends, so neighbouring rectangles meet. For example, (3.4, 5.6) and (1.2, 2.4) give x 1, y 2,
     * width 3 - 1 = 2 and height 6 - 2 = 4.
     */
    private static Rectangle rect(double x1, double y1, double x2, double y2) {
        int x = (int) Math.round(Math.min(x1, x2));
        int y = (int) Math.round(Math.min(y1, y2));
        return new Rectangle(x, y, (int) Math.round(Math.max(x1, x2)) - x, (int) Math.round(Math.max(y1, y2)) - y);
    }
}
