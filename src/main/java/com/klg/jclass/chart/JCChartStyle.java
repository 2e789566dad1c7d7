package com.klg.jclass.chart;

/**
 * The look of one series: its line, fill and symbol styles.
 */
public class JCChartStyle extends JCStyle {

    protected JCLineStyle lineStyle;
    protected JCFillStyle fillStyle;
    protected JCSymbolStyle symbolStyle;

    /**
     * Creates a chart style with the first default colour and a DOT symbol.
     */
    public JCChartStyle() {
        this(JCLineStyle.makeDefault(null), JCFillStyle.makeDefault(null),
             JCSymbolStyle.makeDefault(null));
    }

    /**
     * Creates a chart style from its three parts.
     */
    public JCChartStyle(JCLineStyle line, JCFillStyle fill, JCSymbolStyle symbol) {
        lineStyle = line;
        fillStyle = fill;
        symbolStyle = symbol;
        // Each part is told which style owns it. A null part throws NullPointerException here.
        lineStyle.setParent(this);
        fillStyle.setParent(this);
        symbolStyle.setParent(this);
    }

    /**
     * Creates the default style for the next series of the given chart:
     * its next line, fill and symbol colours and its next symbol shape.
     * @param chart the chart, or null for the first defaults
     */
    public static JCChartStyle makeDefault(JCChart chart) {
        // All three parts come from the same chart, so the new series gets the chart's next
        // colours and next symbol shape together.
        return new JCChartStyle(JCLineStyle.makeDefault(chart), JCFillStyle.makeDefault(chart),
                                JCSymbolStyle.makeDefault(chart));
    }

    /** Returns the line style. */
    public JCLineStyle getLineStyle() {
        return lineStyle;
    }

    /** Returns the fill style. */
    public JCFillStyle getFillStyle() {
        return fillStyle;
    }

    /** Returns the symbol style. */
    public JCSymbolStyle getSymbolStyle() {
        return symbolStyle;
    }
}
