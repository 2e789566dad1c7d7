package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.util.List;

/**
 * Axis handler for polar and radar charts; the parent axis is the radial axis when i_vertical is
 * set, otherwise the angular (theta) axis.
 */
class CircularChartLinearAxisHandler extends CircularChartAxisHandler implements LinearAxisHandler
{
	CircularChartLinearAxisHandler()
	{
		axisScaleHandler = new LinearAxisScaleHandler();
	}
	
	protected double getScaledValue(double value)
	{
		// Distance from the centre in pixels; for example with scale 2 and min 10, the value
		// 15 maps to 10. A reversed axis counts from its maximum, as its labels do.
		return Math.abs(scale) * (parent.isReversed() ? parent.max.value - value : value - parent.min.value);
	}	

	/* calculates the data coordinate that corresponds to the specified screen location
	 */
	protected JCDataCoord toDataPolar( int x, int y )
	{
		double r, angle;

		double xDist = x - parent.polarAxisParams.xCenter;
		double yDist = y - parent.polarAxisParams.yCenter;

		JCAxis rAxis = getRadialAxis();
		// Without a radial axis there is no scale to convert against, so no coordinate is
		// returned.
		if ( rAxis == null )
			return null;

		// Distance from the centre in pixels, always non-negative, so the radial value never drops
		// below min (or rises above max when reversed).
		double dist = Math.sqrt( (xDist * xDist) + (yDist * yDist) );
		if ( rAxis.isReversed() )
		{
			// On a reversed radial axis scale is negative, so dividing by -scale gives a positive
			// distance counted down from max.
			r = rAxis.max.value - (dist / -scale);
		}
		else
		{
			r = rAxis.min.value + (dist / scale);
		}

		angle = calcThetaAngle(xDist, yDist);
		
		return new JCDataCoord(angle, r);
	}


	/* calculates the screen coordinate pair that corresponds to the specified data coordinate pair
	 */
	protected Point toPixelPolar(double xVal, double yVal, boolean scaled)
		{
			// The flag asks for the radial value to be shifted by the axis minimum first; polar
			// and radar charts shift it differently.
			if( scaled )
			{
				// subtract axis min. ( if it's rho )
				if( parent.isPolar() )
					yVal = polarSubtractMinimum(yVal);
				else
					yVal = radarSubtractMinimum(yVal);
			}

			JCAxis thetaAxis;
			if( parent.i_vertical )
				thetaAxis = parent.otherAxis;
			else
				thetaAxis = parent;

			// negate theta
			if( thetaAxis.isReversed() )
				xVal = -1 * xVal;

			JCDataCoord res = toScreenLocationPolar(xVal, yVal, scaled);


			int x, y;
			// Points left of or above the centre use ceil and the others use round, which biases
			// rounding toward the centre on the left and top sides.
			if ( res.getX() < parent.polarAxisParams.xCenter )
				x = (int) Math.ceil(res.getX());
			else
				x = (int) Math.round(res.getX());
			if ( res.getY() < parent.polarAxisParams.yCenter )
				y = (int) Math.ceil(res.getY());
			else
				y = (int) Math.round(res.getY());

			return new Point( x, y );
		}

	private double polarSubtractMinimum( double yVal )
	{
		JCAxis yAxis;
	if( parent.i_vertical )
		yAxis = parent;
	else
		yAxis = parent.otherAxis;

	double subedYVal;

	// subtract axis min.
	if( yAxis.isReversed() )
		subedYVal = yAxis.max.value - yVal;
	else
	{
		// negative data limits: the axis minimum is added instead
		if( yAxis.dataLimits.min < 0 )
			subedYVal = yVal - (-yAxis.min.value);
		else
			subedYVal = yVal - (yAxis.min.value);
	}

	return subedYVal;
	}

	private double radarSubtractMinimum( double yVal )
	{
		JCAxis yAxis;
		if( parent.i_vertical )
			yAxis = parent;
		else
			yAxis = parent.otherAxis;

		double subedYVal;

		// subtract axis min.
		if( yAxis.isReversed() )
			subedYVal = yAxis.max.value - yVal;
		else
		{
			subedYVal = yVal - (yAxis.min.value);
		}
		return subedYVal;
	}

