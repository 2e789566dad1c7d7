/*
 * Writes data sources to text through ChartDataSourceUtil, then reads them back through stream and
 * string data sources. Values, names, hole values and labels must survive, including labels with
 * quotes and backslashes, x arrays shared in mixed patterns, and series of different lengths.
 * mixedSharing and assertSameValues are also used by the XML round-trip tests.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ChartDataSourceUtilTest {

    /** Three series: in A series 0 and 2 share x, in B series 0 and 1 do. */
    static JCDefaultDataSource[] mixedSharing() {
        // Sharing is by array reference: series given the same array share their x values.
        double[] a = {10, 20, 30};
        double[] b = {1, 2, 3};
        double[][] y = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}};
        JCDefaultDataSource[] m = {new JCDefaultDataSource(), new JCDefaultDataSource()};
        // The two sources differ only in which series share a, so both sharing patterns are
        // covered with the same y values.
        m[0].xvalues = new double[][] {a, b, a};
        m[1].xvalues = new double[][] {a, a, b};
        m[0].yvalues = y;
        m[1].yvalues = y;
        return m;
    }

    /**
     * Series count must match, then each series' x and y must match exactly, with a delta of 0.
     */
    static void assertSameValues(ChartDataModel expected, ChartDataModel actual) {
        assertEquals(expected.getNumSeries(), actual.getNumSeries());
        for (int i = 0; i < expected.getNumSeries(); i++) {
            assertArrayEquals(expected.getXSeries(i), actual.getXSeries(i), 0);
            assertArrayEquals(expected.getYSeries(i), actual.getYSeries(i), 0);
        }
    }

    @Test
    public void testWriteAndReadBack() throws Exception {
        BaseDataSource ds = new JCFileDataSource(JCFileDataSourceTest.path("array.dat"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChartDataSourceUtil.writeDataSource(ds, out, true);
        // The written bytes are parsed again by the stream reader.
        BaseDataSource back = new JCInputStreamDataSource(new ByteArrayInputStream(out.toByteArray()));
        assertSameValues(ds, back);
        assertEquals("Sales", back.getDataSourceName());
        // The hole value from array.dat is carried through the written text.
        assertEquals(-999, back.getHoleValue(), 0);
        assertArrayEquals(ds.getSeriesLabels(), back.getSeriesLabels());
        assertArrayEquals(ds.getPointLabels(), back.getPointLabels());
    }

    @Test
    public void testQuotesAndBackslashInLabelsReadBack() throws Exception {
        JCDefaultDataSource ds = new JCDefaultDataSource();
        ds.yvalues = new double[][] {{1}, {2}, {3}};
        // check fills in x values for the y-only data before the name and labels are set.
        ds.check();
        ds.setName("Year's");
        // The labels hold a backslash, double quotes and an apostrophe, which the written text
        // must escape so that they read back unchanged.
        ds.setSeriesLabels(new String[] {"a\\b", "say \"hi\"", "it's"});
        BaseDataSource back = new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(ds));
        assertEquals("Year's", back.getDataSourceName());
        assertArrayEquals(ds.getSeriesLabels(), back.getSeriesLabels());
    }

    @Test
    public void testQuoteInNameOfGeneralDataReadsBack() throws Exception {
        // This source has series that do not all share one x array.
        JCDefaultDataSource ds = mixedSharing()[0];
        ds.setName("It's mine");
        assertEquals("It's mine", new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(ds)).getDataSourceName());
    }

    @Test
    public void testMixedSharedXReadBack() throws Exception {
        JCDefaultDataSource[] m = mixedSharing();
        for (int i = 0; i < m.length; i++) {
            // Both sharing patterns must read back value for value.
            assertSameValues(m[i], new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(m[i])));
        }
    }

    @Test
    public void testSharedXWithSeriesOfOtherLengthsReadBack() throws Exception {
        JCDefaultDataSource ds = new JCDefaultDataSource();
        ds.yvalues = new double[][] {{1, 2, 3}, {4, 5}};
        ds.check();
        BaseDataSource back = new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(ds));
        // The shared x from check has three values, but series 1 reads back only as many x values
        // as it has points: {0, 1}.
        assertArrayEquals(new double[] {0, 1}, back.getXSeries(1), 0);
        assertArrayEquals(ds.yvalues[1], back.getYSeries(1), 0);
        ds.xvalues = new double[][] {{10, 20}};  // shorter than the series
        ds.yvalues = new double[][] {{1, 2, 3}, {4, 5, 6}};
        back = new JCStringDataSource(ChartDataSourceUtil.buildDataSourceString(ds));
        // The first two x values come from the shared array, and the third comes back as 2, the
        // same as its point index.
        assertArrayEquals(new double[] {10, 20, 2}, back.getXSeries(1), 0);
        assertArrayEquals(ds.yvalues[1], back.getYSeries(1), 0);
    }
}
