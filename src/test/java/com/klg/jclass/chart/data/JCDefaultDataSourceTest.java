/*
 * Checks that check builds x values for y-only data, and that updateChart tells only the listeners
 * still registered, passing the change type.
 */
package com.klg.jclass.chart.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.chart.ChartDataModel;

import org.junit.Test;

public class JCDefaultDataSourceTest {

    @Test
    public void testCheckRebuildsXAndUpdateChartTellsListeners() {
        // Each notice appends the x length of series 1 and the type. "3:12" shows exactly one
        // notice.
        final StringBuffer told = new StringBuffer();
        ChartDataListener l = new ChartDataListener() {
            public void chartDataChange(ChartDataModel source, int type, int series, int point) {
                told.append(source.getXSeries(1).length + ":" + type);
            }
        };
        JCDefaultDataSource ds = new JCDefaultDataSource();
        ds.addChartDataListener(l);
        ds.yvalues = new double[][] {{5, 6}, {7, 8, 9}};
        ds.check();
        // Series 0 has two y values, yet x runs 0..2, as long as the longest series.
        assertArrayEquals(new double[] {0, 1, 2}, ds.getXSeries(0), 0);
        ds.updateChart(12, 0, 0);
        ds.removeChartDataListener(l);
        ds.updateChart(12, 0, 0);
        assertEquals("3:12", told.toString());
    }
}
