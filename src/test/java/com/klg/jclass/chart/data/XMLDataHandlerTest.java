/*
 * Writes chart data to XML with XMLDataHandler and reads it back through JCXMLDataInterpreter.
 * Values, name, hole value, labels and image map entries must come back. The mixed x-sharing
 * sources from ChartDataSourceUtilTest are reused.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataModel;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class XMLDataHandlerTest {

    static BaseDataSource writeAndRead(ChartDataModel model) throws Exception {
        // The string is encoded as UTF-8 and read back with the same charset.
        String xml = new XMLDataHandler(null).writeDataToXML(model, 0, 2, true);
        return new JCInputStreamDataSource(new ByteArrayInputStream(xml.getBytes("UTF-8")),
                                           new JCXMLDataInterpreter(null), "UTF-8");
    }

    @Test
    public void testWriteAndReadBack() throws Exception {
        BaseDataSource ds = JCXMLDataInterpreterTest.readXML("series.xml");
        BaseDataSource back = writeAndRead(ds);
        ChartDataSourceUtilTest.assertSameValues(ds, back);
        assertEquals("Sales", back.getDataSourceName());
        assertEquals(-999, back.getHoleValue(), 0);
        assertArrayEquals(ds.getSeriesLabels(), back.getSeriesLabels());
        assertArrayEquals(ds.getPointLabels(), back.getPointLabels());
        // Image map extras and URLs for points, clusters and series must survive the round trip.
        assertEquals("title='Q2'", back.getPointImageMapInfo(0)[1].getExtra());
        assertEquals("q1.html", back.getClusterImageMapInfo()[0].getUrl());
        assertEquals("north.html", back.getSeriesImageMapInfo()[0].getUrl());
    }

    @Test
    public void testMixedSharedXReadBack() throws Exception {
        // Both sharing patterns must come back value for value.
        JCDefaultDataSource[] m = ChartDataSourceUtilTest.mixedSharing();
        for (int i = 0; i < m.length; i++) {
            ChartDataSourceUtilTest.assertSameValues(m[i], writeAndRead(m[i]));
        }
    }
}
