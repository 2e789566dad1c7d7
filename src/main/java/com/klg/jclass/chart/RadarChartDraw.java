/*
 * Places radar chart points around a circle and lets a point be dragged along its spoke. recalc
 * narrows the shared point range to the points covered by the visible series being recalculated,
 * and getFirstPoint and getLastPoint hand that range to the inherited drawing code, where
 * getThetaValue spaces points evenly by angle. unpick and startEdit take their range from the data
 * view instead. startEdit must run before showEdit, since it sets the perpendicular line, the edit
 * angle and the neighbouring pixels that showEdit redraws.
 */
package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.geom.Line2D;

/**
*  RadarChartDraw
*/

public class RadarChartDraw extends PolarChartDraw {

	/**
	 * Point range common to the visible series, set by recalc; the extreme starting values mean no
	 * series has narrowed it yet.
	 */
	protected int firstPoint;
	protected int lastPoint;

	/**
	 * Angle of the point being edited, saved by startEdit so that showEdit keeps the dragged point
	 * on the same spoke.
	 */
	double thetaEditPoint;

	public RadarChartDraw() {
		super();
		firstPoint = Integer.MIN_VALUE;    // min permissible value
		lastPoint = Integer.MAX_VALUE;     // max permissible value
		thetaEditPoint = 0.0;
	}

	public void recalc(int width, int height, int series) {
		super.recalc(width, height, series);

		if (series == -1)
			seriesList = dataObject.getSeries();

		if (seriesList == null) {
			return;
		}

		// Intersect the series ranges by keeping the largest first point and the smallest last
		// point, so series covering 0..9 and 2..7 give 2..7.
		firstPoint = Integer.MIN_VALUE;    // min permissible value
		lastPoint = Integer.MAX_VALUE;     // max permissible value

		int firstSeries = (series == -1) ? 0 : series;
		int lastSeries  = (series == -1) ? seriesList.size() : series + 1;

		for (int j = firstSeries; j < lastSeries; j++) {
			ChartDataViewSeries cdvs = (ChartDataViewSeries) seriesList.get(j);
			if (cdvs.isVisible()) {
				int tmpFP = cdvs.getFirstPoint();
				if (tmpFP > firstPoint) {
					firstPoint = tmpFP;
				}

				int tmpLP = cdvs.getLastPoint();
				if (tmpLP < lastPoint) {
					lastPoint = tmpLP;
				}
			}
		}

	}
	PlotPoint getPlotPoint(int p, int lastPoint, double x, double y) {
		PlotPoint pp = new PlotPoint();
		Point rtn = null;

		// A missing axis or a hole value gives an invalid point at MAX_VALUE pixels, which is
		// never drawn.
		if ((xaxis != null) && (yaxis != null)
				&& ( (y != holeValue) )) {
			double theta = JCChartUtil.getRadarAngle(2,
					lastPoint,
					p, false);
			rtn = yaxis.toPixelPolar(theta, y, true);

			pp.px = rtn.x;
			pp.py = rtn.y;
			pp.drawPoint = true;
			pp.valid = true;
		}
		else {
			pp.px = Integer.MAX_VALUE;
			pp.py = Integer.MAX_VALUE;
			pp.drawPoint = false;
			pp.valid = false;
		}
		return pp;
	}

	/**
	 * A point's angle comes from its offset from firstPoint within the range's point count, so
	 * range 2..7 gives six positions and point 4 is position 2.
	 */
	protected double getThetaValue(int point, int firstPoint, int lastPoint, double [] polarArray) {
		return JCChartUtil.getRadarAngle(2,
 			lastPoint - firstPoint + 1,
				point - firstPoint, false);
	}

    protected int getFirstPoint(ChartDataViewSeries cdvs) {
		return firstPoint;
	}

    protected int getLastPoint(ChartDataViewSeries cdvs) {
		return lastPoint;
	}

    public Point unpick(int p, int series) {
		ChartDataViewSeries set = (ChartDataViewSeries)seriesList.get(series);
		double xval = 0, yval = set.getY(p);
		int firstPoint, lastPoint;

		//Convert point number to data values

		int fl[] = ChartDataView.getFirstLastPoints(dataObject);
		firstPoint = fl[0];
		lastPoint = fl[1];
		// The x value is replaced by the point's angle, so the pixel depends only on the point
		// index and its y value.
		xval = JCChartUtil.getRadarAngle(2,
			lastPoint - firstPoint + 1,
			p - firstPoint, false);

		//Convert data values to pixels

		if ((yaxis != null)
				&& (yval != holeValue)
				&& (xval != holeValue)) {
			return yaxis.toPixelPolar(xval, yval, true);
		}
		return null;
	}

