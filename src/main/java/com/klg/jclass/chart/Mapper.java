package com.klg.jclass.chart;

import java.awt.Shape;
import java.util.Map;
import java.util.Vector;

/** Records the Shapes drawn during the plotting process, in drawing order,
  * and maps each Shape to the data index that was current when it was added.
  * Shapes that fall outside the restricted data view, series or point are
  * skipped. */
public class Mapper implements PieTagModel {

//------------------------------------------- instance variables and constants 
	protected Map hash;				//maps each shape to its data index
	/**
	 * Shapes are appended in the order addShape accepts them, so the list order matches the
	 * drawing order and stays in step with the map entries.
	 */
	protected Vector shapesInDrawingOrder; //ordered list of all shapes that were drawn
	protected PieData pieData;
	protected JCDataIndex currentDataIndex;
	protected ChartDataView restrictedDataView;
	/**
	 * A value of -1 turns the series or point filter off; any other value admits only shapes drawn
	 * while the current index has that series or point.
	 */
	protected int restrictedPoint = -1,	//ONLY pick specified point
			restrictedSeries = -1;		//ONLY pick in specified series

//-------------------------------------------------------------- contructors 
	/**
	*  Creates a mapper that places the results of the mapping
	*  in the given map.
	*/

	public Mapper (Map hash) {
		// Constructs a mapper with no pie data; setPieData can supply it later.
		this(null, hash);
	}

	public Mapper(PieData p, Map hash) {
		shapesInDrawingOrder = new Vector();
		this.hash = hash;
		pieData = p;
	}

	/**
	 * Filtering applies only while a data index is set; with a null index every shape is recorded
	 * and mapped to null.
	 */
	public void addShape(Shape shape) {
		//remove any shapes not pertaining to restricted point/series
		if (currentDataIndex != null) {
			// Any single mismatch against an active filter drops the shape, so all the set
			// restrictions must match at once.
			if ((restrictedDataView != null
					&& (restrictedDataView != currentDataIndex.getDataView()))
					|| (restrictedSeries != -1
					&& (restrictedSeries != currentDataIndex.getSeriesIndex()))
					|| (restrictedPoint != -1
					&& (restrictedPoint != currentDataIndex.getPoint())))
				return;
		}
		shapesInDrawingOrder.add(shape);
		// The map entry holds the index current at this moment, so setDataIndex must be called
		// before the shapes for that index are added.
		addToHash(shape);
	}

	/**
	 * Adds the shape to the map without the restriction check or the ordered list, so it can map
	 * shapes that getShapeList never returns.
	 */
	public void addToHash(Shape shape) {
		hash.put(shape, currentDataIndex);
	}

	/**
	 * Returns the live list rather than a copy, so changes made by the caller are seen by this
	 * mapper.
	 */
	public Vector getShapeList() {
		return shapesInDrawingOrder;
	}
	
	public void setPieData(PieData pd) {
		pieData = pd;
	}

	public PieData getPieData() {
		return pieData;
	}

	public void setDataIndex(JCDataIndex index) {
		currentDataIndex = index;
	}

	public JCDataIndex getDataIndex() {
		return currentDataIndex;
	}

	public ChartDataView getRestrictedDataView() {
		return restrictedDataView;
	}

	public void setRestrictedDataView(ChartDataView restrictedDataView) {
		this.restrictedDataView = restrictedDataView;
	}

	public int getRestrictedSeries() {
		return restrictedSeries;
	}

	public void setRestrictedSeries(int restrictedSeries) {
		this.restrictedSeries = restrictedSeries;
	}

	public int getRestrictedPoint() {
		return restrictedPoint;
	}

	public void setRestrictedPoint(int restrictedPoint) {
		this.restrictedPoint = restrictedPoint;
	}
}
