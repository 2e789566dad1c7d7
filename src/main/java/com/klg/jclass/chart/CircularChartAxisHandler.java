package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

abstract class CircularChartAxisHandler extends AxisHandler {

	// ---------------------------------------------------------------------------
	/**
	 * Returns the radial axis for polar and radar charts: this axis if it
	 * is vertical, otherwise the other axis. Returns null for other chart
	 * types.
	 */
	// ---------------------------------------------------------------------------
	protected JCAxis getRadialAxis() {
		JCAxis result = null;
		if (parent.isPolar() || parent.isRadar()) {
			if (parent.i_vertical) {
				result = parent;
			}
			else {
				if (parent.otherAxis != null) {
					result = parent.otherAxis;
				}
			}
		}
		return result;
	}

	// -----------------------------------------------------------------
	/**
	 * Returns the angle of a data coordinate relative to the origin base,
	 * in the chart's angle unit.
	 *
	 * @param x The x coordinate of the point.
	 * @param y The y coordinate of the point.
	 * @return The angle of the point, or Double.MAX_VALUE for the origin.
	 */
	// ---------------------------------------------------------------------------
	protected double calcThetaAngle(double x, double y) {
		double result;
		// angle unit 2 is radians
		double originBase = parent.polarAxisParams.getOriginBase(2);

		// The atan branches place each quadrant. For example, x = 1 and y = -1 gives pi/4.
		if (x > 0) {
			if (y < 0)
				result = -Math.atan(y / x);
			else
				result = 2 * Math.PI - Math.atan(y / x);
		}
		else if (x < 0) {
			result = Math.PI - Math.atan(y / x);
		}
		else {
			if (y < 0) 
				result = Math.PI / 2;
			else if (y > 0)
				result = 3 * Math.PI / 2;
			else
				// origin point (x == y == 0)
				return Double.MAX_VALUE;
		}
		return JCChartUtil.convertAngle(
				2,
				parent.chartArea.getAngleUnit(),
				JCChartUtil.boundAngle(
					2,
					result - originBase));
	}

	/**
	 * For polar axis returns the x , y in the chart coordinate system
	 */
	JCDataCoord toScreenLocationPolar(double theta, double radius,
										boolean scaled) {
		// The angle is negated because screen y grows downward; this makes increasing theta turn
		// counter-clockwise on screen.
		theta = -( theta + parent.polarAxisParams.originBase );

		double dx = radius * Math.cos(theta);
		double dy = radius * Math.sin(theta);

		if (scaled) {
			JCAxis rAxis = parent.i_vertical ?
							parent : parent.otherAxis;
			double scaleFactor = this.scale;
			if (parent.isPolar() || parent.isRadar()) {
				// for reversal take the correct factor for scaling
				if (rAxis.isReversed()) {
					// On a reversed radial axis the scale is negated, which mirrors the point
					// through the centre.
					scaleFactor *= -1;
				}
			}
			dx = scaleFactor * dx;
			dy = scaleFactor * dy;
		}

		double x = dx + parent.polarAxisParams.xCenter;
		double y = dy + parent.polarAxisParams.yCenter;

		return new JCDataCoord(x, y);
	}

	// ---------------------------------------------------------------------------
	/**
	 * Return the Tick end point angle and distance from origin.
	 * Uses sin(theta) = endpoint.x / distance
	 * @param i_x the endpoint.x coordinate
	 * @param i_y the endpoint.y coordinate
	 * @return The DoubleCoordinate with 
	 *   returndata.x represents the polar angle of the endpoint
	 *   returndata.y represents the distance of endpoint from the 
	 *                origin, also hypotenuse
	 */
	// ---------------------------------------------------------------------------
	private DoubleCoord getTickEndPoint(double i_x, double i_y) {
		double radius = Math.sqrt(i_x * i_x + i_y * i_y);
		double theta = 0.0;

		if (radius != 0.0) {
			theta = Math.asin(i_x / radius);
		}
		return (new DoubleCoord(theta, radius));
	}

	// ---------------------------------------------------------------------------
	/**
	 * Draw the Tick mark for the data value 
	 * both for Polar and Radar R-Axes.
	 */
	// ---------------------------------------------------------------------------
	protected void drawTickPolar(Graphics g, JCValueLabel vl) {
		if (vl == null) {
			return;
		}
		JCAnno anno = vl.getAnno();
		if (anno == null || !anno.getDrawTicks()) {
			return;
		}

		double value = vl.getValue();

		Point loc = null;
		Point loc2 = null;
		double start = getInnerExtent(anno);
		double end = getOuterExtent(anno);
		Graphics g2 = g.create();
		g2.setColor(getTickColor(anno));

		if (parent.i_vertical) {
			// Radial ticks outside min..max are not drawn. The graphics copy is disposed before
			// returning.
			if (value > parent.max.value ||
				value < parent.min.value) {
				g2.dispose();
				return;
			}

			double scaledValue = getScaledValue(value);
			double axisAngle = parent.yAxisAngle;
			// start and end are perpendicular offsets either side of the axis line at the value's
			// distance. The two ends use opposite angle signs so the tick crosses the axis.
			DoubleCoord d1 = getTickEndPoint(start, scaledValue);
			DoubleCoord d2 = getTickEndPoint(end, scaledValue);

			loc = parent.toPixelPolar(axisAngle + d1.x, d1.y, false);
			loc2 = parent.toPixelPolar(axisAngle - d2.x, d2.y, false);

			g2.drawLine(loc.x, loc.y, loc2.x, loc2.y);
		}
		else {
			double theta = JCChartUtil.convertAngle(
				parent.chartArea.getAngleUnit(),
				2, value);

			// Theta ticks run radially, from start pixels inside the circle to end pixels outside
			// it.
			loc = parent.toPixelPolar(theta, parent.polarAxisParams.radius - start, false);
			loc2 = parent.toPixelPolar(theta, parent.polarAxisParams.radius + end, false);
			g2.drawLine(loc.x, loc.y, loc2.x, loc2.y);
		}
		g2.dispose();
	}

