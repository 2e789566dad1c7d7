/*
 * Maps between pixels and data on a logarithmic axis and lays that axis out in whole decades.
 * calcParams picks the decade bounds, tick spacing and origin, and sizes the axis.
 * calcTransformation then sets scale and shift from log10 of min and max. toPixel, toPixelDouble
 * and toData use those values to convert in either direction, and flip vertical axes so that
 * larger values sit higher.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;

class RectangularChartLogAxisHandler
    extends RectangularChartAxisHandler
    implements LogAxisHandler
{
    RectangularChartLogAxisHandler() {
	axisScaleHandler = new LogAxisScaleHandler();
    }

    /**
     * Inverts toPixel: with scale 100 and shift 0, pixel 200 gives 10^2 = 100. On a vertical axis
     * the pixel is first measured from the bottom edge.
     */
    double toData(int pixel) {
	if (parent.i_vertical) pixel = parent.getHeight() - pixel;
	return Math.pow(10.0, (pixel - shift) / scale);
    }

    int toPixel(double value) {
	// Logarithms need a positive value, so zero and negative values are drawn at the axis minimum.
	if (value <= 0.0) value = parent.min.value;
	int p = JCChartUtil.ifloor(scale * JCChartUtil.log10(value) + shift + 0.5);
	// reverse if vertical
	return parent.i_vertical ? parent.getHeight() - p : p;
    }

    double toPixelDouble(double value) {
	if (value <= 0.0) value = parent.min.value;
	double p = scale * JCChartUtil.log10(value) + shift;
	// reverse if vertical
	return parent.i_vertical ? parent.getHeight() - p : p;
    }

    //----------------------------------------------
    // methods that allow axis to be automatically resized
    //----------------------------------------------

    void calcParams() {
	// With no data limits the axis spans 1 to 100, which is two decades.
	double dmin = (parent.dataLimits == null) ? 1.0 : parent.dataLimits.min;
	double dmax = (parent.dataLimits == null) ? 100.0 : parent.dataLimits.max;

	int i;
	int minex, maxex, best_min = 0, best_max = 0;
	Dimension be = new Dimension();

	// Precision is recomputed until the scale handler stops adjusting the bounds.
	do {
	    calcPrecision();
	} while (axisScaleHandler.fixBounds());
	double min = parent.min.isDefault ? dmin : parent.min.value;
	double max = parent.max.isDefault ? dmax : parent.max.value;
	// Min is rounded down and max up to whole decade exponents, so a range of 3 to 450 gives
	// exponents 0 to 3.
	int tmin = JCChartUtil.ifloor(JCChartUtil.precCorrect(10, JCChartUtil.log10(min)));
	int tmax = JCChartUtil.iceil(JCChartUtil.log10(max));

	int lastSpacing = 0;


	if (parent.i_vertical) {
	    if (parent.origin.isDefault || parent.origin.value <= 0) {
		// these chart types get one extra decade below the minimum
		if (parent.chartType == JCChart.BAR ||
		    parent.chartType == JCChart.STACKING_BAR ||
		    parent.chartType == JCChart.STACKING_AREA ||
		    parent.chartType == JCChart.AREA)
		    tmin--;
	    } else if (!parent.origin.isDefault && parent.origin.value > 0) {
		// A positive origin widens the decade range to include its own decade, but only at ends
		// the user has not set.
		int r = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
		if (r < tmin && parent.min.isDefault) tmin = r;
		if (r > tmax && parent.max.isDefault) tmax = r;
	    }
	} else {
	    if (!parent.origin.isDefault && parent.origin.value > 0) {
		int r = JCChartUtil.ifloor(JCChartUtil.log10(parent.origin.value));
		if (r < tmin && parent.min.isDefault) tmin = r;
		if (r > tmax && parent.max.isDefault) tmax = r;
	    }
	}

	int len = parent.pixelLength();

	// Tries a label step of i decades, with i from 1 to 5, and keeps the first step at which all
	// the labels fit the axis length.
	for (i = 1; i <= 5; i++) {
	    minex = tmin;
	    maxex = tmax;

	    // make the range between min and max divisble
	    // by i

	    // alternate between extending max and min, starting
	    // with max if it is farther from 0

	    boolean extend_max = JCChartUtil.abs(maxex) > JCChartUtil.abs(minex);

	    // With exponents 0 to 3 and i = 2, max is farther from 0, so it grows to 4 and the range
	    // becomes 4.
	    while ((maxex - minex) % i != 0) {
		if (extend_max) maxex++;
		else minex--;
		extend_max = !extend_max;
	    }

	    int sp;
	    if (parent.annotationRotation == 4) {
		sp = calcRotatedAnnoSpacing(minex, maxex);
	    } else {
		getAnnoExtent(be, maxex, parent.getPrecision());
		getAnnoExtent(be, minex, parent.getPrecision());

		if (parent.i_vertical) {
		    if (parent.annotationRotation == 0) {
			sp = be.height * 2;
		    } else {
			sp = be.width + be.width / 2;
		    }
		} else {
		    if (parent.annotationRotation == 0) {
			sp = be.width + be.width / 2;
		    } else {
			sp = be.height * 2;
		    }
		}
	    }
	    lastSpacing = sp;
	    // There are (maxex - minex) / i steps, each needing sp pixels; for a range of 4, i = 2 and
	    // sp = 30, that is 60 pixels.
	    if (((maxex - minex) / i) * sp < len) {
		best_min = minex;
		best_max = maxex;
		break;
	    }
	}

	if (i <= 5) {
	    // A step of i decades is stored as 10^i, for example 100 for i = 2.
	    parent.tickSpacing.value = JCChartUtil.pow10(i);
	} else {
	    // no spacing fits: use the whole decade range
	    best_min = tmin;
	    best_max = tmax;
	    // Otherwise one step spans the whole range, with a minimum of one decade: exponents 0 to 3
	    // give 1000.
	    int num = Math.max(best_max - best_min, 1);
	    parent.tickSpacing.value = JCChartUtil.pow10(num);
	}
	parent.numSpacing.value = parent.tickSpacing.value;

	if (parent.min.isDefault) parent.min.value = JCChartUtil.pow10(best_min);
	if (parent.max.isDefault) parent.max.value = JCChartUtil.pow10(best_max);

	// a computed origin, or (for logs) one that is <= 0,
	// is placed according to the origin placement
	if (parent.origin.isDefault || parent.origin.value <= 0) {
	    // Placements 0, 1 and 3 put the origin at the minimum and 2 puts it at the maximum; any
	    // other value leaves the origin unchanged.
	    switch (parent.originPlacement.value) {
	    case 0:
	    case 1:
	    case 3:
		parent.origin.value = parent.min.value;
		break;
	    case 2:
		parent.origin.value = parent.max.value;
		break;
	    }
	}
	if (parent.i_vertical) {
	    // The axis thickness is the last label spacing (or the label height when horizontal), plus
	    // half a tick and one pixel.
	    parent.setSize(1 + lastSpacing + (parent.tickLength / 2), parent.getHeight());
	} else {
	    parent.setSize(parent.getWidth(), 1 + be.height + (parent.tickLength / 2));
	}
    }


    void calcTransformation() {
	int len = parent.pixelLength();
	// Passing exponents rather than values makes scale and shift linear in log10, which toPixel
	// and toData rely on.
	computeTransformation(JCChartUtil.log10(parent.min.value), JCChartUtil.log10(parent.max.value), len);
    }

}
