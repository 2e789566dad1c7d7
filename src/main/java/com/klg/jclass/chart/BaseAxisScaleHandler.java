/*
 * Shared logic for the axis scale handlers bound to a JCAxis: it checks user-set bounds, fills in
 * any annotation start, stop and increment values still left at default, and detects repeated
 * labels.
 */
package com.klg.jclass.chart;

import java.util.Iterator;
import java.util.Vector;

abstract class BaseAxisScaleHandler implements AxisScaleHandler {
    protected JCAxis parent = null;

    public void setParent(JCAxis p) {
	parent = p;
    }

    /**
     * When both bounds are set and min is not below max (for example min 10, max 10), it shows an
     * error and resets max to default, then returns true. Otherwise it returns false.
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

    protected void updateAnnoObject(JCAnno anno, double start, double stop, double increment) {
	if (anno != null) {
	    if (anno.getStartValueIsDefault()) {
		anno.startValue.value = start;
	    }
	    if (anno.getStopValueIsDefault()) {
		anno.stopValue.value = stop;
	    }
	    if (anno.getIncrementIsDefault()) {
		anno.incrementValue.value = increment;
	    }
	}
    }

    /**
     * A label counts as a duplicate only if its value exactly equals pos and it belongs to the
     * same JCAnno instance.
     */
    protected boolean isDuplicateLabel(JCAnno anno, double pos) {
	boolean duplicate_label = false;
	if (parent != null) {
	    Vector annotations = parent.getAnnotations();
	    Iterator it = annotations.iterator();
	    for (JCValueLabel ann = null; it.hasNext(); ) {
		ann = (JCValueLabel)it.next();
		if (ann.value == pos && ann.getAnno() == anno) {
		    duplicate_label = true;
		    break;
		}
	    }
	}
	return duplicate_label;
    }

}
