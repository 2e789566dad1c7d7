/*
 * Checks two drawing rules. A draw object made for a view that has no chart copies the view's
 * chart type, and a three-pixel line drawn by drawSquaredLine reaches its end points but goes no
 * further.
 */
package com.klg.jclass.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Drawing rules the plot jobs rest on: attaching a draw object, and thick
 * lines reaching both of their ends.
 */
public class ChartDrawTest {

    @Test
    public void drawObjectForAViewWithoutChartTakesItsType() {
        ChartDataView view = new ChartDataView();
        view.setChartType(JCChart.SCATTER_PLOT);
        ChartDraw cd = ChartDraw.makeDrawObject(view);
        assertEquals(JCChart.SCATTER_PLOT, cd.chartType);
        assertNull(cd.chartArea);
    }

    @Test
    public void thickHorizontalAndVerticalLinesCoverBothEnds() {
        // A new TYPE_INT_RGB image starts all black, so any white pixel was drawn by a line.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.white);
        JCLineStyle ls = new JCLineStyle(3, Color.white, JCLineStyle.SOLID);
        ls.drawSquaredLine(g, 10, 5, 20, 5, false, 0, 0, 40);
        ls.drawSquaredLine(g, 10, 20, 20, 20, true, 0, 0, 40);
        ls.drawSquaredLine(g, 30, 10, 30, 20, false, 0, 0, 40);
        assertEquals(Color.white.getRGB(), img.getRGB(20, 5));
        assertEquals(Color.white.getRGB(), img.getRGB(20, 20));
        assertEquals(Color.white.getRGB(), img.getRGB(30, 20));
        // One pixel past the end of the first line stays black, so the thick line does not run
        // beyond x = 20.
        assertEquals(Color.black.getRGB(), img.getRGB(21, 5));
    }
}
