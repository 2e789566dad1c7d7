package com.klg.jclass.chart;

import java.awt.Dimension;
import java.util.List;

/**
 * One of the classes needed to implement the
 * LinearAxisHandler.
 *
 */
class RectangularChartLinearAxisHandler extends RectangularChartAxisHandler implements LinearAxisHandler {
//-*****************************           Constructors               ***********************************************

	RectangularChartLinearAxisHandler() {
		axisScaleHandler = new LinearAxisScaleHandler();
	}

    double toData(int pixel) {
        if (parent.i_vertical)
            return ((parent.getHeight() - pixel - shift) / scale);
        else
            return ((pixel - shift) / scale);
    }

    protected double toScreenLocation(double value) {
        return scale * value + shift;
    }

    int toPixel(double value) {

		int loc;

		// Apply a factor to help with rounding problems
		double fval = 0.5 + toScreenLocation(value);

		if (fval >=0) {
			loc = (int) fval;
		} else {
			loc = (int) Math.floor(fval);
		}

		if (parent.i_vertical)
			return (parent.getHeight() - loc);
		else
			return loc;
	}

    double toPixelDouble(double value) {

        double loc = toScreenLocation(value);

        if (parent.i_vertical)
            return (parent.getHeight() - loc);
        else
            return loc;
    }

