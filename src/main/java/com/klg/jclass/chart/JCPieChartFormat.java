package com.klg.jclass.chart;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * Settings of pie charts: exploded slices, the "other" slice that lumps
 * small slices, slice order and start angle.
 */
public class JCPieChartFormat implements JCChartTypeFormat, Serializable {

    protected ChartDataView parent = null;
    protected Point[] explodeList = null;
    protected int explodeOffset = 10;
    protected int minSlices = 5;
    protected double thresholdValue = 0.0;
    /** 0 lumps every slice below the threshold, 1 the smallest slices while their sum stays below it. */
    int thresholdMethod = 0;
    /** 0 data order, 1 ascending, 2 descending. */
    int sortOrder = 0;
    protected double startAngle = 0.0;
    protected JCChartStyle otherStyle = new JCChartStyle(new JCLineStyle(1, Color.black, JCLineStyle.SOLID),
                                                         new JCFillStyle(Color.lightGray),
                                                         new JCSymbolStyle(JCSymbolStyle.NONE, Color.lightGray, 6));
    protected String otherLabel = JCChartBundle.string("com.klg.jclass.chart.Key3");

    /** Creates a pie format with no data view. */
    public JCPieChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /** Returns the data view the format belongs to. */
    public ChartDataView getParent() {
        return parent;
    }

    /**
     * Returns the exploded slices: x is the point (-20 all points), y the
     * series (-20 all series, -10 the other slice). Null when none.
     */
    public Point[] getExplodeList() {
        return explodeList;
    }

    /** Returns how far exploded slices move out, in pixels. */
    public int getExplodeOffset() {
        return explodeOffset;
    }

    /** Returns the number of slices kept before small slices are lumped. */
    public int getMinSlices() {
        return minSlices;
    }

    /** Returns the lumping threshold, in percent. */
    public double getThresholdValue() {
        return thresholdValue;
    }

    /** Returns the angle where the first slice starts, in degrees. */
    public double getStartAngle() {
        return startAngle;
    }

    /** Returns the style of the other slice. */
    public JCChartStyle getOtherStyle() {
        return otherStyle;
    }

    /** Returns the label of the other slice. */
    public String getOtherLabel() {
        return otherLabel;
    }
}
