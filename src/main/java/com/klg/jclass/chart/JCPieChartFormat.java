package com.klg.jclass.chart;

import com.klg.jclass.util.ImageMapInfo;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;

/**
 * Settings of pie charts: exploded slices, the "other" slice that lumps
 * small slices, slice order and start angle. A setter given a new value
 * tells the data view, so the pies are worked out again.
 */
public class JCPieChartFormat implements JCChartTypeFormat, Serializable {

    /**
     * Null until setParent; while it is null, changed() does nothing.
     */
    protected ChartDataView parent = null;
    /**
     * The array is kept as given, not copied. Later writes into it are not reported.
     */
    protected Point[] explodeList = null;
    protected int explodeOffset = 10;
    protected int minSlices = 5;
    protected double thresholdValue = 0.0;
    /** 0 lumps every slice below the threshold, 1 the smallest slices while their sum stays below it. */
    int thresholdMethod = 0;
    /** 0 data order, 1 ascending, 2 descending. */
    int sortOrder = 0;
    protected double startAngle = 0.0;
    /**
     * The other slice defaults to a black one-pixel outline, a light grey fill and no symbol.
     */
    protected JCChartStyle otherStyle = new JCChartStyle(new JCLineStyle(1, Color.black, JCLineStyle.SOLID),
                                                         new JCFillStyle(Color.lightGray),
                                                         new JCSymbolStyle(JCSymbolStyle.NONE, Color.lightGray, 6));
    /**
     * The default label comes from the chart's string bundle.
     */
    protected String otherLabel = JCChartBundle.string("com.klg.jclass.chart.Key3");
    protected ImageMapInfo[] otherImageMapInfo = null;
    protected ImageMapInfo otherLegendImageMapInfo = null;

    /** Creates a pie format with no data view. */
    public JCPieChartFormat() {
    }

    /** Sets the data view the format belongs to. */
    public void setParent(ChartDataView dv) {
        parent = dv;
    }

    /** Tells the data view that the pies must be worked out again. */
    private void changed(int type) {
        if (parent != null) {
            parent.setChanged(true, type);
        }
    }

    /**
     * Returns the exploded slices: x is the point (-20 all points), y the
     * series (-20 all series, -10 the other slice). Null when none.
     */
    public Point[] getExplodeList() {
        return explodeList;
    }

    /**
     * Sets the exploded slices, as {@link #getExplodeList} describes them.
     * @param list the slices, or null for none
     */
    public void setExplodeList(Point[] list) {
        explodeList = list;
        // Always reports a change; there is no equality test for the list.
        changed(2);
    }

    /** Returns how far exploded slices move out, in pixels. */
    public int getExplodeOffset() {
        return explodeOffset;
    }

    /** Sets how far exploded slices move out, in pixels. */
    public void setExplodeOffset(int offset) {
        // An unchanged value returns early and no recalculation is asked for.
        if (explodeOffset == offset) {
            return;
        }
        explodeOffset = offset;
        changed(2);
    }

    /** Returns the number of slices kept before small slices are lumped. */
    public int getMinSlices() {
        return minSlices;
    }

    /** Sets the number of slices kept before small slices are lumped. */
    public void setMinSlices(int n) {
        if (minSlices == n) {
            return;
        }
        minSlices = n;
        // The lumping setters (slices, method, threshold) send change bits 34; the explode, sort
        // and angle setters send 2.
        changed(34);
    }

    /** Returns how the threshold is applied: 0 slice cutoff, 1 percentile. */
    public int getThresholdMethod() {
        return thresholdMethod;
    }

    /**
     * Sets how the threshold is applied: 0 lumps each slice below it, 1 lumps
     * the smallest slices while their sum stays below it.
     */
    public void setThresholdMethod(int method) {
        if (thresholdMethod == method) {
            return;
        }
        thresholdMethod = method;
        changed(34);
    }

    /** Returns the lumping threshold, in percent. */
    public double getThresholdValue() {
        return thresholdValue;
    }

    /** Sets the lumping threshold, in percent of the pie. */
    public void setThresholdValue(double value) {
        // Exact double comparison: NaN never equals itself, so setting NaN always reports a
        // change.
        if (thresholdValue == value) {
            return;
        }
        thresholdValue = value;
        changed(34);
    }

    /** Returns the slice order: 0 data order, 1 ascending, 2 descending. */
    public int getSortOrder() {
        return sortOrder;
    }

    /** Sets the slice order: 0 data order, 1 ascending, 2 descending. */
    public void setSortOrder(int order) {
        if (sortOrder == order) {
            return;
        }
        sortOrder = order;
        changed(2);
    }

    /** Returns the angle where the first slice starts, in degrees. */
    public double getStartAngle() {
        return startAngle;
    }

    /**
     * Sets the angle where the first slice starts, in degrees counter-clockwise
     * from 3 o'clock; slices follow clockwise.
     */
    public void setStartAngle(double angle) {
        // For example, 90 starts the first slice at 12 o'clock.
        if (startAngle == angle) {
            return;
        }
        startAngle = angle;
        changed(2);
    }

    /** Returns the style of the other slice. */
    public JCChartStyle getOtherStyle() {
        // Returns the style in use, not a copy, so edits to it apply directly.
        return otherStyle;
    }

    /** Returns the label of the other slice. */
    public String getOtherLabel() {
        return otherLabel;
    }

    /** Sets the label of the other slice. */
    public void setOtherLabel(String label) {
        otherLabel = label;
        // Sends 0x20, not 34 or 2, and reports a change even when the label is the same.
        changed(0x20);
    }

    /** Returns the image-map entries of the other slice, or null. */
    public ImageMapInfo[] getOtherImageMapInfo() {
        return otherImageMapInfo;
    }

    /** Sets the image-map entries of the other slice. */
    public void setOtherImageMapInfo(ImageMapInfo[] info) {
        // The image-map setters report no change to the data view.
        otherImageMapInfo = info;
    }

    /** Returns the image-map entry of the other slice's legend item, or null. */
    public ImageMapInfo getOtherLegendImageMapInfo() {
        return otherLegendImageMapInfo;
    }

    /** Sets the image-map entry of the other slice's legend item. */
    public void setOtherLegendImageMapInfo(ImageMapInfo info) {
        otherLegendImageMapInfo = info;
    }
}