    void calcParams() {
		boolean is_bar = false;
		boolean is_hilo = false;
		boolean is_candle = false;

		// Set flags that indicate whether to clip to data rect
		if (parent.chartType == JCChart.BAR || parent.chartType == JCChart.STACKING_BAR)
		    is_bar = true;
		if (parent.chartType == JCChart.HILO || parent.chartType == JCChart.HILO_OPEN_CLOSE)
		    is_hilo = true;
		if (parent.chartType == JCChart.CANDLE)
		    is_candle = true;

        // Local variables for default mins and maxes
        double def_min = (parent.dataLimits == null ) ? 0 : parent.dataLimits.min;
        // Without data limits the axis defaults to a range of 0 to 100.
        double def_max = (parent.dataLimits == null ) ? 100 : parent.dataLimits.max;

        double new_min = def_min;
        double new_max = def_max;
        double updated_min = new_min;
        double updated_max = new_max;
        double updated_tick = 0;

        double numSpacingValue  = parent.numSpacing.value;
        double tickSpacingValue = parent.tickSpacing.value;

        // Recomputes the precision until the scale handler stops adjusting the bounds, since each
        // adjustment can change the precision.
        do {
            calcPrecision();
        } while (axisScaleHandler.fixBounds());

		int precision = parent.getPrecision();

		// ensure that the "new" min/max are at least capable of being changed
		// by the current precision
		def_min = JCChartUtil.precFloor (precision, new_min);
		def_max = JCChartUtil.precCeil (precision, new_max);

		// if calculating the precision has modified the min and max, or if they
		// are at least unequal, then adjust things until they are unequal
		if (def_max <= def_min) {
			double diff = 1;
			int counter = 0;
			if (parent.max.isDefault) {
				do {
					diff = JCChartUtil.pow10(-precision - counter);
					def_max = def_min + diff;
					counter--;
				} while (def_max <= def_min);
			} else {
				do {
					diff = JCChartUtil.pow10(-precision - counter);
					def_min = def_max - diff;
					counter--;
				} while (def_max <= def_min);
			}
		}

        new_min = parent.min.isDefault ? def_min : parent.min.value;
        new_max = parent.max.isDefault ? def_max : parent.max.value;

		// Pick an origin.
		double po = calcOrigin(new_min, new_max);

		// Default bounds are stretched to include the origin; these saved values are the limits
		// that the bump step must not cross.
		double saveMin = parent.min.isDefault ? JCChartUtil.min (new_min, po) : new_min;
		double saveMax = parent.max.isDefault ? JCChartUtil.max (new_max, po) : new_max;


		boolean bumpMax;
		boolean bumpMin;
		boolean forceBump = false;

  	   	// At most two passes; a pass that bumps both ends sets forceBump and ends the loop.
  	   	for (int iter = 0; (iter < 2) && !forceBump; iter++) {

 		    // Based on origin and existing data range calc new range
 		    double minUsed = LinearAxisUtil.calcMinUsed ( parent, new_min, po );
 		    double maxUsed = LinearAxisUtil.calcMaxUsed ( parent, new_max, po );

 		    new_min = minUsed;
 		    new_max = maxUsed;

 			double error_tol = .5 * JCChartUtil.pow10(-parent.getPrecision() - 1);

        	// Since an origin is in place, calculate new mark spacings.
 			numSpacingValue = parent.numSpacing.value;
            tickSpacingValue = parent.tickSpacing.value;

            int sep = calcMaxAnnoSize (new_min, new_max);

            if (parent.numSpacing.isDefault && parent.tickSpacing.isDefault) {

                if (parent.annotationRotation == 4) {
                    sep = calcRotatedAnnoSpacing(new_min, new_max);
                }

                int ticks;
                // A label size of 0 gives no ticks, and then both spacings fall back to 1.
                if (sep == 0)
                    ticks = 0;
                else
                    ticks = (parent.pixelLength()/(sep+parent.gap+2));

                double range = JCChartUtil.abs(maxUsed - minUsed);

                if (ticks <= 0) {
                    numSpacingValue = 1;
                    tickSpacingValue = 1;
                } else {
                    DoubleCoord dc = JCChartUtil.calcTik(range/ticks, parent.getPrecision());
                    numSpacingValue   = dc.y;
                    tickSpacingValue   = dc.x;
                }

            } else {
                if (parent.tickSpacing.isDefault) {
                    numSpacingValue = JCChartUtil.precCorrect (parent.getPrecision(), numSpacingValue);
                    if (parent.annotationMethod == 0)
                        tickSpacingValue = parent.numSpacing.value/2;
                    else
                        tickSpacingValue = parent.numSpacing.value;
                }
                else {
                    if (parent.numSpacing.isDefault) { // fix numSpacing value
                        numSpacingValue = JCChartUtil.precCorrect (parent.getPrecision(), 2*tickSpacingValue);
                    }
                }
            }

			// only modify min/max if the number spacing is non-zero
            if ( numSpacingValue != 0 ) {

			// New min defined as largest multiple of spacing that is smaller
			// than the current min, plus an offset if necessary
			new_min = LinearAxisUtil.updateMinValue( new_min, po, numSpacingValue );
			new_max = LinearAxisUtil.updateMaxValue( new_max, po, numSpacingValue );

			// Snapping to the spacing can collapse the range, so it is widened by one spacing.
			if (JCChartUtil.abs(new_max - new_min) < error_tol) {
				// the new range is too small to be handled at the current
				//precision, so we must widen it
				new_max = new_min + numSpacingValue;
			}

            } else if ( JCChartUtil.abs(new_max - new_min) < error_tol ) {
               new_max = new_min + 1;
            }

			// Moving the origin may have caused the range to contract
			// In any case, the range may have changed

			if (JCChartUtil.abs(new_min - minUsed) > error_tol ||
				JCChartUtil.abs(new_max - maxUsed) > error_tol) {

				// bump number value reset min/max
				forceBump = true;

				// An end is pulled back by one spacing only if it still covers the saved limit; if
				// either end cannot move, the loop is allowed another pass.
				bumpMax = new_max - numSpacingValue >= saveMax;
				if (bumpMax) {
					new_max -= numSpacingValue;
				} else {
					forceBump = false;
				}

				bumpMin = new_min + numSpacingValue <= saveMin;
				if (bumpMin) {
					new_min += numSpacingValue;
				} else {
					forceBump = false;
				}
			}
		}

  		// On a horizontal axis with annotation method 2, use the data range,
  		// widening it until max is above min.
        if (!parent.i_vertical && parent.annotationMethod == 2) {
            // These hold the initial data-limit values, not the origin-adjusted range.
            new_min = updated_min;
            new_max = updated_max;
            if (new_max <= new_min) {
                int counter = 0;
                do {
                    double diff = JCChartUtil.pow10(counter);
                    new_max = new_min + diff;
                    // Widens the range on both sides by growing powers of ten. With min = max = 5
                    // the first pass gives min 4 and max 6.
                    new_min = new_min - (new_max - new_min);
                    counter++;
                } while (new_max <= new_min);
            }
            saveMin = new_min;
            saveMax = new_max;
        }

		if (parent.dataLimits != null &&
				( parent.annotationMethod == 3 ||
                  parent.isPrimary && (is_candle ||
				  is_hilo || is_bar) ) )
		{
			double padded_min = updated_min;
			double padded_max = updated_max;
			// Adds half a step at each default end so that bars, hi-lo items and candles centred on
			// the first and last values are not clipped.
			if (parent.min.isDefault) padded_min = updated_min - parent.step /  2.0;
			if (parent.max.isDefault) padded_max = updated_max + parent.step / 2.0;

			new_min = saveMin = JCChartUtil.min (updated_min, padded_min);
			new_max = saveMax = JCChartUtil.max (updated_max, padded_max);
		}

        LinearAxisUtil.setAxisMinMax( parent, new_min, new_max, saveMin, saveMax );

		// Work out where the origin is now, since the overall range may have changed
		double new_origin = calcOrigin(parent.min.value, parent.max.value);
		if (parent.origin.isDefault) {
		    parent.origin.value = new_origin;
		}

        // back to store if default
        if (parent.tickSpacing.isDefault)
            parent.tickSpacing.value = tickSpacingValue;
        if (parent.numSpacing.isDefault)
            parent.numSpacing.value = numSpacingValue;

        List gridList = parent.getGridList();
        // Only the first grid follows the number spacing, and only when its increment is still the
        // default.
        if (gridList.size() > 0) {
            JCGrid gr = (JCGrid)gridList.get(0);
            if (gr != null && gr.getIncrementIsDefault()) {
                gr.incrementValue.value = parent.numSpacing.value;
            }
        }
	}

    void calcTransformation() {
		// At least 1 pixel, so that the transformation never divides by a zero length.
		int length = Math.max(parent.pixelLength(), 1);
   		computeTransformation(parent.min.value, parent.max.value, length);
    }

    private int calcMaxAnnoSize(double min, double max) {
        int sep = -1;
        Dimension d = new Dimension();

        // if rotated, get rotated widths ...
        if ((parent.getAnnotationRotation() == 4) &&
                (parent.getAnnotationMethod() != 0) ) {
            d = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
        } else {
            // Get the length of the minimum and maximum anno labels.
            getAnnoExtent(d, max, parent.getPrecision());
            getAnnoExtent(d, min, parent.getPrecision());
        }

        // size the axis to fit the labels and half the tick length
        if (parent.i_vertical)
            parent.setSize(d.width + 1 + parent.tickLength/2, parent.getHeight());
        else
            parent.setSize(parent.getWidth(), d.height + 1 + parent.tickLength/2);

        if (parent.i_vertical)
            sep = d.height;
        else
            sep = d.width;

        return sep;

    }
}
