package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Turns the 3D view by dragging the mouse: a horizontal drag changes the chart area's rotation,
 * a vertical one its elevation. A drag across the whole plot sweeps the whole range of the angle.
 */
public class RotateHandler extends ActionHandler {

    /** The smallest rotation and elevation, in degrees. */
    static final int MIN_ANGLE = -45;
    /** The largest rotation and elevation, in degrees. */
    static final int MAX_ANGLE = 45;

    protected Point	last = null;

    protected RotateHandler() {
    }

    protected void start(int x, int y) {
        parent.setInAction(true);
        // The reference point of the drag; animate does nothing until start sets it.
        last = new Point(x, y);
        if (getChart() != null) {
            getChart().rotateStart();
        }
    }

    protected void animate(int x, int y) {
        if (last == null)
            return;
        Rectangle plot = parent.getPlotRect();
        int range = MAX_ANGLE - MIN_ANGLE;
        boolean changeit = false;
        // Whole degrees only; last moves on only after a change, so small drags add up.
        int dr = ((x - last.x) * range) / plot.width;
        // The plot width and height must not be zero.
        if (dr != 0) {
            parent.setRotation(bound(parent.getRotation() + dr));
            last.x = x;
            changeit = true;
        }
        // Screen y grows downward, so dragging up raises the elevation.
        int de = ((last.y - y) * range) / plot.height;
        if (de != 0) {
            parent.setElevation(bound(parent.getElevation() + de));
            last.y = y;
            changeit = true;
        }
        if (changeit && getChart() != null) {
            getChart().rotate();
        }
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        if (getChart() != null) {
            getChart().rotateEnd();
        }
        // In fast-action mode, redraw once more when the drag ends.
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }

    private static int bound(int angle) {
        // Example: rotation 40 plus a drag of 10 gives 45, not 50.
        return Math.max(MIN_ANGLE, Math.min(MAX_ANGLE, angle));
    }
}
