package com.klg.jclass.util.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.chart.data.JCFileDataSource;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Test;

/**
 * The chart's legend and the layout of header, footer, legend and chart area.
 */
public class LegendComponentLayoutTest {

    /**
     * The header and footer are made visible so that they take room in the layout checks.
     */
    static JCChart chart() throws Exception {
        JCChart c = new JCChart();
        // JCFileDataSource takes a file path, so the resource URL next to JCChart is turned into
        // one.
        String file = new File(JCChart.class.getResource("plot.dat").toURI()).getPath();
        c.getDataView(0).setDataSource(new JCFileDataSource(file));
        ((JLabel)c.getHeader()).setText("Head");
        c.getHeader().setVisible(true);
        ((JLabel)c.getFooter()).setText("Foot");
        c.getFooter().setVisible(true);
        c.setSize(400, 300);
        // Size and doLayout give real bounds without the chart ever being shown.
        c.doLayout();
        return c;
    }

    /** The items the legend shows, top to bottom, found by picking down its middle. */
    static Vector items(JCLegend legend) {
        Vector found = new Vector();
        // Scans every pixel row at the middle x. Each item is kept once, in top-to-bottom order.
        for (int y = 0; y < legend.getHeight(); y++) {
            JCLegendItem item = legend.pick(new Point(legend.getWidth() / 2, y));
            if (item != null && !found.contains(item)) {
                found.addElement(item);
            }
        }
        return found;
    }

    @Test
    public void legendListsEachSeriesOfTheView() throws Exception {
        JCChart c = chart();
        Vector items = items(c.getLegend());
        // plot.dat holds two series in view 0.
        assertEquals(2, items.size());
        ChartDataView view = c.getDataView(0);
        for (int s = 0; s < 2; s++) {
            JCLegendItem item = (JCLegendItem)items.get(s);
            assertEquals(view.getSeries(s).getLabel(), item.contents);
            JCDataIndex index = (JCDataIndex)item.itemInfo;
            assertTrue(index.getDataView() == view);
            assertEquals(s, index.getSeriesIndex());
        }
    }

    @Test
    public void partsFollowAnchorAndHints() throws Exception {
        JCChart c = chart();
        Rectangle header = c.getHeader().getBounds();
        Rectangle footer = c.getFooter().getBounds();
        Rectangle legend = c.getLegend().getBounds();
        Rectangle area = c.getChartArea().getBounds();
        // east: the legend is right of the area, both between header and footer
        assertEquals(0, header.y);
        assertEquals(300, footer.y + footer.height);
        assertEquals(header.height, area.y);
        assertEquals(footer.y, area.y + area.height);
        // The legend starts exactly where the area ends, with no gap, and runs to the right edge.
        assertEquals(area.x + area.width, legend.x);
        assertEquals(400, legend.x + legend.width);

        // south: the legend sits under the area, above the footer
        c.getLegend().setAnchor(JCLegend.SOUTH);
        // The anchor takes effect only after a new layout.
        c.doLayout();
        legend = c.getLegend().getBounds();
        area = c.getChartArea().getBounds();
        // With the legend to the south, the area gets the full width.
        assertEquals(400, area.width);
        assertEquals(area.y + area.height, legend.y);
        assertEquals(c.getFooter().getY(), legend.y + legend.height);

        // a legend placed by its hints takes no room from the area; a set width is kept
        c.setLayoutHints(c.getLegend(), new Rectangle(5, 20, 60, Integer.MAX_VALUE));
        // The hint gives position and width. The Integer.MAX_VALUE height is not checked.
        c.doLayout();
        legend = c.getLegend().getBounds();
        area = c.getChartArea().getBounds();
        assertEquals(new Point(5, 20), legend.getLocation());
        assertEquals(60, legend.width);
        // The area still reaches the footer, so the hinted legend took no room from it.
        assertEquals(c.getFooter().getY(), area.y + area.height);
    }
}
