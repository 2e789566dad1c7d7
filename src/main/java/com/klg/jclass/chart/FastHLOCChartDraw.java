package com.klg.jclass.chart;

import java.awt.Graphics;

/**
 * Draws hi-lo-open-close charts: four series per item (high, low, open,
 * close). Each item is a hi-lo line with the open value as a tick to its
 * left and the close value as a tick to its right, each shown as the
 * view's JCHLOCChartFormat says.
 */
public class FastHLOCChartDraw extends FastHiloChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public FastHLOCChartDraw() {
    }

    /** Four series per item: high, low, open and close. */
    public int getNumSeriesPerData() {
        return 4;
    }

    /**
     * Draws the hi-lo line and the open and close ticks. Ticks outside the
     * y range are left out.
     */
    protected void drawItem(Graphics g, int s, int p, double x) {
        // The hi-lo line is drawn first, so the ticks lie over it.
        super.drawItem(g, s, p, x);
        JCHLOCChartFormat format = (JCHLOCChartFormat) dataObject.getChartFormat(JCChart.HILO_OPEN_CLOSE);
        // The tick length is in x data units: half a slot when full width, otherwise a quarter. A
        // step of 2 gives 1 or 0.5.
        double tick = getSlotWidth() * (format.isOpenCloseFullWidth() ? 0.5 : 0.25);
        // The ticks use the line style of the item's first series, the same style as the hi-lo
        // line.
        JCLineStyle line = series(s).getStyle().getLineStyle();
        double open = series(s + 2).getY(p);
        double close = series(s + 3).getY(p);
        // The open tick runs from the left of x to x; the close tick runs from x to the right.
        if (format.isShowingOpen() && clip(x - tick, open, x, open, false)) {
            drawClipped(g, line);
        }
        if (format.isShowingClose() && clip(x, close, x + tick, close, false)) {
            drawClipped(g, line);
        }
    }
}
