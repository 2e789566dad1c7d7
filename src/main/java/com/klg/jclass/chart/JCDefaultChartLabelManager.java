package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;

/**
 * JCDefaultChartLabelManager combines the ability to create a low-level
 * manager of the application's {@link JCChartLabel}s, as well as a
 * higher-level set interface based on the application's {@link ChartDataView}s.
 * <p>
 * JCDefaultChartLabelManager provides all the functionality for maintaining
 * an arbitrary set of ChartLabels.  It also provides code to support
 * the auto-labeling of ChartDataView points.
 *
 * @see JCChartLabel
 */
public class JCDefaultChartLabelManager
  implements JCChartLabelManager, Serializable {

    public static final String ERRMSG_INVALID_LABEL_INDEX = "Invalid ChartLabel index";

    /**
     * Vector holding all of the ChartLabel objects.
     */
    protected Vector labels = new Vector();

    /**
     * A vector holding all of the chart labels that are dwell labels.
     */
    protected Vector dwellLabels = null;

    /**
     * A pointer to the ChartLabel that should be used for the
     * current mouse location.
     */
    protected JCChartLabel currentDwellLabel = null;

    /**
     * Hash table holding all of the autolabels for each ChartDataView.
     * Each value is a array-of-arrays of JCChartLabel objects.  The first
     * dimension of this array is the series index.  The second dimension
     * is the point index within the series.
     */
    protected Hashtable autoLabelListHashtable = new Hashtable();

    /**
     * Pointer to the parent JCChart container.
     */
    protected JCChart parentChart = null;

    /**
     * Set the parent JCChart for this JCChartLabelManager object.
     *
     * @param c     Pointer to the new parent JCChart object to use,
     *                  or <code>null</code> to clear it.
     */
    public void setParentChart(JCChart c) {
	parentChart = c;
    }

    /**
     * Get the parent JCChart for this JCChartLabelManager object.
     */
    public JCChart getParentChart() {
	return parentChart;
    }

    /**
     * Paint the connector lines for connected dwell ChartLabels
     * whose components are showing.
     *
     * @param g         The graphics context for the canvas to paint.
     */
    public void paintConnectors(Graphics g) {
	JCChartLabel l;

	for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
	    l = (JCChartLabel) e.nextElement();
	    // Only dwell labels draw connectors here. A non-dwell label's line is a child component of
	    // the chart.
	    if (l != null && l.component != null &&  l.component.isShowing() && l.isConnected() && l.isDwellLabel()) {
		l.drawConnector(g);
	    }
	}
    }

    /**
     * Add a single ChartLabel to the parent chart.  This method
     * performs all the management of the ChartLabel objects in a
     * JCChart.  For a higher-level interface, consult the
     * {@link #generateAutoLabels(ChartDataView)} method.
     *
     * @param l     A new ChartLabel object to be added to the parent
     *                  JCChart.
     */
    public void addChartLabel(JCChartLabel l) {
	if (l == null) {
	    return;
	}

	appendChartLabel(l);
	l.setChanged(true, 2);
    }

    /**
     * Append the specified ChartLabel to the end of the chart labels
     * list, without flagging the ChartLabel as changed.
     */
    protected void appendChartLabel(JCChartLabel l) {
	JCChartLabel m;

	/*
	 * First check to ensure that the label is not being added
	 * twice.
	 */
	for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
	    m = (JCChartLabel) e.nextElement();
	    // This is an identity test. A distinct label that is merely equal is still appended.
	    if (m != null && m == l) {
		return;
	    }
	}

	labels.addElement(l);

	JCChart parentChart = getParentChart();
	if (parentChart != null) {
	    // Requires l.component to be non-null whenever a parent chart is set.
	    l.component.setLocale(parentChart.getLocale());
	}

	/*
	 * Add the label's components to the chart, or register it
	 * as a dwell label.
	 */
	if (l.isDwellLabel() || parentChart == null) {
	    addToDwellLabels(l);
	} else {
	    if (l.isConnected() && l.line != null) {
		// Both the line and the component go in at index 0. The component is added second, so it
		// sits in front of its connector line in the chart's z-order.
		parentChart.add(l.line, 0);
	    }
	    parentChart.add(l.component,
			    0);
	}

	/*
	 * Make sure that the ChartLabel refers upwards to this
	 * JCChartLabelManager for future changes.
	 */
	l.setParentManager(this);

	/*
	 * If the ChartLabel refers to a DataIndex lacking a pointer
	 * to a dataView, inherit a pointer from this manager's parent
	 * chart.
	 */
	JCDataIndex dataIndex = l.getDataIndex();
	if (dataIndex != null && dataIndex.getDataView() == null && parentChart != null) {
	    // A data index without a view is bound to the parent chart's view at index 0.
	    dataIndex.setDataView(parentChart.getDataView(0));
	}
    }

    /**
     * Add this ChartLabel to the list of ChartLabels examined
     * when testing for cursor position in the Tooltip dwell.
     * When the first dwell label is added, the parent
     * chart will be registered for Tooltips.
     *
     * @param l     ChartLabel to examine
     */
    public void addToDwellLabels(JCChartLabel l) {
	if (dwellLabels != null && dwellLabels.contains(l)) {
	    // Already added, so no need to worry
	    return;
	}

	if (l.isDwellLabel()) {
	    // A null dwellLabels means there are no dwell labels. The chart is registered with
	    // ToolTipManager only when the vector is first created.
	    if (dwellLabels == null) {
		// First one, so make the vector
		dwellLabels = new Vector();

		// Add the JCChart object into the Tool Tip listener
		JCChart parentChart = getParentChart();
		if (parentChart != null) {
		    ToolTipManager.sharedInstance().registerComponent(parentChart);
		}
	    }

	    // Add the chart label to the array of dwell labels
	    dwellLabels.addElement(l);
	}
    }

    /**
     * Find the dwell ChartLabel closest to the specified location
     * that should pop up there, and make it the current dwell label.
     *
     * @param   x       x-coord of location
     * @param   y       y-coord of location
     * @return  true    if the label was found
     *          false   otherwise
     */
    public boolean locateCurrentDwellLabel(int x, int y) {
	JCChart parentChart = getParentChart();

	// Every failure path clears currentDwellLabel, so the getters that follow return null rather
	// than a stale label.
	if (parentChart == null
	    || dwellLabels == null
	    || dwellLabels.size() == 0) {
	    currentDwellLabel = null;
	    return false;
	}

	// If we can't pick any points, bail out now.
	List dataViews = parentChart.getDataView();
	if (dataViews == null || dataViews.size() <= 0) {
	    currentDwellLabel = null;
	    return false;
	}

	// Pick out the current point for each dataView
	JCDataIndex[] pickedDataIndex = new JCDataIndex[dataViews.size()];
	int i = 0;
	for (Iterator iterator = dataViews.iterator(); iterator.hasNext(); i++){
	    ChartDataView cdv = (ChartDataView)iterator.next();
	    pickedDataIndex[i] = parentChart.pick(new Point(x, y), cdv);
	}


	// Go through all ChartLabels and find closest one
	JCChartLabel closestLabel = null;
	// Starting at Integer.MAX_VALUE lets any picked distance qualify. Because the test is <=, a
	// tie goes to the later label in dwellLabels.
	int closestDistance = Integer.MAX_VALUE;
	int pos;
	for (Enumeration e = dwellLabels.elements(); e.hasMoreElements(); ) {
	    JCChartLabel lbl = (JCChartLabel)e.nextElement();
	    if (lbl == null){
		continue;
	    }
	    JCDataIndex cdi = null;
	    // A label whose view is not in the chart's list gets -1 here, so it has no pick and can
	    // never be chosen.
	    if ((pos = dataViews.indexOf(lbl.getDataView())) >= 0) {
		cdi = pickedDataIndex[pos];
	    }
	    if (cdi != null
		&& lbl.shouldPopupHere(cdi)
		&& cdi.getDistance() <= closestDistance) {
		closestLabel = lbl;
		closestDistance = cdi.getDistance();
	    }
	}

	if (closestLabel != null) {
	    currentDwellLabel = closestLabel;
	    return true;
	}

	currentDwellLabel = null;
	return false;
    }

    /** 
     * Get the attach point of the current dwell label.
     *
     * @see #locateCurrentDwellLabel(int, int) 
     */
    public Point getCurrentDwellLabelAttachPoint() { 
	if (currentDwellLabel != null) {
	    return currentDwellLabel.getAttachPoint();
	}
	
	return null;
    }

    /**
     * Get the drawing component of the current dwell label.
     *
     * @see #locateCurrentDwellLabel(int, int) 
     */
    public JComponent getCurrentDwellLabelComponent() {
	if (currentDwellLabel != null) {
	    return currentDwellLabel.getComponent();
	}

	return null;
    }

    /**
     * Get the current dwell label.
     *
     * @see #locateCurrentDwellLabel(int, int)
     */
    public JCChartLabel getCurrentDwellLabel() {
	return currentDwellLabel;
    }

    /**
     * Remove the specified ChartLabel from the list.
     *
     * @param l     A ChartLabel object to remove from the parent.
     */
    public void removeChartLabel(JCChartLabel l) {
	if (l == null) {
	    return;
	}

	deleteChartLabel(l);

	JCChart parentChart = getParentChart();
	if (parentChart != null) {
	    // The chart, not the removed label, is marked changed.
	    parentChart.setChanged(true, 2);
	}
    }

    /**
     * Remove the specified ChartLabel from the list, and update
     * the list.
     *
     * @param l     A ChartLabel object to delete.
     */
    protected void deleteChartLabel(JCChartLabel l) {
	if (l == null) {
	    return;
	}

	JCChart parentChart = getParentChart();

	// This uses the same test as appendChartLabel, so the removal undoes the add. It relies on
	// isDwellLabel and the parent chart being what they were when the label was added.
	if (l.isDwellLabel() || parentChart == null) {
	    // If there are no more dwellLabels remaining, the chart
	    // is removed as a Tooltip listener.
	    removeFromDwellLabels(l);
	} else {
	    if (l.isConnected() && l.line != null) {
		parentChart.remove(l.line);
	    }
	    parentChart.remove(l.component);
	}

	labels.removeElement(l);
    }

    /**
     * Remove the ChartLabel from the list of dwell labels.
     *
     * @param l     A dwell-rollover ChartLabel to remove.
     */
    public void removeFromDwellLabels(JCChartLabel l) {
	if (dwellLabels != null && dwellLabels.contains(l)) {
	    // Remove this label
	    dwellLabels.removeElement(l);

	    // Setting the vector back to null means the next addToDwellLabels recreates it and
	    // registers the chart for tooltips again.
	    if (dwellLabels.size() == 0) {
		// There are no labels left in the array.  Remove the chart
		// as a ToolTip listener.
		JCChart parentChart = getParentChart();
		if (parentChart != null) {
		    ToolTipManager.sharedInstance().unregisterComponent(parentChart);
		}

		// Finally, remove the reference to the vector.
		dwellLabels = null;
	    }
	}
    }

    /**
     * Get the number of ChartLabels supported by the parent chart.
     *
     * @return      number of labels currently supported by the parent JCChart.
     */
    public int getNumChartLabels() {
	int len = 0;

	// Any exception while reading the size is reported as 0 labels.
	try {
	    if (labels != null) {
		len = labels.size();
	    }
	} catch(Exception e) {
	    len = 0;
	}

	return len;
    }

    /**
     * Remove all chart labels.
     */
    public void removeAllChartLabels() {
	JCChart parentChart = getParentChart();
	JCChartLabel l;

	if (parentChart != null) {
	    for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
		l = (JCChartLabel) e.nextElement();
		if (l.isConnected() && l.line != null) {
		    parentChart.remove(l.line);
		}

		parentChart.remove(l.component);
	    }
	}

	labels.removeAllElements();

	if (dwellLabels != null) {
	    dwellLabels.removeAllElements();
	    dwellLabels = null;
	    if (parentChart != null) {
		ToolTipManager.sharedInstance().unregisterComponent(parentChart);
	    }
	}

	if (parentChart == null) {
	    return;
	}


	// Only the parent chart's views lose their auto-label tables. Entries for other views stay in
	// the hashtable.
	Iterator iterator = parentChart.getDataView().iterator();
	while (iterator.hasNext()) {
	    ChartDataView cdv = (ChartDataView)iterator.next();
	    autoLabelListHashtable.remove(cdv);
	    cdv.setAutoLabel(false);
	}
	parentChart.setChanged(true,
			       1);
    }

    /**
     * Get a ChartLabel from the collection.
     *
     * @param idx       Position of the desired ChartLabel.
     * @return      The indexed ChartLabel object.
     */
    public JCChartLabel getChartLabels(int idx) {

	if (idx < 0 || idx >= labels.size()) {
	    throw new java.lang.IllegalArgumentException(ERRMSG_INVALID_LABEL_INDEX);
	}

	return ((JCChartLabel) labels.elementAt(idx));
    }

    /**
     * Set a ChartLabel to a new value.
     *
     * @param idx       Index to a ChartLabel in the set.
     * @param label         New ChartLabel object to appear in the set.
     *                          At the designated index.  If set to null, then
     *                          the ChartLabel is removed.
     */
    public void setChartLabels(int idx, JCChartLabel label) {
	// An index equal to size() is allowed and handled as an append. getChartLabels(int) accepts
	// only 0 to size() - 1.
	if (idx < 0 || idx > labels.size()) {
	    throw new java.lang.IllegalArgumentException(ERRMSG_INVALID_LABEL_INDEX);
	}

	JCChart parentChart = getParentChart();

	if (idx < labels.size()) {
	    if (label == null) {
		// Setting a ChartLabel to null treats this operation as a
		// remove.

		removeChartLabel((JCChartLabel) labels.elementAt(idx));
	    } else {
		// If label is already in the list, nothing moves and only its parent manager is set.
		if (labels.contains(label) == false) {

		    // <code>label</code> isn't yet in the list, so remove the
		    // existing ChartLabel from the dwellLabel list (should
		    // it exist there) and from the chart.

		    removeFromDwellLabels((JCChartLabel) labels.elementAt(idx));

		    if (parentChart != null) {
			JCChartLabel old = (JCChartLabel) labels.elementAt(idx);
			if (old.isConnected() && old.line != null) {
			    parentChart.remove(old.line);
			}
			parentChart.remove(old.component);
		    }

		    // Finally, set the new label's position to the correct
		    // value in the Vector.

		    labels.setElementAt(label, idx);

		    // Add the ChartLabel to the dwellLabels list (if applicable).
		    if (label.isDwellLabel() || parentChart == null) {
			addToDwellLabels(label);
		    } else {
			if (label.isConnected() && label.line != null) {
			    parentChart.add(label.line, 0);
			}

			parentChart.add(label.component,
					0);
		    }
		}

		label.setParentManager(this);
	    }
	} else {
	    // Because the index is past the end, treat this as an
	    // "add."
	    addChartLabel(label);
	}

	if (parentChart != null) {
	    parentChart.setChanged(true, 2);
	}
    }

    /**
     * Get all of the ChartLabels currently rendered on the chart.
     *
     * @return      A list of all of the ChartLabel objects rendered for this
     *                  chart area, or <code>null</code> if there are none.
     */
    public List getChartLabels() {
	if (labels == null || labels.size() == 0) {
	    return null;
	}

	// Returns a copy, so changes to the returned list do not touch the manager. An empty manager
	// returns null rather than an empty list.
	return new Vector(labels);
    }

    /**
     * Set all of the ChartLabels currently rendered on the chart.
     *
     * @param list      A list of JCChartLabel objects to store into the chart.
     */
    public void setChartLabels(List list) {
	JCChartLabel l;

	JCChart parentChart = getParentChart();

	// The old labels leave the chart with their connector lines and their dwell entries.
	if (labels != null) {
	    for (Enumeration e = new Vector(labels).elements(); e.hasMoreElements(); ) {
		deleteChartLabel((JCChartLabel) e.nextElement());
	    }
	}

	labels = new Vector();

	// Turn off "batching" for the moment; the old state is restored
	// at the end.

	boolean batchState = false;

	if (parentChart != null) {
	    batchState = parentChart.isBatched();
	    // Batching stays off while labels are re-added. setChanged at the end also runs unbatched,
	    // and the saved state is restored only after it.
	    parentChart.setBatched(false);
	}

	if (list != null && list.size() > 0) {
	    // First pass through list will just place them in the label position

	    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
		l = (JCChartLabel)iterator.next();
		// Unlike appendChartLabel, nothing checks for duplicates, so a label listed twice is
		// stored twice.
		labels.addElement(l);

		if (l.isDwellLabel() || parentChart == null) {
		    addToDwellLabels(l);
		} else {
		    if (l.isConnected() && l.line != null) {
			parentChart.add(l.line, 0);
		    }

		    parentChart.add(l.component,
				    0);
		}
	    }

	    /*
	     * Make sure that each ChartLabel refers upwards to this
	     * JCChartLabelManager for future changes.
	     */
	    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
		l = (JCChartLabel)iterator.next();
		l.setParentManager(this);
	    }
	}

	if (parentChart != null) {
	    parentChart.setChanged(true, 2);
	    parentChart.setBatched(batchState);
	}
    }

    /**
     * Mark all of the chart labels for recalculation.
     */
    public void markAllChartLabelsForRecalc() {
	JCChartLabel l;

	for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
	    l = (JCChartLabel) e.nextElement();
	    if (l != null) {
		l.setChanged(true, 2, false);
	    }
	}
    }

    /**
     * Go through the array of ChartLabels, and recalculate the
     * ChartLabels currently flagged as changed (getChanged(2)
     * returns true).
     */
    public void recalcChangedChartLabels() {
	JCChartLabel l;

	for (Enumeration e = labels.elements(); e.hasMoreElements(); ) {
	    l = (JCChartLabel) e.nextElement();
	    if (l != null && l.getChanged(2)) {
		l.recalc();
	    }
	}
    }

    /**
     * Get all of the auto labels for the specified ChartDataView.
     * <p>
     * The JCChartLabel lists returned by this method will be a two-dimensional
     * array.  The first index is the series, and the second index is the
     * point.
     *
     * @param   dataView    The ChartDataView whose auto labels are wanted.
     * @return              The auto labels, or <code>null</code> if none.
     */
    public JCChartLabel[][] getAutoLabelList(ChartDataView dataView) {
	if (dataView == null) {
	    return null;
	}

	return ((JCChartLabel[][])autoLabelListHashtable.get(dataView));
    }

    /**
     * Generate the auto labels.  Based on the series information,
     * a JCChartLabel object will be generated for each point.
     *
     * @param dataView The ChartDataView that we want to generate labels for.
     */
    public void generateAutoLabels(ChartDataView dataView) {
	int seriesIndex = 0;

	List series = dataView.getSeries();

	// Remember the number of series
	int num_series = series.size();

	// Create the new ChartLabel list
	JCChartLabel[][] list = new JCChartLabel[num_series][];

	for (seriesIndex=0; seriesIndex < num_series; seriesIndex++) {
	    ChartDataViewSeries dvs = (ChartDataViewSeries)series.get(seriesIndex);

	    // Number of points for this series.
	    int maxind = dvs.maxIndex() + 1;
	    // A series missing its X or Y data gets a zero-length label array.
	    if (dvs.getX() == null || dvs.getY() == null) {
		maxind = 0;
	    }

	    // Create a new array for this series
	    list[seriesIndex] = new JCChartLabel[maxind];

	    for (int i=0; i < maxind; i++) {
		String autoLabelText = createAutoLabelText(dataView,
							   seriesIndex,
							   i);
		list[seriesIndex][i] = createAutoLabel(autoLabelText,
						       dvs,
						       i);
		// Uses appendChartLabel rather than addChartLabel, so auto labels are not flagged as
		// changed when they are created.
		appendChartLabel(list[seriesIndex][i]);
	    }
	}

	// All the old labels go, none staying on a series or point the data no longer has. They go
	// after the new ones are in, so the chart stays registered for tooltips.
	removeAutoLabels(dataView);
	autoLabelListHashtable.put(dataView, list);
	// The chart is told once, so that it lays out the new labels as it does an added label.
	updateParent(2);
    }

    /**
     * Create a new auto label.  A JCChartLabel
     * object will be created for the specified position.
     *
     * @param autoLabelText The text to appear on the label.
     * @param dvs           The series that the label belongs to.
     * @param index         The index of the dataPoint in the series.
     */
    protected JCChartLabel createAutoLabel(String autoLabelText,
					   ChartDataViewSeries dvs,
					   int index) {
	// Create the ChartLabel
	JCChartLabel lbl = new JCChartLabel(autoLabelText);

	// Set up ChartLabel for the series and point index
	lbl.setDataIndex(new JCDataIndex(index, dvs));

	lbl.setAttachMethod(3);
	lbl.setAnchor(10);
	lbl.component.setBorder(BorderFactory.createRaisedBevelBorder());

	// Inherit the dataView
	lbl.setDataView(dvs.getParent());
	lbl.setOffset(new Point(0, -1));
	// As dwell labels, auto labels go into the tooltip list rather than being added to the chart
	// container.
	lbl.setDwellLabel(true);

	return lbl;
    }

    /**
     * Generate the text for the auto label at the specified
     * data point.
     *
     * @param dataView The ChartDataView the point belongs to.
     * @param seriesIndex The series index.
     * @param index       The index of the dataPoint in the series.
     */
    public String createAutoLabelText(ChartDataView dataView,
				      int seriesIndex,
				      int index) {
	// Extract the series
	ChartDataViewSeries dvs = null;
	// For a negative series index, dvs stays null and both x and y stay 0.
	if (seriesIndex >= 0) {
	    dvs = dataView.getSeries(seriesIndex);
	    if (index < 0
		|| index >= dvs.maxXIndex()
		|| index >= dvs.maxYIndex()) {
		// An index outside either the X or the Y range yields a single space as the text.
		return " ";
	    }
	}

	StringBuffer buffer = new StringBuffer();

	double xval, val;
	xval = val = 0;
	String valLabel = "";

	JCAxis axis = dataView.getYAxis();

	/*
	 * Series index -10 on a pie chart is the pie's "Other" slice,
	 * which takes its label from the pie chart format.
	 */

	if (seriesIndex == -10 && dataView.getChartType() == JCChart.PIE) {
	    JCPieChartFormat pieFmt = (JCPieChartFormat)dataView.getChartFormat();
	    valLabel = pieFmt.getOtherLabel();
	} else if (dvs != null){
	    xval = dvs.getX(index);
	    val = dvs.getY(index);

	    valLabel = axis.getNumberFormatter().localize("" + val);
	}

	// A Y-axis label generator replaces the formatted value, including the pie "Other" label, and
	// it receives val, which is 0 there.
	if (axis.getLabelGenerator() != null) {
	    Object o = axis.getLabelGenerator().makeLabel(val,
							  axis.getPrecision());
	    if (o instanceof String) {
		valLabel = (String)o;
	    } else {
		valLabel = o.toString();
	    }
	}

	// Set up the text for the ChartLabel based on the
	// chart type of the dataView.
	switch(dataView.getChartType()) {
	case JCChart.PLOT:
	case JCChart.SCATTER_PLOT:
	    // The x value is formatted with the Y axis's number formatter unless the X axis has a
	    // label generator. Example: if the formatted strings are "2" and "5", the text becomes "
	    // (2,5) ".
	    String xvalString = axis.getNumberFormatter().localize("" + xval);
	    // Use the X-axis label generator if it exists
	    JCAxis xAxis = dataView.getXAxis();
	    if (xAxis.getLabelGenerator() != null) {
		Object o = xAxis.getLabelGenerator().makeLabel(xval,
							       xAxis.getPrecision());
		// As on the Y path, a result that is not a String gives its toString().
		xvalString = o.toString();
	    }
	    buffer.append(" (");
	    buffer.append(xvalString);
	    buffer.append(",");
	    buffer.append(valLabel);
	    buffer.append(") ");
	    break;

	case JCChart.POLAR:
	case JCChart.RADAR:
	case JCChart.AREA_RADAR:
	case JCChart.HILO:
	case JCChart.HILO_OPEN_CLOSE:
	case JCChart.CANDLE:
	case JCChart.AREA:
	case JCChart.BAR:
	case JCChart.STACKING_BAR:
	case JCChart.PIE:
	case JCChart.STACKING_AREA:
	    buffer.append(" ");
	    buffer.append(valLabel);
	    buffer.append(" ");
	    break;

	// Any other chart type yields a single space.
	default:
	    buffer.append(" ");
	}

	return (buffer.toString());
    }

    /**
     * Set the text of the indicated auto label.
     *
     * @param dataView          The ChartDataView the label belongs to.
     * @param seriesIndex       The series index.
     * @param index     The data point index.
     */
    public void setAutoLabelText(ChartDataView dataView,
				 int seriesIndex,
				 int index) {
	JCChartLabel[][] theLabelList = (JCChartLabel[][])autoLabelListHashtable.get(dataView);

	// Requires generated auto labels for dataView and indices inside their bounds. Otherwise this
	// line throws.
	JCChartLabel l = theLabelList[seriesIndex][index];

	if (l == null) {
	    return;
	}

	l.setText(createAutoLabelText(dataView, seriesIndex, index));
    }

    /**
     * Insert an automatic chart label in the specified position.
     * Labels after this point will be "pushed up" to accommodate
     * this new label.  An index of -1 stands for all.
     *
     * @param dataView          The ChartDataView object this region manages.
     * @param seriesIndex       The series index of the label to insert.
     * @param index     The data point index of the label to
     *                          insert.
     */
    public void addAutoLabels(ChartDataView dataView,
			      int seriesIndex, int index) {
	JCChartLabel[][] theLabelList = (JCChartLabel[][])autoLabelListHashtable.get(dataView);
	if (theLabelList == null) {
	    return;
	}

	List series = dataView.getSeries();
	int num_series = series.size();

	if (seriesIndex != -1 && index == -1) {
	    //
	    // We're inserting a whole series at the specified position
	    // Reallocate matrix, shifting labels appropriately
	    //
	    int groupIndex = seriesIndex;

	    JCChartLabel[][] old_list = theLabelList;
	    theLabelList = new JCChartLabel[num_series][];

	    System.arraycopy(old_list, 0, theLabelList, 0, groupIndex);

	    if (old_list.length > groupIndex) {
		System.arraycopy(old_list, groupIndex, theLabelList, groupIndex + 1, num_series - groupIndex - 1);
	    }

	    // The labels moved up are attached to the series they now sit on.
	    for (int s = groupIndex + 1; s < num_series; s++) {
		for (int i = 0; i < theLabelList[s].length; i++) {
		    theLabelList[s][i].setDataIndex(new JCDataIndex(i, (ChartDataViewSeries)series.get(s)));
		}
	    }

	    ChartDataViewSeries dvs = (ChartDataViewSeries)series.get(groupIndex);

	    int maxind = dvs.maxIndex() + 1;

	    theLabelList[groupIndex] = new JCChartLabel[maxind];

	    for (int i=0; i < maxind; i++) {
		theLabelList[groupIndex][i] = createAutoLabel(createAutoLabelText(dataView, groupIndex, i),
							      dvs,
							      i);
		appendChartLabel(theLabelList[groupIndex][i]);
	    }

	    autoLabelListHashtable.put(dataView, theLabelList);
	} else if (index != -1) {
	    //
	    // Inserting a single label before the specified position
	    //
	    int dataPointIndex = index;
	    int groupIndex = 0;
	    int maxGroup = num_series;

	    // A series index of -1 with a real point index inserts the point into every series of the
	    // view.
	    if (seriesIndex != -1) {
		groupIndex = seriesIndex;
		maxGroup = groupIndex + 1;
	    }

	    for (int i=groupIndex; i < maxGroup; i++) {
		ChartDataViewSeries dvs = (ChartDataViewSeries)series.get(i);

		int newSize = theLabelList[i].length + 1;

		JCChartLabel[] old_list = theLabelList[i];

		theLabelList[i] = new JCChartLabel[newSize];

		// Worked example: an old series of length 4 with an insert at index 1 gives newSize 5.
		// old[0] goes to new[0], old[1..3] go to new[2..4] (5 - 1 - 1 = 3 elements), and new[1]
		// gets the fresh label. The index may range from 0 to the old length. At the old length
		// the second copy is skipped and the label is appended.
		if (dataPointIndex != 0) {
		    System.arraycopy(old_list, 0, theLabelList[i], 0, dataPointIndex);
		}

		if (dataPointIndex != newSize - 1) {
		    System.arraycopy(old_list, dataPointIndex, theLabelList[i], dataPointIndex + 1, newSize - dataPointIndex - 1);
		}

		theLabelList[i][dataPointIndex] = createAutoLabel(createAutoLabelText(dataView, i, dataPointIndex),
								  dvs,
								  dataPointIndex);
		appendChartLabel(theLabelList[i][dataPointIndex]);
	    }

	    autoLabelListHashtable.put(dataView, theLabelList);
	}

    }

    /**
     * Remove one automatic chart label, or a series of chart labels.
     * An index of -1 stands for all.
     *
     * @param dataView          The ChartDataView object this region manages.
     * @param seriesIndex       The series index of the label to remove.
     * @param index     The data point index of the label to remove.
     */
    public void removeAutoLabels(ChartDataView dataView, int seriesIndex, int index) {
	JCChartLabel[][] theLabelList = (JCChartLabel[][])autoLabelListHashtable.get(dataView);
	if (theLabelList == null) {
	    return;
	}

	int num_series = dataView.getSeries().size();

	if (seriesIndex != -1 && index == -1) {
	    int groupIndex = seriesIndex;

	    // Remove labels from the chart
	    int len = theLabelList[groupIndex].length;
	    for (int i=0; i < len; i++) {
		deleteChartLabel(theLabelList[groupIndex][i]);
	    }

	    JCChartLabel[][] old_list = theLabelList;

	    // Remove labels from the master list
	    theLabelList = new JCChartLabel[num_series][];

	    System.arraycopy(old_list, 0, theLabelList, 0, groupIndex);

	    if (old_list.length > groupIndex) {
		// The copy reads num_series - groupIndex entries starting at old_list[groupIndex + 1], so
		// the view's series count must already exclude the removed series. Example: 3 old series
		// with series 1 removed gives num_series 2, and old[2] moves to new[1].
		System.arraycopy(old_list, groupIndex + 1, theLabelList, groupIndex, num_series - groupIndex);
	    }

	    autoLabelListHashtable.put(dataView, theLabelList);
	} else if (index != -1) {
	    int dataPointIndex = index;
	    int groupIndex = 0;
	    int maxGroup = num_series;

	    // A series index of -1 with a real point index removes that point from every series.
	    if (seriesIndex != -1) {
		groupIndex = seriesIndex;
		maxGroup = groupIndex + 1;
	    }

	    for (int i=groupIndex; i < maxGroup; i++) {
		int len = theLabelList[i].length;

		deleteChartLabel(theLabelList[i][dataPointIndex]);

		JCChartLabel[] old_list = theLabelList[i];
		theLabelList[i] = new JCChartLabel[len - 1];

		// Pack all chart labels in this series
		System.arraycopy(old_list, 0, theLabelList[i], 0, dataPointIndex);

		// Since size reduces by 1, relocate top pieces correctly...
		System.arraycopy(old_list, dataPointIndex + 1, theLabelList[i], dataPointIndex, len - dataPointIndex - 1);
	    }

	    autoLabelListHashtable.put(dataView, theLabelList);
	}

    }

    /**
     * Remove all autolabels.
     *
     * @param dataView          The DataView element for which we want to remove the autolabels.
     */
    public void removeAutoLabels(ChartDataView dataView) {
	// Remove all labels
	JCChartLabel[][] theLabelList = (JCChartLabel[][])autoLabelListHashtable.get(dataView);
	if (theLabelList == null) {
	    return;
	}

	JCChartLabel[][] old_list = theLabelList;

	// The table entry is dropped first, so lookups during or after the deletions see no auto
	// labels for this view.
	autoLabelListHashtable.remove(dataView);
	for (int i=0; i < old_list.length; i++) {
	    // Missing series arrays are skipped, but null labels are still passed to deleteChartLabel,
	    // which ignores them.
	    if (old_list[i] == null) {
		// Skip series without labels
		continue;
	    }

	    for (int j=0; j < old_list[i].length; j++) {
		deleteChartLabel(old_list[i][j]);
	    }
	}
    }

    /**
     * Clear all autolabels without actually removing them from the
     * chart.
     *
     * @param dataView          The DataView element for which we want to remove the autolabels.
     */
    public void clearAutoLabels(ChartDataView dataView) {
	// The labels stay in labels and on the chart. Only the table forgets them, so a later
	// removeAutoLabels(dataView) finds nothing to delete.
	autoLabelListHashtable.remove(dataView);
    }

    /**
     * Pass this call to the parent chart, if still valid.
     * Invalidates the parent chart and, unless batched, validates
     * and repaints it, or only repaints it, depending on the state bits.
     *
     * @param state Indicates which parts of the chart require
     *              updating.
     */
    public void updateParent(int state) {
	JCChart parentChart = getParentChart();
	if (parentChart != null) {
	    // Bits 2 or 8 take precedence over bit 1. When batched, the chart is only invalidated, and
	    // validation and repaint are left for later.
	    if ((state & 2) > 0
		|| (state & 8) > 0) {
		parentChart.invalidate();
		if (!parentChart.isBatched()) {
		    parentChart.validate();
		    parentChart.repaint();
		}
	    } else if ((state & 1) > 0) {
		if (!parentChart.isBatched()) {
		    parentChart.repaint();
		}
	    }
	}
    }
}
