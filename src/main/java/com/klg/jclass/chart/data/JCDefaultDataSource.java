package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataListener;
import com.klg.jclass.util.JCListenerList;

import java.util.Enumeration;

/**
 * An editable data source that tells its ChartDataListeners (the views
 * showing it) when its data changes.
 */
public class JCDefaultDataSource extends BaseDataSource {

    private JCListenerList listeners = null;

    /** Creates an empty data source. */
    public JCDefaultDataSource() {
    }

    /**
     * Adds a listener told of data changes.
     * @param l the listener
     */
    public void addChartDataListener(ChartDataListener l) {
        // add and remove return the updated list, which is stored back; null means no listeners.
        listeners = JCListenerList.add(listeners, l);
    }

    /**
     * Removes a listener.
     * @param l the listener
     */
    public void removeChartDataListener(ChartDataListener l) {
        listeners = JCListenerList.remove(listeners, l);
    }

    /**
     * Tells every listener that the data changed.
     * @param type what changed; 12 means reload everything
     * @param series the series that changed
     * @param point the point that changed
     */
    public void updateChart(int type, int series, int point) {
        // Listeners are called in turn on the calling thread; one that throws stops the rest.
        Enumeration e = JCListenerList.elements(listeners);
        while (e.hasMoreElements()) {
            ((ChartDataListener)e.nextElement()).chartDataChange(this, type, series, point);
        }
    }

    /**
     * Makes the data consistent after the y values were replaced: when
     * <code>xvalues</code> is null, one shared x row 0, 1, ..., n-1 is built,
     * n being the length of the longest series.
     */
    public void check() {
        // Explicit x values are kept, and with no y values there is nothing to size the x row
        // from.
        if (xvalues != null || yvalues == null) {
            return;
        }
        int n = 0;
        // Null series are skipped; e.g. series of lengths 3 and 5 give n = 5.
        for (int i = 0; i < yvalues.length; i++) {
            if (yvalues[i] != null) {
                n = Math.max(n, yvalues[i].length);
            }
        }
        // With every series null or empty, n is 0.
        xvalues = ChartDataSourceUtil.generateSingleXSeries(n);
    }

    /**
     * Sets the name of the data.
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the point labels.
     * @param labels the labels, or null
     */
    public void setPointLabels(String[] labels) {
        pointLabels = labels;
    }

    /**
     * Sets the series labels.
     * @param labels the labels, or null
     */
    public void setSeriesLabels(String[] labels) {
        seriesLabels = labels;
    }
}