	protected void drawTickMark(Graphics g, JCValueLabel vl, int y) {
		if (parent.isPolar() || (parent.isRadar() && parent.i_vertical)) {
			drawTickPolar(g, vl);
		}
	}

	/**
	 * Draws the axis line: the radial axis from the centre to the circle; for a
	 * polar theta axis the circle; for a radar theta axis one spoke per point
	 * and the rim through their ends.
	 */
	void drawAxisLine(Graphics g) {
		PolarAxisParams pp = parent.polarAxisParams;
		int r = (int)Math.round(pp.radius);
		if (parent.i_vertical) {
			Point c = parent.toPixelPolar(parent.yAxisAngle, 0, false);
			Point e = parent.toPixelPolar(parent.yAxisAngle, r, false);
			g.drawLine(c.x, c.y, e.x, e.y);
		}
		else if (parent.isRadar()) {
			Point c = parent.toPixelPolar(0, 0, false);
			int n = spokes();
			for (int i = 0; i < n; i++) {
				Point e = parent.toPixelPolar(JCChartUtil.getRadarAngle(2, n, i, false), r, false);
				g.drawLine(c.x, c.y, e.x, e.y);
			}
			drawRing(g, null, r);
		}
		else {
			g.drawOval((int)Math.round(pp.xCenter) - r, (int)Math.round(pp.yCenter) - r, 2 * r, 2 * r);
		}
	}

	/**
	 * Draws one grid line at a value: on the radial axis a circle (a polygon
	 * through the spokes on a radar chart without circular grid), on a polar
	 * theta axis a line from the centre to the circle.
	 */
	void drawGridLine(Graphics g, JCLineStyle style, double value) {
		PolarAxisParams pp = parent.polarAxisParams;
		if (parent.i_vertical) {
			drawRing(g, style, (int)Math.round(getScaledValue(value)));
		}
		else if (parent.isPolar()) {
			double theta = JCChartUtil.convertAngle(parent.chartArea.getAngleUnit(), 2, value);
			Point c = parent.toPixelPolar(theta, 0, false);
			Point e = parent.toPixelPolar(theta, pp.radius, false);
			style.draw(g, c.x, c.y, e.x, e.y);
		}
	}

	// A circle of radius r round the centre, or on a radar chart without
	// circular grid the polygon through the spokes at r; drawn in the style,
	// or in the current colour when style is null.
	private void drawRing(Graphics g, JCLineStyle style, int r) {
		PolarAxisParams pp = parent.polarAxisParams;
		int n = parent.isRadar() && !pp.radarCircularGrid ? spokes() : 0;
		if (n < 3) {
			int x = (int)Math.round(pp.xCenter);
			int y = (int)Math.round(pp.yCenter);
			if (style == null) {
				g.drawOval(x - r, y - r, 2 * r, 2 * r);
			}
			else {
				style.drawCircle(g, x, y, r);
			}
			return;
		}
		Point prev = parent.toPixelPolar(JCChartUtil.getRadarAngle(2, n, n - 1, false), r, false);
		for (int i = 0; i < n; i++) {
			Point p = parent.toPixelPolar(JCChartUtil.getRadarAngle(2, n, i, false), r, false);
			if (style == null) {
				g.drawLine(prev.x, prev.y, p.x, p.y);
			}
			else {
				style.draw(g, prev.x, prev.y, p.x, p.y);
			}
			prev = p;
		}
	}

	// The number of radar spokes: the points shared by the series of the
	// first view on the theta axis.
	private int spokes() {
		JCAxis theta = parent.i_vertical ? parent.otherAxis : parent;
		ChartDataView dv = theta == null ? null : theta.firstView();
		int[] fl = dv == null ? null : ChartDataView.getFirstLastPoints(dv);
		return fl == null ? 0 : Math.max(fl[1] - fl[0] + 1, 0);
	}

	void getAnnoExtent(Dimension s, double v, int precision) {
		getAnnotationExtent(s, v, precision);
	}
	
	protected void makeTickLabels(JCAnno anno) {
		if (parent.isRadar() && !parent.i_vertical) {
			// the radar theta-axis makes its own labels
			return;
		}
		axisScaleHandler.makeTickLabels(anno);
	}

	abstract Point toPixelPolar(double theta, double radius, boolean scaled);
	abstract JCDataCoord toDataPolar(int x, int y);
    abstract double getScaledValue(double value);
}
