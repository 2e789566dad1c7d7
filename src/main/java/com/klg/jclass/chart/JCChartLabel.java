package com.klg.jclass.chart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label on a chart. Its component (a JLabel) is placed next to the point
 * it is attached to, on the side its anchor names, moved by its offset. A
 * connected label has a line from that point to the label. A dwell label is
 * not placed on the chart; it shows in the chart's tooltip when the mouse
 * rests near its data point.
 * <p>
 * Attach methods: 0 none, 1 a pixel coordinate in the chart, 2 a data
 * coordinate, 3 a data point (a JCDataIndex). Anchors: 1 northeast,
 * 2 north, 3 northwest, 4 east, 5 west, 6 southeast, 7 south, 8 southwest,
 * 9 centre, 10 automatic (north).
 */
public class JCChartLabel implements Serializable {

    /** The component that shows the label. */
    public JComponent component;

    /** The connector line of a connected label on the chart, added to the chart with it; null if there is none. */
    public Component line = null;

    /** How the label is attached. */
    protected int attachMethod = 0;

    /** Which side of its point the label goes. */
    protected int anchor = 10;

    /** How far the label is moved from its point. */
    protected Point offset = new Point(0, 0);

    /** The pixel coordinate in the chart, for attach method 1. */
    protected Point coord = new Point(0, 0);

    /** The data coordinate, for attach method 2. */
    protected JCDataCoord dataCoord = new JCDataCoord(0, 0);

    /** The data point, for attach method 3. */
    protected JCDataIndex dataIndex = null;

    /** The data view set for the label, or null to take the data point's. */
    protected ChartDataView dataView = null;

    /** True for a dwell label. */
    protected boolean dwellLabel = false;

    /** True if a line joins the label to its point. */
    protected boolean connected = false;

    /** The manager of the label. */
    protected JCChartLabelManager parentManager = null;

    /** True while a change is waiting. */
    protected boolean changed = true;

    /** The kinds of change waiting: 1 repaint, 2 place again. */
    protected int changes = 2;

    /**
     * Makes a label with no text.
     */
    public JCChartLabel() {
        this(null);
    }

    /**
     * Makes a label.
     * @param text the text
     */
    public JCChartLabel(String text) {
        component = new JLabel(text);
        // A JLabel is not opaque by default; this makes it paint its background over the chart
        // behind it.
        component.setOpaque(true);
    }

    /**
     * Returns the component that shows the label.
     * @return the component
     */
    public JComponent getComponent() {
        return component;
    }

    /**
     * Sets the text of the label.
     * @param text the text
     */
    public void setText(String text) {
        ((JLabel) component).setText(text);
        // This cast needs component to still be a JLabel, since the public field can be replaced.
        setChanged(true, 2);
    }

    /**
     * Returns how the label is attached.
     * @return 0 none, 1 pixel coordinate, 2 data coordinate, 3 data point
     */
    public int getAttachMethod() {
        return attachMethod;
    }

    /**
     * Sets how the label is attached.
     * @param attachMethod 0 none, 1 pixel coordinate, 2 data coordinate, 3 data point
     */
    public void setAttachMethod(int attachMethod) {
        this.attachMethod = attachMethod;
        // Each setter records kind 2, so the next recalc places the label again.
        setChanged(true, 2);
    }

    /**
     * Returns which side of its point the label goes.
     * @return one of the anchors listed in the class description
     */
    public int getAnchor() {
        return anchor;
    }

    /**
     * Sets which side of its point the label goes.
     * @param anchor one of the anchors listed in the class description
     */
    public void setAnchor(int anchor) {
        this.anchor = anchor;
        setChanged(true, 2);
    }

    /**
     * Returns how far the label is moved from its point.
     * @return the offset in pixels
     */
    public Point getOffset() {
        // This returns the stored point itself; changing it records no change, unlike setOffset.
        return offset;
    }

    /**
     * Sets how far the label is moved from its point.
     * @param offset the offset in pixels
     */
    public void setOffset(Point offset) {
        // The point is copied so that later changes by the caller do not move the label unnoticed.
        this.offset = new Point(offset);
        setChanged(true, 2);
    }

    /**
     * Returns the pixel coordinate the label is attached to with attach
     * method 1.
     * @return the coordinate in the chart
     */
    public Point getCoord() {
        return coord;
    }

    /**
     * Sets the pixel coordinate the label is attached to with attach
     * method 1.
     * @param coord the coordinate in the chart
     */
    public void setCoord(Point coord) {
        this.coord = new Point(coord);
        setChanged(true, 2);
    }

    /**
     * Returns the data coordinate the label is attached to with attach
     * method 2.
     * @return the coordinate in the units of the data view's axes
     */
    public JCDataCoord getDataCoord() {
        return dataCoord;
    }

