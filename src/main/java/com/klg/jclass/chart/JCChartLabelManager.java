package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

/**
 * Manages a chart's labels: labels placed on the chart, and dwell labels
 * that show in the tooltip when the mouse rests near their point.
 *
 * @see JCDefaultChartLabelManager
 */
public interface JCChartLabelManager {

    /**
     * Sets the chart the labels belong to.
     * @param chart the chart, or null
     */
    public void setParentChart(JCChart chart);

    /**
     * Returns the chart the labels belong to.
     * @return the chart, or null
     */
    public JCChart getParentChart();

    /**
     * Adds a label to the chart.
     * @param label the label
     */
    public void addChartLabel(JCChartLabel label);

    /**
     * Returns the labels.
     * @return a copy of the list of labels, or null if there are none
     */
    public List getChartLabels();

    /**
     * Draws the connector lines of the connected dwell labels that show.
     * @param g the chart's graphics
     */
    public void paintConnectors(Graphics g);

    /**
     * Marks all labels to be placed again.
     */
    public void markAllChartLabelsForRecalc();

    /**
     * Places again the labels marked for it.
     */
    public void recalcChangedChartLabels();

    /**
     * Finds the dwell label to show at a position and makes it the current
     * one.
     * @param x the x position in the chart
     * @param y the y position in the chart
     * @return true if there is one
     */
    public boolean locateCurrentDwellLabel(int x, int y);

    /**
     * Returns the current dwell label.
     * @return the label, or null
     */
    public JCChartLabel getCurrentDwellLabel();

    /**
     * Returns the point the current dwell label is attached to.
     * @return the point in chart coordinates, or null
     */
    public Point getCurrentDwellLabelAttachPoint();

    /**
     * Returns the component of the current dwell label.
     * @return the component, or null
     */
    public JComponent getCurrentDwellLabelComponent();

    /**
     * Has the chart relayout or repaint for a label change.
     * @param state the change: 2 or 8 relayout, 1 repaint
     */
    public void updateParent(int state);
}