	private void setDefaultThetaMinMax()
	{
			// Only the theta axis gets a default range: -PI to PI for a half range, otherwise 0 to
			// 2*PI, each converted to the chart's angle unit.
			if (! parent.i_vertical )
			{
				int angleUnit = parent.chartArea.getAngleUnit();
				double min = parent.isHalfRange() ? JCChartUtil.convertAngle(2, angleUnit, -Math.PI) : 0.0 ;
				double max = parent.isHalfRange() ? JCChartUtil.convertAngle(2, angleUnit, Math.PI) : JCChartUtil.convertAngle(2, angleUnit, 2.0 * Math.PI);
			
				parent.setMinIsDefault(true);
				parent.setMaxIsDefault(true);
				LinearAxisUtil.setAxisMinMax(parent, min, max, min, max);	
			}
	}	
		/*
		 * Works out the data limits and from them the origin, min, max
		 * and the tick and number spacing of the axis.
		 */
	protected void calcParams()
	{
		// With no data the radial range defaults to 0 to 100.
		double min = parent.dataLimits == null ? 0.0 : parent.dataLimits.min;
		double max = parent.dataLimits == null ? 100.0 : parent.dataLimits.max;
		double max_abs = Double.MAX_VALUE;
		if( parent.i_vertical )
		{
			if( parent.isReversed() )
				max_abs = parent.dataLimits == null ? 100.0 : parent.dataLimits.max;
			else
				max_abs = Math.max( Math.abs( min ), Math.abs( max ) );
		}

		double dataMin;
		double dataMax;
		if( !parent.i_vertical )
		{
			dataMin = 0.0;
			int angleUnit = parent.chartArea.getAngleUnit();
			dataMax = JCChartUtil.convertAngle( 2, angleUnit, 2.0 * Math.PI );
		} 
		else
		{
			dataMin = min;
			if( !parent.isReversed() && min < 0 )
				dataMin = 0; // can't negate after it's taken the absol value
			dataMax = max_abs;
		}

		double origin = 0;
		double minVal;
		double maxVal;
		
		boolean polar = parent.chartType == JCChart.POLAR;
			
		// this is to show the absolute value as the annotation for polar charts
		if( polar && parent.i_vertical && !parent.isReversed() )
		{
			if( dataMax < 0 )
			{
				origin = dataMin;
				dataMin = Math.abs( dataMax );
				dataMax = Math.abs( origin );
			}
			else
			{
				double absMin = Math.abs( dataMin );
				if( absMin > dataMax )
					dataMax = absMin;
				if( dataMin < 0 )
					dataMin = 0;
			}
		}

		double numSpacing = parent.numSpacing.value;
		double tickSpacing = parent.tickSpacing.value; 
			
		double tmpMinVal;
		double tmpMaxVal;
	
		// The axis min and max are widened to cover the data and marked as default, so the
		// rounding below may move them again.
		if( !parent.i_vertical )
		{
			setDefaultThetaMinMax();
		} 
		else if( !polar || !parent.i_vertical )
		{
			if( parent.min.value > min )
			{
				parent.min.value = min;
				parent.setMinIsDefault(true);
			}
			if( parent.max.value < max )
			{
				parent.max.value = max;
				parent.setMaxIsDefault(true);
			}
		}
		else
		{
			// A non-reversed polar radial axis never starts below zero.
			if( parent.min.value < 0 && !parent.isReversed() )
			{
				parent.min.value = 0.0;
				parent.setMinIsDefault(true);
			}
			else if( parent.min.value > min )
			{
				if( min < 0 && !parent.isReversed() )
				{
					parent.min.value = 0.0;
				}
				else
				{
					parent.min.value = min;
				}
				parent.setMinIsDefault(true);
			}
			else if( min < 0 && max < 0 && !parent.isReversed() )
			{
				parent.min.value = 0.0;
				parent.setMinIsDefault(true);
			}
			if( parent.max.value < max_abs )
			{
				parent.max.value = max_abs;
				parent.setMaxIsDefault(true);
			}
		}

		// Precision is recalculated until the scale handler stops changing the bounds.
		do
		{
			calcPrecision();
		} 
		while( axisScaleHandler.fixBounds() );

		int prec = parent.getPrecision();
		minVal = JCChartUtil.precFloor( prec, dataMin );
		maxVal = JCChartUtil.precCeil( prec, dataMax );

			// After rounding to precision the range can be empty; it is widened one unit of
			// precision at a time, on the max side if max is default and otherwise on the min
			// side.
			if (maxVal <= minVal)
			{
			int p = parent.getPrecision();
				if (parent.max.isDefault) // increase max
				{
					do
					{
						maxVal = minVal + JCChartUtil.pow10( -p );
				p--;
					}
					while (maxVal <= minVal);
				}
				else // decrease min - max must have been set
				{
					do
					{
						minVal = maxVal - JCChartUtil.pow10( -p );
				p--;
					}
					while (maxVal <= minVal);
				}
			}

		if( !parent.min.isDefault )
		minVal = parent.min.value;

		if( !parent.max.isDefault )
		maxVal = parent.max.value;

		origin = calcOrigin(minVal, maxVal );

		double minBound = minVal;
		double maxBound = maxVal;

		if( parent.min.isDefault )
		minBound = JCChartUtil.min( minVal, origin );
		if( parent.max.isDefault )
		maxBound = JCChartUtil.max( maxVal, origin );

		boolean ranged = false;
		// At most two passes are made; a pass that moves both ends onto spacing marks within the
		// bounds sets ranged and stops the loop.
		if( parent.i_vertical )
		{

			for(int i = 0; i < 2 && !ranged; i++ )
			{

				tmpMinVal = LinearAxisUtil.calcMinUsed( parent, minVal, origin );
				tmpMaxVal = LinearAxisUtil.calcMaxUsed( parent, maxVal, origin );

				minVal = tmpMinVal;
				maxVal = tmpMaxVal;

				// procedure during data ranging 
				// in order to ensure endpoints of axis are on chick marks
				// only do 2 passes

				double precision5 = 0.5 * JCChartUtil.pow10( -parent.getPrecision() - 1 );
			numSpacing = parent.numSpacing.value;
			tickSpacing = parent.tickSpacing.value;

				// find the max annotation size in order to determine the number of ticks
				int maxAnnoSize = calcMaxAnnoSize( minVal, maxVal );

				// compute spacing based on tick and number properties
				// only perform this if the spacing is set to default.
				// otherwise treat the bounds as fixed and just update the number spacing
				// and text position based on these bounds.

				if ( parent.numSpacing.isDefault && parent.tickSpacing.isDefault)
				{
				// determine the number of ticks
					int numTicks = 0;
			
				if (parent.i_vertical)
				{
						if (useAnnoWidthForRAxisTickCalculation())
					{
						// Tick count is the radius divided by the annotation size plus a 2 pixel
						// gap; for example radius 200 and width 38 gives 5 ticks.
						numTicks = maxAnnoSize == 0 ? 0 : (int)parent.polarAxisParams.radius / (maxAnnoSize + 2);
					}
					else
					{
						// When the radial axis is nearer vertical, only its vertical extent is
						// measured against the annotation height.
						double range = Math.sin(JCChartUtil.boundAngle(2, parent.yAxisAngle + parent.polarAxisParams.originBase)) * parent.polarAxisParams.radius;					
						numTicks = maxAnnoSize == 0 ? 0 : (int)Math.abs(range) / (maxAnnoSize + 2);
					}
						
				}					
					
					// determine the number spacing using the number of ticks
					
					double minMaxRange = JCChartUtil.abs(maxVal - minVal);
					
					// With no room for ticks the spacing falls back to 1 and min and max are left
					// unchanged.
					if(numTicks <= 0)
					{
						numSpacing = 1.0;
						tickSpacing = 1.0;
						// do not adjust the min and max
					}
					else
					{
						DoubleCoord div = JCChartUtil.calcTik(minMaxRange / numTicks, parent.getPrecision());
						tickSpacing = div.x;
						numSpacing = div.y;		

					}
			}
			else if ( parent.tickSpacing.isDefault )
				{
					numSpacing = JCChartUtil.precCorrect( parent.getPrecision(), numSpacing );
					// Tick spacing is half the number spacing, which is taken from the axis value,
					// not the precision-corrected local.
					tickSpacing = parent.numSpacing.value / 2.0; 
				} 
			else if (parent.numSpacing.isDefault)
			{
					numSpacing = JCChartUtil.precCorrect( parent.getPrecision(), 2.0 * tickSpacing );
				}

				if(numSpacing != 0)
				{
					minVal = LinearAxisUtil.updateMinValue(minVal, origin, numSpacing);
					maxVal = LinearAxisUtil.updateMaxValue(maxVal, origin, numSpacing);
	
					// sanity check about these values -->they should never be equal
					if (JCChartUtil.abs(maxVal - minVal) < precision5)
						maxVal = minVal + numSpacing; 
				}
				else if( JCChartUtil.abs( maxVal - minVal ) < precision5 )
				{
					maxVal = minVal + 1.0;
				}
				// If snapping to the spacing moved either end, one step is taken back on each end,
				// provided the result still covers the bounds; otherwise another pass is tried.
				if( JCChartUtil.abs( minVal - tmpMinVal ) > precision5 || JCChartUtil.abs( maxVal - tmpMaxVal ) > precision5 )
				{
					ranged = true;
	
					if( maxVal - numSpacing >= maxBound )
						maxVal -= numSpacing;
					else
						ranged = false;
		
					if( minVal + numSpacing <= minBound )
						minVal += numSpacing;
					else
						ranged = false;
			}

			} // for block
		}
		else if( polar )
		{
			FontMetrics fm = getFontMetrics();
			int height = 13;
			if (fm != null)
				height = fm.getAscent();

			double labelExtent = 4.0;
			JCAnno anno = parent.getDefaultLabels();			
			if(anno != null && (anno.getDrawLabels()) )
				labelExtent = anno.getLabelExtent();
				
			// Angle subtended by 30% of the label height at the outer label radius, used as the
			// smallest tick angle.
			double angle = Math.acos(1.0 - 0.30 * height/(parent.polarAxisParams.radius + labelExtent ));

			int numTic = 2 * (int)(2.0 * Math.PI / angle);
			numTic = Math.max(1, numTic);

			// want to chose the best numtic less than or equal to
			// and that divides easily into 64 (even) or 80 or 144
			int ticksPerTurn = 64;

			if (parent.chartArea.getAngleUnit() == 1)
				ticksPerTurn = 144;
			else if (parent.chartArea.getAngleUnit() == 3)
				ticksPerTurn = 80;

			// Lower the tick count until it divides the unit's count evenly, so ticks land on
			// round angles; it stops at 1 at the latest.
			while (ticksPerTurn % numTic != 0 && numTic > 1)
			{
				numTic--;
			}      
					
			tickSpacing = JCChartUtil.convertAngle(2, parent.chartArea.getAngleUnit(), 2.0 * Math.PI) / numTic;
		
			// numSpacing should be double tick spacing
			numSpacing = 2.0 * tickSpacing;
			
		}  

		if( !parent.i_vertical && parent.annotationMethod == 2 )
		{
			minVal = dataMin;
			maxVal = dataMax;

			// An empty range is widened by growing powers of ten until max exceeds min.
			if (maxVal <= minVal)
			{
				int p = 0;
				do
				{
				maxVal = minVal + JCChartUtil.pow10( p );
					minVal -= (maxVal - minVal);
				p++;
				}
				while (maxVal <= minVal);
			}
			minBound = minVal;
			maxBound = maxVal;
		}

		if (parent.dataLimits != null )
		{
			// widen the bounds by half a step on each defaulted side
			if (parent.annotationMethod == 3 )
			{
				double origMinBound = dataMin;
				double origMaxBound = dataMax;
					
				// The step is half-widened only on defaulted sides, so user-set limits are kept.
				if (parent.min.isDefault)
					origMinBound -= parent.step / 2.0; 
				if (parent.max.isDefault)
					origMaxBound += parent.step / 2.0;
	
		
				minVal = minBound = JCChartUtil.min(dataMin, origMinBound);
				maxVal = maxBound = JCChartUtil.max(dataMax, origMaxBound);
			}
		}

		if (! parent.i_vertical)
			setDefaultThetaMinMax();
		else			
			LinearAxisUtil.setAxisMinMax(parent, minVal, maxVal, minBound, maxBound);

		// The origin is recomputed from the final min and max, but it is stored only while the
		// origin is still default.
		double newOrigin = calcOrigin( parent.min.value, parent.max.value );

		if( parent.origin.isDefault )
		{
			parent.origin.value = newOrigin;
		}

		if( parent.tickSpacing.isDefault )
		parent.tickSpacing.value = tickSpacing;
		if( parent.numSpacing.isDefault )
		parent.numSpacing.value = numSpacing;

	List grids = parent.getGridList();
	// Only the first grid follows the number spacing, and only while its increment is default.
	if( grids.size() > 0 )
	{
		JCGrid g = (JCGrid) grids.get( 0 );
	if( g != null )
	{
		// Update grid on the polar axis
		if( g.getIncrementIsDefault() )
		{
			g.incrementValue.value = parent.numSpacing.value;
		}
	}
	}
	}

