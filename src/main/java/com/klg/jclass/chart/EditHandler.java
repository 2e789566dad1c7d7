package com.klg.jclass.chart;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Drags a data point to a new value. The press picks the nearest point; while dragging, the
 * drawable of the point's data view shows the edit (startEdit, showEdit); on release its endEdit
 * gives the point the value under the mouse. JCChart starts this action only when user changes
 * are allowed.
 */
public class EditHandler extends ActionHandler {

    /** The point being edited, or null. */
    protected JCDataIndex	editIndex = null;
    /** The drawable of the edited point's data view. */
    protected ChartDraw	draw = null;

    protected EditHandler() {
    }

    protected void start(int x, int y) {
        JCDataIndex di = parent.pick(new Point(x, y), null, -1);
        // A press away from any data point starts nothing; editIndex stays null, so animate and
        // end do no editing.
        if (di == null || di.series == null || di.dataView == null) {
            return;
        }
        parent.setInAction(true);
        editIndex = di;
        draw = parent.getDrawable(di.dataView);
        // The drawable is fetched once at the press and used for the whole drag.
        draw.startEdit(editIndex);
    }

    protected void animate(int x, int y) {
        if (editIndex == null)
            return;
        Rectangle da = parent.getDrawingArea();
        // The drawable works in drawing-area coordinates, so the mouse position is moved by the
        // area's origin.
        draw.showEdit(editIndex, x - da.x, y - da.y);
    }

    protected void reanimate(int x, int y) {
    }

    protected void end(int x, int y) {
        parent.setInAction(false);
        if (editIndex == null)
            return;
        Rectangle da = parent.getDrawingArea();
        draw.endEdit(editIndex, x - da.x, y - da.y);
        // This is cleared so a later press that misses a point leaves nothing to edit.
        editIndex = null;
        // The data may have new limits, and the rubber band must go.
        parent.setChanged(true, 2);
    }
}
