package com.klg.jclass.chart;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;

/**
 * The look-and-feel delegate of JCChart. The chart paints itself; the
 * delegate gives it the look and feel's colours and font.
 */
public class JCChartUI extends ComponentUI {

    /** The one delegate shared by all charts. */
    private static final JCChartUI chartUI = new JCChartUI();

    /**
     * Returns the delegate for a chart.
     * @param c the chart
     * @return the shared delegate
     */
    public static ComponentUI createUI(JComponent c) {
        // The delegate keeps no per-chart state, so one instance serves every chart.
        return chartUI;
    }

    /**
     * Installs the look and feel's background, foreground and font on the
     * chart where the chart has none of its own.
     * @param c the chart
     */
    public void installUI(JComponent c) {
        // Swing replaces only values that are null or a UIResource, so colours and a font set by
        // the application stay.
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
    }
}
