/*
 * Reads data files from the test resources with JCFileDataSource: the array format with one shared
 * x array and a hole value, the general format with one x array per series, and a file with a bad
 * token that must fail.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class JCFileDataSourceTest {

    /**
     * Turns a resource beside this class into a file path. new File(URI) accepts only file: URIs,
     * so the resource must lie in a directory.
     */
    static String path(String name) throws Exception {
        return new File(JCFileDataSourceTest.class.getResource(name).toURI()).getPath();
    }

    @Test
    public void testArrayFile() throws Exception {
        JCFileDataSource ds = new JCFileDataSource(path("array.dat"));
        assertEquals("Sales", ds.getDataSourceName());
        assertEquals(-999, ds.getHoleValue(), 0);
        assertEquals(2, ds.getNumSeries());
        assertArrayEquals(new double[] {1, 2, 3, 4}, ds.getXSeries(0), 0);
        // In the array format, all series get the same x array object.
        assertSame(ds.getXSeries(0), ds.getXSeries(1));
        // The hole value -999 stays in the y data as it is.
        assertArrayEquals(new double[] {10, 12.5, -999, 15}, ds.getYSeries(0), 0);
        assertArrayEquals(new double[] {8, 9, 11, -999}, ds.getYSeries(1), 0);
        assertArrayEquals(new String[] {"North", "South"}, ds.getSeriesLabels());
        assertArrayEquals(new String[] {"Q1", "Q2", "Q3", "Q4"}, ds.getPointLabels());
    }

    @Test
    public void testGeneralFile() throws Exception {
        // The second argument is null and the file is read as UTF-8.
        JCFileDataSource ds = new JCFileDataSource(new File(path("general.dat")), null, "UTF-8");
        assertEquals("Runs", ds.getDataSourceName());
        // With no hole value in the file, Double.MAX_VALUE is reported.
        assertEquals(Double.MAX_VALUE, ds.getHoleValue(), 0);
        assertArrayEquals(new double[] {1, 2, 3}, ds.getXSeries(0), 0);
        assertArrayEquals(new double[] {1.5, 2.5}, ds.getXSeries(1), 0);
        assertArrayEquals(new double[] {10, 20, 30}, ds.getYSeries(0), 0);
        assertArrayEquals(new double[] {5, 6}, ds.getYSeries(1), 0);
        assertArrayEquals(new String[] {"First", "Second"}, ds.getSeriesLabels());
        assertArrayEquals(new String[] {"a", "b", "c"}, ds.getPointLabels());
        // The file has no image map information, so null comes back.
        assertNull(ds.getPointImageMapInfo(0));
    }

    @Test
    public void testBadTokenGivesReadersError() throws Exception {
        try {
            // Reading bad.dat must throw an IOException whose message starts with the format
            // error.
            new JCFileDataSource(path("bad.dat"));
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Error in data file format"));
        }
    }
}
