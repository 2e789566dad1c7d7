package com.klg.jclass.chart;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Fills and draws a chart's legend. There is one group of items per data
 * view shown in the legend, and one item per series in it: the series
 * label after a sample of the series' style. Plot, polar and radar views
 * show a line with the symbol on it, scatter plots the symbol, hi-lo views
 * the line, and the other types a box in the fill style. Each item's
 * itemInfo is a JCDataIndex naming the view, the series and its index.
 */
public class JCChartLegendManager implements JCLegendPopulator, JCLegendRenderer, Serializable {

    /** The chart whose legend this is. */
    protected JCChart chart;

    /**
     * Makes the manager of a chart's legend.
     * @param chart the chart
     */
    public JCChartLegendManager(JCChart chart) {
        this.chart = chart;
    }

    /**
     * Returns one List of items per data view that is visible and shown in
     * the legend, each holding the visible series shown in the legend.
     * @param fm the metrics of the legend font; the symbols are sized to it
     * @return the groups of items
     */
    public List getLegendItems(FontMetrics fm) {
        // An empty list, never null, comes back when the chart has no views, so callers can always
        // iterate the result.
        Vector groups = new Vector();
        List views = chart.getDataView();
        if (views == null) {
            return groups;
        }
        for (int v = 0; v < views.size(); v++) {
            ChartDataView view = (ChartDataView) views.get(v);
            if (view == null || !view.isVisible() || !view.isVisibleInLegend()) {
                continue;
            }
            List series = view.getSeries();
            if (series == null) {
                continue;
            }
            Vector items = new Vector();
            for (int s = 0; s < series.size(); s++) {
                ChartDataViewSeries dvs = (ChartDataViewSeries) series.get(s);
                if (!dvs.isVisible() || !dvs.isVisibleInLegend()) {
                    continue;
                }
                JCLegendItem item = new JCLegendItem();
                item.contents = dvs.getLabel();
                // s counts hidden series too, so it stays the series' index in its view when
                // earlier series are skipped. Point -1 means the item names a whole series, not
                // one point.
                item.itemInfo = new JCDataIndex(view, dvs, s, -1);
                item.symbolDim = symbolSize(view.getChartType(), dvs.getStyle(), fm);
                items.addElement(item);
            }
            // A view whose series are all hidden adds no empty group.
            if (items.size() > 0) {
                groups.addElement(items);
            }
        }
        return groups;
    }

    /**
     * Works out the size of a series' symbol sample: as high as the text
     * (or the symbol, if bigger), twice that wide where a line is shown.
     */
    protected Dimension symbolSize(int chartType, JCChartStyle style, FontMetrics fm) {
        int text = fm.getAscent();
        // A NONE symbol takes no room, so the sample is only as high as the text.
        int symbol = style.getSymbolStyle().getShape() == JCSymbolStyle.NONE ? 0 : style.getSymbolStyle().getSize();
        int height = Math.max(text, symbol);
        switch (chartType) {
        case JCChart.PLOT:
        case JCChart.POLAR:
        case JCChart.RADAR:
        case JCChart.HILO:
        case JCChart.HILO_OPEN_CLOSE:
            // With ascent 10 and symbol size 6 this gives 20 by 10. With symbol size 14 it gives
            // 24 by 14, so the line stays a text height longer than the symbol.
            return new Dimension(Math.max(2 * text, symbol + text), height);
        case JCChart.SCATTER_PLOT:
            return new Dimension(height, height);
        default:
            return new Dimension(text, text);
        }
    }

    /**
     * Draws the sample of the item's series style.
     * @param g the graphics, in legend coordinates
     * @param legend the legend
     * @param item the item
     */
    public void drawLegendItemSymbol(Graphics g, JCLegend legend, JCLegendItem item) {
        JCDataIndex index = (JCDataIndex) item.itemInfo;
        JCChartStyle style = index.getSeries().getStyle();
        int x = item.symbolPos.x;
        int y = item.symbolPos.y;
        int width = item.symbolDim.width;
        int height = item.symbolDim.height;
        int cx = x + width / 2;
        int cy = y + height / 2;
        // The styles draw on a copy, disposed below, so any colour or stroke they set does not
        // carry over to the text drawn next on g.
        Graphics sg = g.create();
        switch (index.getDataView().getChartType()) {
        case JCChart.PLOT:
        case JCChart.POLAR:
        case JCChart.RADAR:
            // The line ends at width - 1, the last pixel inside the sample box.
            style.getLineStyle().draw(sg, x, cy, x + width - 1, cy);
            style.getSymbolStyle().draw(sg, cx, cy);
            break;
        case JCChart.SCATTER_PLOT:
            style.getSymbolStyle().draw(sg, cx, cy);
            break;
        case JCChart.HILO:
        case JCChart.HILO_OPEN_CLOSE:
            style.getLineStyle().draw(sg, x, cy, x + width - 1, cy);
            break;
        default:
            style.getFillStyle().fillRect(sg, x, y, width, height);
            break;
        }
        sg.dispose();
    }

    /**
     * Draws the item's text in the legend's colour.
     * @param g the graphics, in legend coordinates, with the legend font set
     * @param legend the legend
     * @param item the item
     */
    public void drawLegendItemText(Graphics g, JCLegend legend, JCLegendItem item) {
        if (item.contents == null) {
            return;
        }
        g.setColor(legend.getForeground());
        // drawString takes the baseline, so adding the ascent puts the top of the text at
        // contentPos.y.
        g.drawString(item.contents, item.contentPos.x, item.contentPos.y + g.getFontMetrics().getAscent());
    }
}
