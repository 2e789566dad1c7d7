package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.property.PropertyLoadFactory;
import com.klg.jclass.util.io.JCIOException;

import java.applet.Applet;

/**
 * JCChartAppletFactory makes a Chart object by loading in the properties
 * of the applet passed in.
 */
public class JCChartAppletFactory {
    /**
     * Creates a chart using the properties of the applet.
     * @param applet         The applet containting the chart.
     * @param chart_name     The name for the parent JCChart object.
     * @return               A JCChart graph.
     * @exception JCIOException
     */
    public static JCChart makeChartApplet(Applet applet, String chart_name)
        throws JCIOException {
        // create an empty chart
        JCChart chart = new JCChart();

        // A missing applet or applet context gives back a default, unnamed chart with no
        // properties loaded, rather than an error.
        if (applet == null) {
            return chart;
        }
        if (applet.getAppletContext() == null) {
            return chart;
        }
        // The name is set before loading so the accessor and loader see the chart under that name.
        chart.setName(chart_name);
        JCAppletAccessor accessor = new JCAppletAccessor(applet, chart);
        PropertyLoadFactory.makeLoader(chart).loadProperties(accessor, null);
        return chart;
    }
}
