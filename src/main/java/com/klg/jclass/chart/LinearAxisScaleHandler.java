package com.klg.jclass.chart;

import java.util.Iterator;
import java.util.List;

/*
 * Scale handler for linear axis mode
 */
class LinearAxisScaleHandler extends BaseAxisScaleHandler {

	///////////////////////////////////////////
	// API funcs
	///////////////////////////////////////////

	/*
	 * sets precision to use based on range 
	 * note: dont floor at 0 for annotations
	 */
	public void calcPrecision() {
		if (parent == null || parent.getAnnotationList() == null) {
			return;
		}
		// Returns early for chart type 2 on a non-vertical axis, leaving annotation precision as
		// it was.
		if (parent.chartType == JCChart.POLAR && !parent.i_vertical) {
			return;
		}

		// use the data limits for bounds that are still default
		double min = parent.min.value, max = parent.max.value;
		if (parent.min.isDefault && parent.dataLimits != null) {
			min = parent.dataLimits.min;
		}
		if (parent.max.isDefault && parent.dataLimits != null) {
			max = parent.dataLimits.max;
		}
		double range;
		// An empty or inverted range falls back to max itself, so the precision follows the
		// magnitude of the values.
		if (max > min) {
			range = max - min;
		} else {
			range = max;
		}
		int prec = JCChartUtil.nicePrecision(range);
		JCAnno a;
		List anno = parent.getAnnotationList();
		for (Iterator iter = anno.iterator(); iter.hasNext();) {
			a = (JCAnno) iter.next();
			if (a != null) {
				// if incre is default use prec
				if (!a.getIncrementIsDefault()) {
					a.defPrecision = JCChartUtil.tickBasedPrecision(a.getIncrementValue());
				} else {
					a.defPrecision = JCChartUtil.clamp(prec, -parent.getMaxPrecision(),
							parent.getMaxPrecision());
				}

				if (a.getPrecisionIsDefault()) {
					a.precision.value = a.defPrecision;
				}
			}
		}
	}

	/*
	* update the annotation object with new info
	* @param anno   annotation object to update
	*/
	public void updateAnnoObject(JCAnno anno) {
		double incre = 0.0;
		if (anno != null) {
			// use separate increment for number annos
			if (anno.getType() == JCAnno.DEFAULT_LABELS) {
				incre = parent.numSpacing.value;
			} else {
				incre = parent.tickSpacing.value;
			}
			updateAnnoObject(anno, parent.min.value, parent.max.value, incre);
		}
	}

	/*
	 * make tick annos from massive anno object
	 * @param anno  anno obj to process
	 */
	public void makeTickLabels(JCAnno anno) {

		if (anno == null) {
			return;
		}

		List list = parent.getAnnotations();
		double start = anno.getStartValue();
		double stop = anno.getStopValue();
		double incre = anno.getIncrementValue();

		double err = JCChartUtil.calcError(anno.getPrecision());
		// An increment below the precision's error would give labels that cannot be told apart, or
		// endless steps.
		if (JCChartUtil.abs(incre) <= err) {
			return;
		}

		double mark = 0.0;
		// increment too small to change the value
		if (start + incre == start) {
			return;
		}

		int perimeter = parent.pixelLength();
		// cap the number of labels at twice the pixel length
		int numValues = 0, maxValues = 2 * perimeter;

		if (start <= stop && incre > 0.0) {
			// err widens the stop bound so that float drift does not drop the last label.
			for (mark = start; mark <= stop + err && numValues < maxValues; mark += incre, numValues++) {

				if (!isDuplicateLabel(anno, mark)) {
					JCValueLabel tick = new JCValueLabel(anno, mark);
					list.add(tick);
				}
			}
		} else if (start >= stop && incre < 0.0) {
			for (mark = start; mark >= stop - err && numValues < maxValues; mark += incre, numValues++) {
				if (!isDuplicateLabel(anno, mark)) {
					JCValueLabel tick = new JCValueLabel(anno, mark);
					list.add(tick);
				}
			}
		}
	}

	/**
	* get distance in axis units from min to max
	* @return the range of a linear axis mode
	*/
	public double range() {
		double range = Double.MAX_VALUE;
		if (parent != null) {
			range = (parent.max.value - parent.min.value);
		}
		return range;
	}

	/**
	* translate axis to a new range
	* @param x amount to shift min and max by
	*/
	public void translate(double x) {
		if (parent == null)
			return;
		if (parent.reversed) {
			x = -x;
		}

		parent.min.value += x;
		parent.max.value += x;
	}

	/**
	* format label appropriately for linear axis mode
	* @param value axis value
	* @param precision precision to use
	*/
	public String format(double value, int precision) {
		return JCChartUtil.format(value, precision);
	}
}
