package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class JCURLDataSourceTest {

    @Test
    public void testStringAndFileUrlGiveSameData() throws Exception {
        File file = new File(JCFileDataSourceTest.path("array.dat"));
        BaseDataSource[] sources = {
            new JCURLDataSource(file.toURI().toString()),
            new JCStringDataSource(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
        };
        for (int i = 0; i < sources.length; i++) {
            BaseDataSource ds = sources[i];
            assertEquals("Sales", ds.getDataSourceName());
            assertEquals(-999, ds.getHoleValue(), 0);
            assertArrayEquals(new double[] {1, 2, 3, 4}, ds.getXSeries(1), 0);
            assertArrayEquals(new double[] {8, 9, 11, -999}, ds.getYSeries(1), 0);
            assertArrayEquals(new String[] {"North", "South"}, ds.getSeriesLabels());
            assertArrayEquals(new String[] {"Q1", "Q2", "Q3", "Q4"}, ds.getPointLabels());
        }
    }
}
