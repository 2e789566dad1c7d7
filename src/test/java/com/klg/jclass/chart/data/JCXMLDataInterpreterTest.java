/*
 * Reads XML chart data through JCXMLDataInterpreter in both layouts, grouped by series and grouped
 * by point, and from inline points that have no x. Names, hole values, labels and image map URLs
 * and extras are checked.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.io.LoadProperties;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class JCXMLDataInterpreterTest {

    /**
     * Also used by the XML write tests as their source.
     */
    static BaseDataSource readXML(String name) throws Exception {
        return new JCFileDataSource(JCFileDataSourceTest.path(name),
                                    new JCXMLDataInterpreter(new LoadProperties()));
    }

    @Test
    public void testSeriesLayout() throws Exception {
        BaseDataSource ds = readXML("series.xml");
        assertEquals("Sales", ds.getDataSourceName());
        assertEquals(-999, ds.getHoleValue(), 0);
        assertArrayEquals(new double[] {1, 2, 3}, ds.getXSeries(0), 0);
        // As in the array format, the series share one x array object.
        assertSame(ds.getXSeries(0), ds.getXSeries(1));
        assertArrayEquals(new double[] {10, -999, 15}, ds.getYSeries(0), 0);
        assertArrayEquals(new double[] {8, 9, -999}, ds.getYSeries(1), 0);
        assertArrayEquals(new String[] {"North", "South"}, ds.getSeriesLabels());
        assertArrayEquals(new String[] {"Q1", "Q2", "Q3"}, ds.getPointLabels());
        // This is the image map entry for series 0, point 1.
        ImageMapInfo info = ds.getPointImageMapInfo(0)[1];
        assertEquals("n-q2.html", info.getUrl());
        assertEquals("title='Q2'", info.getExtra());
        assertEquals("q1.html", ds.getClusterImageMapInfo()[0].getUrl());
        assertEquals("north.html", ds.getSeriesImageMapInfo()[0].getUrl());
        // The file gives no legend entry, so null is returned.
        assertNull(ds.getLegendImageMapInfo());
    }

    @Test
    public void testPointLayout() throws Exception {
        BaseDataSource ds = readXML("points.xml");
        assertEquals("Points", ds.getDataSourceName());
        assertArrayEquals(new double[] {1, 2}, ds.getXSeries(1), 0);
        assertArrayEquals(new double[] {10, 12}, ds.getYSeries(0), 0);
        // Series 1's second y reads as -1.
        assertArrayEquals(new double[] {8, -1}, ds.getYSeries(1), 0);
        assertArrayEquals(new String[] {"Jan", "Feb"}, ds.getPointLabels());
    }

    @Test
    public void testPointsWithoutXAreNumberedFromOne() throws Exception {
        // With no x data, the points are numbered from 1, unlike check, which numbers from 0.
        String xml = "<chart-data><data-point><y-data>5</y-data></data-point>"
                   + "<data-point><y-data>6</y-data></data-point></chart-data>";
        BaseDataSource ds = new JCInputStreamDataSource(
            new ByteArrayInputStream(xml.getBytes("UTF-8")), new JCXMLDataInterpreter(null), "UTF-8");
        assertArrayEquals(new double[] {1, 2}, ds.getXSeries(0), 0);
        assertArrayEquals(new double[] {5, 6}, ds.getYSeries(0), 0);
    }
}
