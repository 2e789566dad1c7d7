package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * Draws area radar charts: each series as a filled polygon through its
 * radar points, outlined with its line style.
 */
public class AreaRadarChartDraw extends RadarChartDraw {

    /** Creates the drawing object; setDataView attaches it to its view. */
    public AreaRadarChartDraw() {
        super();
    }

    /**
     * Fills the polygon through the valid points with the series' fill
     * style, then outlines it and draws the symbols.
     */
    protected void drawSeries(Graphics g, PlotPoint[] pts, JCChartStyle style) {
        Path2D.Double poly = new Path2D.Double();
        int n = 0;
        for (int i = 0; i < pts.length; i++) {
            if (pts[i].valid) {
                // Invalid points are left out, so the outline joins the valid points on either
                // side of a gap.
                if (n++ == 0) {
                    poly.moveTo(pts[i].px, pts[i].py);
                } else {
                    poly.lineTo(pts[i].px, pts[i].py);
                }
            }
        }
        // Fewer than three valid points enclose no area; nothing is drawn then, symbols included.
        if (n < 3) {
            return;
        }
        poly.closePath();
        style.getFillStyle().fill(g, poly, false);
        JCLineStyle line = style.getLineStyle();
        if (line != null && line.updateGraphics(g)) {
            ((Graphics2D) g).draw(poly);
            line.resetGraphics(g);
        }
        // Symbols come last so they sit over the fill and outline.
        drawSymbols(g, pts, style.getSymbolStyle());
    }
}