    /**
     * Sets the data coordinate the label is attached to with attach method
     * 2.
     * @param dataCoord the coordinate in the units of the data view's axes
     */
    public void setDataCoord(JCDataCoord dataCoord) {
        this.dataCoord = new JCDataCoord(dataCoord.getX(), dataCoord.getY());
        setChanged(true, 2);
    }

    /**
     * Returns the data point the label is attached to.
     * @return the data index, or null
     */
    public JCDataIndex getDataIndex() {
        return dataIndex;
    }

    /**
     * Sets the data point the label is attached to.
     * @param dataIndex the data index
     */
    public void setDataIndex(JCDataIndex dataIndex) {
        this.dataIndex = dataIndex;
        setChanged(true, 2);
    }

    /**
     * Returns the data view of the label: the one set, or else the data
     * point's.
     * @return the data view, or null
     */
    public ChartDataView getDataView() {
        if (dataView != null) {
            return dataView;
        }
        if (dataIndex != null) {
            return dataIndex.getDataView();
        }
        return null;
    }

    /**
     * Returns the data view set for the label.
     * @return the view set, or null if the label takes its data point's
     */
    public ChartDataView getSetDataView() {
        return dataView;
    }

    /**
     * Sets the data view of the label.
     * @param dataView the data view
     */
    public void setDataView(ChartDataView dataView) {
        this.dataView = dataView;
        setChanged(true, 2);
    }

    /**
     * Tells whether this is a dwell label.
     * @return true for a dwell label
     */
    public boolean isDwellLabel() {
        return dwellLabel;
    }

    /**
     * Makes this a dwell label or a label on the chart.
     * @param dwellLabel true for a dwell label
     */
    public void setDwellLabel(boolean dwellLabel) {
        this.dwellLabel = dwellLabel;
        setChanged(true, 2);
    }

    /**
     * Tells whether a line joins the label to its point.
     * @return true if connected
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * Sets whether a line joins the label to its point. The line of a label
     * on the chart is a component behind the label's.
     * @param connected true to connect
     */
    public void setConnected(boolean connected) {
        this.connected = connected;
        if (connected && line == null) {
            line = new ConnectorLine(this);
        }
        JCChart chart = getParentChart();
        // The line is added or removed only while the label's component is on the chart; a dwell
        // label never gets it placed there.
        if (line != null && chart != null && component.getParent() == chart) {
            if (!connected) {
                // The line is removed but kept, so connecting again reuses it.
                chart.remove(line);
            }
            else if (line.getParent() != chart) {
                // Index plus one puts the line just after the label in Swing's z-order, so it
                // paints behind the label.
                chart.add(line, chart.getComponentZOrder(component) + 1);
            }
        }
        setChanged(true, 2);
    }

    /**
     * Sets the manager of the label.
     * @param manager the manager
     */
    public void setParentManager(JCChartLabelManager manager) {
        parentManager = manager;
    }

    /**
     * Returns the text the label shows by default: none, a label has no automatic text.
     * @return null
     */
    public String getDefaultText() {
        return null;
    }

    /**
     * Returns the chart the label is on.
     * @return the chart, or null
     */
    public JCChart getParentChart() {
        return (parentManager == null) ? null : parentManager.getParentChart();
    }

    /**
     * Returns the point the label is attached to: its pixel coordinate, the
     * pixel of its data coordinate on its data view's axes, or the pixel of
     * its data point.
     * @return the point in chart coordinates, or null if it has none
     */
    public Point getAttachPoint() {
        if (attachMethod == 1) {
            // A copy is returned because recalc translates the point it gets.
            return new Point(coord);
        }
        JCChart chart = getParentChart();
        ChartDataView view = getDataView();
        if (attachMethod == 2 && chart != null && view != null) {
            JCAxis x = view.getXAxis();
            JCAxis y = view.getYAxis();
            Point p;
            // On a polar or radar axis the x value is an angle in the chart area's unit and is
            // converted before toPixelPolar.
            if (y.isPolarRadar()) {
                double theta = JCChartUtil.convertAngle(chart.getChartArea().getAngleUnit(), 2, dataCoord.getX());
                p = y.toPixelPolar(theta, dataCoord.getY(), true);
            }
            else if (view.isInverted()) {
                // On an inverted view the x axis runs vertically, so the y value gives the
                // horizontal pixel.
                p = new Point(y.toPixel(dataCoord.getY()), x.toPixel(dataCoord.getX()));
            }
            else {
                p = new Point(x.toPixel(dataCoord.getX()), y.toPixel(dataCoord.getY()));
            }
            // from the chart area's drawing area to the chart, as unpick does
            JCChartArea area = chart.getChartArea();
            Rectangle r = area.getDrawingArea();
            // The axes give pixels within the drawing area; this shift makes them chart
            // coordinates.
            p.translate(area.getX() + r.x, area.getY() + r.y);
            return p;
        }
        // The view may be the one set for the label or else the data point's own.
        if (attachMethod == 3 && dataIndex != null && chart != null && getDataView() != null) {
            return chart.unpick(getDataView(), dataIndex.getPoint(), dataIndex.getSeriesIndex());
        }
        return null;
    }

