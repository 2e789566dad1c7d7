package com.klg.jclass.chart.property;

import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.io.JCIOException;

/**
 * Loads the name, flags, point range and label ChartDataViewSeriesPropertySave writes. The
 * series style shares the prefix and is loaded by the data view loader.
 */
public class ChartDataViewSeriesPropertyLoad implements PropertyLoadModel {

    /** The series the properties are loaded into. */
    protected ChartDataViewSeries series = null;

    /** Creates a loader with no series. */
    public ChartDataViewSeriesPropertyLoad() {
    }

    /**
     * Sets the series the properties are loaded into.
     * @param obj the series; other objects are not kept
     */
    public void setSource(Object obj) {
        // A non-series argument leaves any earlier series in place.
        if (obj instanceof ChartDataViewSeries) {
            series = (ChartDataViewSeries)obj;
        }
    }

    /**
     * Loads the series' properties under a prefix.
     * @param model the property reader
     * @param prefix the key prefix
     */
    public void loadProperties(PropertyAccessModel model, String prefix) throws JCIOException {
        // Without a series nothing is loaded; the problem is printed, not thrown.
        if (series == null) {
            System.out.println("FAILURE: No series set");
            return;
        }
        // Every key is optional. An absent key skips its setter, and for converted values the
        // series' current value is passed as the default.
        String s = model.getProperty(prefix + "name");
        if (s != null) {
            series.setName(s);
        }
        s = model.getProperty(prefix + "visible");
        if (s != null) {
            series.setVisible(JCTypeConverter.toBoolean(s, series.isVisible()));
        }
        s = model.getProperty(prefix + "included");
        if (s != null) {
            series.setIncluded(JCTypeConverter.toBoolean(s, series.isIncluded()));
        }
        s = model.getProperty(prefix + "visibleInLegend");
        if (s != null) {
            series.setVisibleInLegend(JCTypeConverter.toBoolean(s, series.isVisibleInLegend()));
        }
        // The range is applied first point, then last point, each as soon as it is read.
        s = model.getProperty(prefix + "firstPoint");
        if (s != null) {
            series.setFirstPoint(JCTypeConverter.toInt(s, series.getFirstPoint()));
        }
        s = model.getProperty(prefix + "lastPoint");
        if (s != null) {
            series.setLastPoint(JCTypeConverter.toInt(s, series.getLastPoint()));
        }
        // The label is applied as read, with no conversion.
        s = model.getProperty(prefix + "label");
        if (s != null) {
            series.setLabel(s);
        }
    }
}
