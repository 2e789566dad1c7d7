/*
 * Pans the chart's action axes with a mouse drag. start picks one horizontal and one vertical axis
 * and records their ranges. animate turns each drag step into whole percents of the plot size and
 * shifts the axes by that share of the recorded range. end clears the in-action state.
 */
package com.klg.jclass.chart;

import java.awt.Point;

public class TranslateHandler extends ActionHandler {

    protected JCAxis	xAxis;
    protected JCAxis	yAxis;
    protected Point	last = null;
    protected double	xRange;
    protected double	yRange;

    protected TranslateHandler() {
    }

    protected void start(int x, int y) {
      JCAxis x_act = parent.getHorizActionAxis();
      JCAxis y_act = parent.getVertActionAxis();
      // Two action axes with the same orientation cannot be panned independently, so the drag is
      // refused with an error.
      if (x_act != null && y_act != null && x_act.isVertical() == y_act.isVertical()){
	ErrorDialog.raise(parent.getParent(), JCChartBundle.string("com.klg.jclass.chart.Key45", parent.getLocale()));
	return;
      }
      parent.setInAction(true);
      last = new Point(x, y);
      if (x_act != null) {
        if (x_act.isVertical()) {
            yAxis = x_act;
        } else {
            xAxis = x_act;
        }
      }
      if (y_act != null) {
        if (y_act.isVertical()) {
            yAxis = y_act;
        } else {
            xAxis = y_act;
        }
      }
      if (xAxis != null && xAxis.editable && getChart() != null) {
            getChart().translateStart(xAxis);
      }
      if (yAxis != null && yAxis.editable && getChart() != null) {
            getChart().translateStart(yAxis);
      }
      // Ranges are captured once, so each percent moves the axis by the same amount for the whole
      // drag.
      if (xAxis != null) {
          xRange = xAxis.range();
      }
      if (yAxis != null) {
          yRange = yAxis.range();
      }
    }

    protected void animate(int x, int y) {
        if (last == null)
            return;
        boolean changeit = false;
        JCChart chart = getChart();
        if (xAxis != null && xAxis.editable) {
            // Integer division truncates: on a 400-pixel plot a 10-pixel drag gives 2 percent,
            // while a 3-pixel drag gives 0 and moves nothing.
            int p = (100 * (last.x - x)) / parent.getPlotRect().width;
            if (p != 0) {
                double dval = (p * xRange) / 100.0;
                if (chart != null)
                    chart.translate(dval, xAxis, false);
                changeit = true;
                // last moves only after a shift, so small moves add up until they reach a full
                // percent.
                last.x = x;
            }
        }

        if (yAxis != null && yAxis.editable) {
            // Screen y grows downward, so the difference is taken the opposite way from x.
            int p = (100 * (y - last.y)) / parent.getPlotRect().height;
            if (p != 0) {
                double dval = (p * yRange) / 100.0;
                if (chart != null)
                    chart.translate(dval, yAxis, false);
                changeit = true;
                last.y = y;
            }
        }

        if (changeit) {
            parent.setChanged(true, 2);
        }
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        // With fast action, the chart is marked changed once more after the drag ends.
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }
}
