package com.klg.jclass.chart.property.html;

import com.klg.jclass.chart.property.JCChartPropertyLoad;

/**
 * The chart loader for HTML applet parameters. Everything is read by JCChartPropertyLoad; HTML
 * adds no file or image map rules of its own.
 */
public class JCChartHTMLPropertyLoad extends JCChartPropertyLoad {

    /** Creates a loader with no chart. */
    public JCChartHTMLPropertyLoad() {
    }
}