	/*
	 * True when the radial axis lies within 45 degrees of the horizontal,
	 * so the annotation width limits the number of ticks; otherwise the height is used
	 */
	private boolean useAnnoWidthForRAxisTickCalculation()
	{
		double ratio = JCChartUtil.getAngleRatio( 2, parent.yAxisAngle, parent.polarAxisParams.originBase, false);
		// The ratio is the angle as a fraction of a full turn; the bands below 0.125, above 0.875,
		// and between 0.375 and 0.625 lie within 45 degrees of horizontal.
		return ((ratio < 0.125 || ratio > 0.875) || (ratio > 0.375 && ratio < 0.625));	
	}

	/*
	 * For radar, calculate the maximum annotation size based on the overall max/min values for the annotation
	 */
	private int calcMaxAnnoSize(double minVal, double maxVal)
	{
			int maxSize = -1;
			Dimension d = new Dimension();
			// calculate the max text size for the min or max value
			if(parent.getAnnotationRotation() == 4 &&
				parent.getAnnotationMethod() != 0)
		{
				// Rotation setting 4 with an annotation method other than 0 takes the size of the
				// largest rotated label instead of measuring min and max.
				d = parent.getAnnotationHandler().getMaxRotatedAnnoDimensions();
			}
			else
			{
				// Both extents go into the same Dimension so that it holds the larger size of the
				// two labels.
				getAnnoExtent(d, maxVal, parent.getPrecision());
				getAnnoExtent(d, minVal, parent.getPrecision());
	
			}
		
			if (useAnnoWidthForRAxisTickCalculation())
			{
				maxSize = d.width;
			}
			else
			{
				maxSize = d.height;
			}
		return maxSize;		
		}

