/*
 * Reads array.dat through a file: URL string and must find the same name and second-series values
 * as the file reader.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class JCURLDataSourceTest {

    @Test
    public void testFileUrlIsRead() throws Exception {
        File file = new File(JCFileDataSourceTest.path("array.dat"));
        JCURLDataSource ds = new JCURLDataSource(file.toURI().toString());
        assertEquals("Sales", ds.getDataSourceName());
        assertArrayEquals(new double[] {8, 9, 11, -999}, ds.getYSeries(1), 0);
    }
}
