package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * One series of a data view: its x and y values, as handed out by the view's
 * data source, the range of points shown (first to last), its label, and
 * whether it is shown. Its style is the view's chart style at the
 * series' index.
 */
public class ChartDataViewSeries implements Serializable {

    /** The view this series belongs to. */
    protected ChartDataView parent = null;

    /** The x values. */
    protected double[] x = null;

    /** The y values. */
    protected double[] y = null;

    /** The label shown in the legend. */
    protected String label = null;

    /** True if the series is drawn. */
    protected boolean visible = true;

    /** True if the series is listed in the legend. */
    protected boolean visibleInLegend = true;

    /** The first point shown. */
    protected int firstPoint = 0;

    /** The last point shown; while default, the last point of the data. */
    protected IntValue lastPoint = new IntValue(0);

    /** The name of the series. */
    protected String name = null;

    /** True if the series is included in the chart. */
    protected boolean included = true;

    /**
     * Makes a series that belongs to no view and has no values.
     */
    public ChartDataViewSeries() {
        // Without a view, changes notify nobody, getStyle returns null and missing points read as
        // Double.MAX_VALUE.
        this(null, null, null);
    }

    /**
     * Makes a series of a view.
     * @param parent the view
     * @param x the x values
     * @param y the y values
     */
    public ChartDataViewSeries(ChartDataView parent, double[] x, double[] y) {
        this.parent = parent;
        // The arrays are stored, not copied, so later writes to them by the caller show in the
        // series.
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the view this series belongs to.
     */
    public ChartDataView getParent() {
        return parent;
    }

    /**
     * Sets the values of the series.
     * @param x the x values
     * @param y the y values
     */
    void setData(double[] x, double[] y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the x values.
     */
    public double[] getX() {
        return x;
    }

    /**
     * Returns the y values.
     */
    public double[] getY() {
        return y;
    }

    /**
     * Returns the x value of a point, or the view's hole value when there is
     * none.
     * @param i the point index
     */
    public double getX(int i) {
        // A null array or an index outside it gives the hole value instead of throwing, so x and y
        // of different lengths can each be read up to their own length.
        if (x == null || i < 0 || i >= x.length) {
            return holeValue();
        }
        return x[i];
    }

    /**
     * Returns the y value of a point, or the view's hole value when there is
     * none.
     * @param i the point index
     */
    public double getY(int i) {
        if (y == null || i < 0 || i >= y.length) {
            return holeValue();
        }
        return y[i];
    }

    private double holeValue() {
        // Without a view, Double.MAX_VALUE marks a hole.
        return parent == null ? Double.MAX_VALUE : parent.getHoleValue();
    }

    /**
     * Returns the number of x values.
     */
    public int maxXIndex() {
        return x == null ? 0 : x.length;
    }

    /**
     * Returns the number of y values.
     */
    public int maxYIndex() {
        return y == null ? 0 : y.length;
    }

    /**
     * Returns the index of the last point that has both an x and a y value,
     * -1 if there is none.
     */
    public int maxIndex() {
        // Only points with both values count: 5 x and 3 y values give 2, and no values give -1.
        return Math.min(maxXIndex(), maxYIndex()) - 1;
    }

    /**
     * Returns the first point shown.
     */
    public int getFirstPoint() {
        return firstPoint;
    }

    /**
     * Returns the last point shown.
     */
    public int getLastPoint() {
        // While default, the result follows the data, so longer arrays move the last point shown
        // with no call.
        return lastPoint.isDefault ? maxIndex() : lastPoint.value;
    }

    /**
     * Returns true while the last point shown is the last point of the data.
     */
    public boolean getLastPointIsDefault() {
        return lastPoint.isDefault;
    }

    /**
     * Sets the last point shown.
     */
    public void setLastPoint(int p) {
        // Stored as given; from now on the last point no longer follows the data.
        lastPoint.value = p;
        lastPoint.isDefault = false;
        changed();
    }

    /**
     * Sets the first point shown.
     */
    public void setFirstPoint(int p) {
        firstPoint = p;
        changed();
    }

    /**
     * Returns the name of the series.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the series.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns true if the series is included in the chart.
     */
    public boolean isIncluded() {
        return included;
    }

    /**
     * Includes the series in the chart or leaves it out.
     */
    public void setIncluded(boolean b) {
        included = b;
        changed();
    }

    /**
     * Sets the label shown in the legend.
     */
    public void setLabel(String label) {
        this.label = label;
        changed();
    }

    /**
     * Shows or hides the series.
     */
    public void setVisible(boolean b) {
        visible = b;
        changed();
    }

    /**
     * Lists the series in the legend or leaves it out.
     */
    public void setVisibleInLegend(boolean b) {
        visibleInLegend = b;
        changed();
    }

    private void changed() {
        if (parent != null) {
            // Without a view the new setting is only stored.
            parent.setChanged(true, 0x226);
        }
    }

    /**
     * Returns the style of the series: the view's chart style at the series'
     * index.
     */
    public JCChartStyle getStyle() {
        if (parent == null) {
            return null;
        }
        // The style is looked up by the series' current index, so moving the series in the view
        // changes its style.
        return parent.getChartStyle(parent.getSeriesIndex(this));
    }

    /**
     * Returns the label shown in the legend.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns true if the series is drawn.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns true if the series is listed in the legend.
     */
    public boolean isVisibleInLegend() {
        return visibleInLegend;
    }
}