		void calcTransformation()
		{
		// Only the radial axis has a linear pixel transform; its length is the radius rounded to
		// whole pixels.
		if( ! parent.i_vertical )
			return;

		int length = (int) Math.rint(parent.polarAxisParams.radius);
		computeTransformation(parent.min.value, parent.max.value, length);
		}

	/**
	* Adds the labels to a list of annotations, after the initial computations
	* have been made.
	* @param anno an annotation list.
	*/
	public void makeTickLabels( JCAnno anno )
	{
		super.makeTickLabels( anno );

		PolarAxisParams polarParams = parent.getPolarAxisParams();
		if( parent.isPolar() && !parent.i_vertical && polarParams != null && !polarParams.isPolarHalfRange() )
		{
			List marks = parent.getAnnotations();
			int maxLabel = parent.getAnnotationHandler().getMaxVisibleLabel();
			if( maxLabel >= 0 && maxLabel < marks.size() )
			{
				JCValueLabel l = (JCValueLabel) marks.get( maxLabel );
											// if the max label value is a full circle, then
											// don't draw it.
				double value = JCChartUtil.precCorrect( 5, JCChartUtil.convertAngle( parent.chartArea.getAngleUnit(), 2, l.value ) );
				double maxValue = JCChartUtil.precCorrect( 5, 2.0 * Math.PI );
				l.label.visible = value != maxValue;
				}
		}
		}
}
