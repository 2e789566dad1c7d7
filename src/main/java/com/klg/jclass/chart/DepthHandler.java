package com.klg.jclass.chart;

import java.awt.Point;

/**
 * Changes the chart area's 3D depth by dragging the mouse sideways: the depth, in percent of the
 * width, grows by the share of the plot width dragged to the right and shrinks to the left.
 */
public class DepthHandler extends ActionHandler {

    /** The largest depth, in percent of the width; the smallest is 0 (flat). */
    static final int MAX_DEPTH = 100;

    protected Point	last = null;

    protected DepthHandler() {
    }

    protected void start(int x, int y) {
        parent.setInAction(true);
        last = new Point(x, y);
    }

    protected void animate(int x, int y) {
        if (last == null)
            return;
        // Whole percents only; last moves on only after a change, so small drags add up.
        int p = (100 * (x - last.x)) / parent.getPlotRect().width;
        if (p != 0) {
            // The depth is kept within 0..MAX_DEPTH.
            parent.setDepth(Math.max(0, Math.min(MAX_DEPTH, parent.getDepth() + p)));
            last.x = x;
        }
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        // In fast-action mode, redraw once more when the drag ends.
        if (parent.getFastAction()) {
            parent.setChanged(true, 2);
        }
    }
}
