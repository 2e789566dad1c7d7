package com.klg.jclass.chart;

import java.util.List;

/*
 * Scale handler for Log axis mode
 */
class LogAxisScaleHandler extends BaseAxisScaleHandler {

	///////////////////////////////////////////
	// API funcs
	///////////////////////////////////////////

	/*
	 * ensure the bounds for log mode are valid.
	 * return true if a bound has changed
	 */
	public boolean fixBounds() {
		boolean res = super.fixBounds();
		// error check -set back to default if out of range
		String msg = "";

		// Non-positive bounds have no logarithm. The user value is reported and dropped back to
		// its default.
		if (!parent.max.isDefault && parent.max.value <= 0) {
			msg = JCChartBundle.string("com.klg.jclass.chart.Key104", parent.locale);
			msg += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);
			ErrorDialog.raise(parent, msg);
			parent.max.isDefault = true;
			res = true;
		}
		if (!parent.min.isDefault && parent.min.value <= 0) {
			msg = JCChartBundle.string("com.klg.jclass.chart.Key106", parent.locale);
			msg += JCChartBundle.string("com.klg.jclass.chart.Key132", parent.locale);
			ErrorDialog.raise(parent, msg);
			parent.min.isDefault = true;
			res = true;
		}
		// Checked only when both bounds are user-set and positive. A non-positive log range resets
		// max, not min.
		if (!parent.min.isDefault && !parent.max.isDefault) {
			double strt = JCChartUtil.log10(parent.min.value);
			double stop = JCChartUtil.log10(parent.max.value);
			double range = stop - strt;
			if (range < Double.MIN_VALUE) {
				msg = JCChartBundle.string("com.klg.jclass.chart.Key7", parent.locale);
				msg += JCChartBundle.string("com.klg.jclass.chart.Key130", parent.locale);
				ErrorDialog.raise(parent, msg);
				parent.max.isDefault = true;
				res = true;
			}
		}
		return res;
	}

	/*
	 * sets precision to use based on range 
	 * note: dont floor at 0 for annotations
	 */
	public void calcPrecision() {
		if (parent == null) {
			return;
		}

		// set defaults here
		if (parent.precision.isDefault) {
			if (parent.annotationMethod != 2 && parent.dataLimits != null) {
				// Requests the finest precision here. The clamp below limits it to
				// getMaxPrecision.
				int preci = -14;
				// give max prec
				parent.precision.value = preci;
				// set to default precision on all members of massive annotations
				// that arent set by the user
				parent.updateAnnoDefPrecision(preci);
			} else {
				parent.precision.value = 0;
				parent.getDefaultLabels().precision.value = 0;
			}
		}

		// finally clamp prec
		int preci = JCChartUtil.clamp(parent.getPrecision(), -parent.getMaxPrecision(),
				parent.getMaxPrecision());

		// set internally rather than through setPrecision
		parent.setPrecisionInternal(preci);
	}

	/*
	 * update the annotation object with new info
	 * @param anno  annotation obj to udpate
	 */
	public void updateAnnoObject(JCAnno anno) {
		// log mode uses no increment
		updateAnnoObject(anno, parent.min.value, parent.max.value, 0.0);
	}

	/*
	 * make tick annos from massive anno object
	 * @param anno  anno obj to process
	 */
	public void makeTickLabels(JCAnno anno) {
		if (anno == null) {
			return;
		}
		double strtMnt, stopMnt;
		List list = parent.getAnnotations();

		// determine the range of annotations
		double stop, start;
		stop = anno.getStopValueIsDefault() ? parent.max.value : anno.getStopValue();
		start = anno.getStartValueIsDefault() ? parent.min.value : anno.getStartValue();

		// Non-positive bounds are replaced so that log10 stays defined. Stop <= 0 gives the decade
		// 0.1 to 1, and a start at or below zero becomes one decade below stop.
		if (stop <= 0) {
			stop = 1.0;
			start = 0.1;
		} else if (start <= 0) {
			start = stop / 10;
		}

		strtMnt = JCChartUtil.precCorrect(10, JCChartUtil.log10(start));
		stopMnt = JCChartUtil.precCorrect(10, JCChartUtil.log10(stop));
		// floor and ceil take in the partial decades at both ends. 0.5 to 200 gives exponents -1
		// through 3.
		int ustrtMnt = JCChartUtil.ifloor(strtMnt);
		int ustopMnt = JCChartUtil.iceil(stopMnt);

		// make em
		double major = 0.0;

		// dont use strict < because of precision problems
		for (int mnts = ustrtMnt; mnts <= ustopMnt; mnts++) {

			major = JCChartUtil.pow10(mnts);

			if (anno.getType() != JCAnno.DEFAULT_LABELS) {
				for (int mins = 1; mins < 10; mins++) {
					double minorstamp = (major * mins);
					// dont bother adding any stamps below/above our min/max
					if (minorstamp < parent.min.value || minorstamp > parent.max.value) {
						continue;
					}

					if (isDuplicateLabel(anno, minorstamp)) {
						continue;
					}

					JCValueLabel tick = new JCValueLabel(anno, minorstamp);
					list.add(tick);
				}
			} else {
				if (isDuplicateLabel(anno, major)) {
					continue;
				}

				// Default labels are built from the exponent, not the value. The anno is attached
				// afterwards so that isDuplicateLabel can find them.
				JCValueLabel tick = new JCValueLabel(parent, mnts, anno.getPrecision());

				// set the anno so the label's value can be checked for duplicates
				tick.setAnno(anno);
				list.add(tick);
			}
		}
	}

	/**
	* get distance in axis units from min to max
	* @return the range of a log axis mode
	*/
	public double range() {
		if (parent == null) {
			return Double.MAX_VALUE;
		}
		int strt = JCChartUtil.ifloor(JCChartUtil.log10(parent.min.value));
		int stop = JCChartUtil.iceil(JCChartUtil.log10(parent.max.value));
		// Gives whole decades, not value units. 5 to 500 gives 3 - 0 = 3.
		return (stop - strt);
	}

	/**
	* translate axis to a new range
	* @param x amount to shift the base-10 exponents of min and max by
	*/
	public void translate(double x) {
		if (parent == null) {
			return;
		}
		double min = JCChartUtil.log10(parent.min.value);
		double max = JCChartUtil.log10(parent.max.value);

		if (parent.reversed) {
			x = -x;
		}

		// The shift is applied in log space, so x=1 multiplies both bounds by 10.
		parent.min.value = Math.pow(10, min + x);
		parent.max.value = Math.pow(10, max + x);
	}

	/**
	* Format a major tick label
	* @param major  major label (base-10 exponent)
	* @return the formatted label.
	*/
	public String format(double major, final int prec) {

		// The value is taken as a base-10 exponent and truncated to int, and prec is not used.
		return JCChartUtil.logFormat((int) major);
	}

}
