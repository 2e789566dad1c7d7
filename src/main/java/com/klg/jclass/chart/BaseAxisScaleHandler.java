package com.klg.jclass.chart;

import java.util.Iterator;
import java.util.Vector;

abstract class BaseAxisScaleHandler implements AxisScaleHandler {
    protected JCAxis parent = null;

    public void setParent(JCAxis p) {
	parent = p;
    }

    /**
     * With both bounds set and min >= max, it reports an error and resets max to default; returns
     * true only when that happens.
     */
    public boolean fixBounds() {
	if ( (!parent.min.isDefault) && (!parent.max.isDefault)) {
	    if ( parent.min.value >= parent.max.value) {
		String errormsg = JCChartBundle.string( "com.klg.jclass.chart.Key105", parent.locale);

		errormsg += JCChartBundle.string( "com.klg.jclass.chart.Key130", parent.locale);
		ErrorDialog.raise( parent, errormsg);
		parent.max.isDefault = true;
                return true;
	    }
	}
        return false;
    }

    /**
     * Fills in only the anno values still marked default, so values the user set are kept.
     */
    protected void updateAnnoObject(JCAnno anno, double starti, double endi, double deltai) {
	if (anno != null) {
	    if (anno.getStartValueIsDefault()) {
		anno.startValue.value = starti;
	    }
	    if (anno.getStopValueIsDefault()) {
		anno.stopValue.value = endi;
	    }
	    if (anno.getIncrementIsDefault()) {
		anno.incrementValue.value = deltai;
	    }
	}
    }

    protected boolean isDuplicateLabel(JCAnno anno, double pos) {
	boolean duplicate_label = false;
	if (parent != null) {
	    Vector annotations = parent.getAnnotations();
	    Iterator enum1 = annotations.iterator();
	    for (JCValueLabel ann = null; enum1.hasNext(); ) {
		ann = (JCValueLabel)enum1.next();
		// Exact double equality and the same anno instance are both required for a match.
		if (ann.value == pos && ann.getAnno() == anno) {
		    duplicate_label = true;
		    break;
		}
	    }
	}
	return duplicate_label;
    }

}