	void startEdit(JCDataIndex ji) {
		if (ji == null ||
			(ji.dataView != dataObject) ||
			(ji.series == null))
			return;

		prev = null;
		last = null;
		next = null;

		int fl[] = ChartDataView.getFirstLastPoints(dataObject);
		int firstPoint = fl[0];
		int lastPoint = fl[1];
		int numPts = lastPoint - firstPoint + 1;

		//Convert point number to data values

		int point = ji.point;
		double xval = Double.MAX_VALUE;
		double yval = Double.MAX_VALUE;

		double theta;
		double r;
		xval = ji.series.getX(point);
		yval = ji.series.getY(point);

		if (this instanceof AreaRadarChartDraw) {
			xlim = new MinMax(dataObject.getXLimits().min,
					dataObject.getXLimits().max);
			ylim = new MinMax(dataObject.getYLimits().min,
					dataObject.getYLimits().max);
		}

		//Convert data values to pixels
		if (xval != Double.MAX_VALUE &&
			yval != Double.MAX_VALUE &&
			xval != dataObject.getHoleValue() &&
			yval != dataObject.getHoleValue()) {
			//angle
			theta = JCChartUtil.getRadarAngle(2,
				numPts,
				point - firstPoint,
				xaxis.isReversed());
			thetaEditPoint = theta;
			// The perpendicular is placed at the outer edge of the plot, which is the axis minimum
			// when the y axis is reversed.
			if(yaxis.isReversed()) {
				r = yaxis.min.value;
			} else {
				r = yaxis.max.value;
			}

			// Points a quarter turn either side of the spoke at the same radius lie opposite each
			// other, so the line joining them crosses the spoke at right angles through the
			// centre.
			Point perp1 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,
				(theta + (Math.PI / 2.0))), r, true);
			Point perp2 = yaxis.toPixelPolar(JCChartUtil.boundAngle(2,
				(theta - (Math.PI / 2.0))), r, true);
			perpendicular = new Line2D.Double(perp1.x, perp1.y, perp2.x, perp2.y);
		}

		// Neighbours wrap around the circle: with range 0..5, point 0 takes 5 as its previous
		// point, and point 5 takes 0 as its next.
		int ptm1 = ((point - 1) < firstPoint ? lastPoint : point - 1);

		double xvalm1 = ji.series.getX(ptm1);
		double yvalm1 = ji.series.getY(ptm1);

		if (xvalm1 != Double.MAX_VALUE &&
			yvalm1 != Double.MAX_VALUE &&
			xvalm1 != dataObject.getHoleValue() &&
			yvalm1 != dataObject.getHoleValue()) {

			theta = JCChartUtil.getRadarAngle(2,
				numPts,
				ptm1 - firstPoint, xaxis.isReversed());

			prev = yaxis.toPixelPolar(theta, yvalm1, true);
		}

		int ptp1 = ((point + 1) > lastPoint ? firstPoint : point + 1);

		double xvalp1 = ji.series.getX(ptp1);
		double yvalp1 = ji.series.getY(ptp1);

		if (xvalp1 != Double.MAX_VALUE &&
			yvalp1 != Double.MAX_VALUE &&
			xvalp1 != dataObject.getHoleValue() &&
			yvalp1 != dataObject.getHoleValue()) {
			theta = JCChartUtil.getRadarAngle(2,
				numPts,
				ptp1 - firstPoint,
				xaxis.isReversed());

			next = yaxis.toPixelPolar(theta, yvalp1, true);
		}
	}

	void showEdit(JCDataIndex ji, int pix_x, int pix_y) {
		if (ji == null || (ji.dataView != dataObject) || perpendicular == null) return;
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
		// The signed distance from the perpendicular becomes the new radius value; a relativeCCW
		// of -1 makes it negative.
		double d = perpendicular.ptLineDist(pix_x, pix_y);
		int side = perpendicular.relativeCCW(pix_x, pix_y);
		double val = (side == -1 ? -1.0 * d : d);
		JCAxis axis = ji.dataView.getYAxis();
        last = axis.toPixelPolar(thetaEditPoint, val, false);
		chartArea.drawRubberLine(prev, last);
		chartArea.drawRubberLine(last, next);
	}

}  // RadarChartDraw