    /**
     * Tells whether a pick is on this label's data point, so that the dwell
     * label should show there.
     * @param picked the pick result
     * @return true if the pick names this label's view, series and point
     */
    public boolean shouldPopupHere(JCDataIndex picked) {
        if (attachMethod != 3 || dataIndex == null || picked == null) {
            return false;
        }
        // Views are compared by identity, and the view used here may be the one set for the label
        // rather than the data point's.
        return picked.getDataView() == getDataView() && picked.getSeriesIndex() == dataIndex.getSeriesIndex() && picked.getPoint() == dataIndex.getPoint();
    }

    /**
     * Tells whether a change of a kind is waiting.
     * @param type the kinds: 1 repaint, 2 place again
     * @return true if one is waiting
     */
    public boolean getChanged(int type) {
        // type is a bit mask, so 3 asks whether either kind is waiting.
        return changed && (changes & type) != 0;
    }

    /**
     * Records a change and has the chart update for it, or clears all
     * changes.
     * @param changed true to record a change, false to clear
     * @param type the kinds: 1 repaint, 2 place again
     */
    public void setChanged(boolean changed, int type) {
        // This recursion ends because the three-argument form with update false only records the
        // change.
        setChanged(changed, type, false);
        if (changed && parentManager != null) {
            parentManager.updateParent(type);
        }
    }

    /**
     * Records a change, or clears all changes.
     * @param changed true to record a change, false to clear
     * @param type the kinds: 1 repaint, 2 place again
     * @param update true to have the chart update for it
     */
    public void setChanged(boolean changed, int type, boolean update) {
        if (update) {
            setChanged(changed, type);
            return;
        }
        this.changed = changed;
        // Clearing drops every kind, whatever type is passed.
        changes = changed ? (changes | type) : 0;
    }

    /**
     * Places the component at its point, on the side its anchor names.
     */
    public void recalc() {
        Point p = getAttachPoint();
        if (p != null) {
            Dimension d = component.getPreferredSize();
            // The anchor is applied to the point after it has been moved by the offset.
            p.translate(offset.x, offset.y);
            int x;
            int y;
            // Anchors 1, 4 and 6 put the label to the right of the point and 3, 5 and 8 to the
            // left; all others, including 10, centre it.
            switch (anchor) {
            case 1:
            case 4:
            case 6:
                x = p.x;
                break;
            case 3:
            case 5:
            case 8:
                x = p.x - d.width;
                break;
            default:
                x = p.x - d.width / 2;
            }
            // Anchors 6 to 8 put the label below the point and 4, 5 and 9 centre it vertically;
            // all others put it above.
            switch (anchor) {
            case 6:
            case 7:
            case 8:
                y = p.y;
                break;
            case 4:
            case 5:
            case 9:
                y = p.y - d.height / 2;
                break;
            default:
                y = p.y - d.height;
            }
            // For example, a 40×20 label at point (100,50) is placed at (100,30) with anchor 1,
            // and at (80,30) with anchor 10.
            component.setBounds(x, y, d.width, d.height);
            if (line != null) {
                Rectangle r = new Rectangle(p);
                r.add(getAttachPoint());
                // The bounds span the offset point and the attach point; adding 1 keeps a
                // horizontal or vertical line from getting zero width or height.
                line.setBounds(r.x, r.y, r.width + 1, r.height + 1);
            }
        }
        // This runs even when there is no point, so a label with no point does not keep asking to
        // be placed.
        setChanged(false, 0, false);
    }

    /**
     * Draws the line from the label's point to where the label is placed
     * (the point moved by the offset), in the graphics' colour.
     * @param g the chart's graphics
     */
    public void drawConnector(Graphics g) {
        Point p = getAttachPoint();
        if (p == null) {
            return;
        }
        g.drawLine(p.x, p.y, p.x + offset.x, p.y + offset.y);
    }

    /**
     * The connector of a connected label on the chart: a component over the
     * line, which draws it in its foreground colour.
     */
    static class ConnectorLine extends JComponent {

        /** The label. */
        JCChartLabel label;

        ConnectorLine(JCChartLabel label) {
            this.label = label;
        }

        /**
         * Draws the label's connector.
         * @param g the graphics
         */
        protected void paintComponent(Graphics g) {
            g.setColor(getForeground());
            // drawConnector works in chart coordinates, so the origin is moved to the chart's,
            // then moved back afterwards.
            g.translate(-getX(), -getY());
            label.drawConnector(g);
            g.translate(getX(), getY());
        }

        /**
         * Tells that no point is on the connector: a line covers no area, so
         * the mouse reaches what lies under it.
         * @return false
         */
        public boolean contains(int x, int y) {
            // Returning false lets clicks and dwell reach the chart beneath the line's bounding
            // box.
            return false;
        }
    }
}
