package com.klg.jclass.chart;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Builds the labels of an axis for its annotation method (0 Value, 1 Value_Labels, 2
 * Time_Labels, 3 Point_Labels), decides which are shown and places them. This class lays out a
 * rectangular axis; CircularChartAnnoHandler lays out polar and radar axes.
 */
class AnnotationHandler {

    JCAxis parent;
    /** The labels being laid out and drawn. */
    Vector valueLabels = new Vector();
    /** The user's value labels (annotation method 1). */
    Vector userValueLabels = new Vector();
    /**
     * Side of the axis line the labels go on: 1 away from the plot, 2 into it; other values
     * centre them on the line.
     */
    int anchor = 1;

    AnnotationHandler(JCAxis parent) {
        this.parent = parent;
    }

    /**
     * Builds, shows or hides, and places the labels for the axis's annotation method.
     * @param dv the data view whose point labels method 3 uses
     */
    void recalc(ChartDataView dv) {
        switch (parent.annotationMethod) {
        case 1:
            checkUserProvidedAnnotations();
            break;
        case 2:
            makeTimeAnnotations();
            break;
        case 3:
            makePointLabels(dv);
            break;
        default:
            makeValueAnnotations(dv);
            break;
        }
        // Labels must be placed before the overlap check, which compares their positions.
        layout();
        checkValueAnnotations();
    }

    /**
     * Length along the axis taken by a w x h box turned by the angle.
     */
    int calcRotatedAnnoSpacing(int w, int h, double angle) {
        // Angle in radians. Example: a 40 x 10 box at 90 degrees takes 40 along a vertical axis
        // and 10 along a horizontal one.
        XYProjection pr = getXYProjection(w, h, angle);
        if (parent.i_vertical) {
            return (int)Math.round(pr.y1 + pr.y2);
        }
        return (int)Math.round(pr.x1 + pr.x2);
    }

    /**
     * Projects a w x h box turned by the angle on the axes.
     */
    XYProjection getXYProjection(int w, int h, double angle) {
        XYProjection pr = new XYProjection();
        // Absolute values keep the extents non-negative in every quadrant. Example: 40 x 10 at 30
        // degrees gives a 40 x 29 bounding box (39.6 and 28.7 rounded).
        double c = Math.abs(Math.cos(angle));
        double s = Math.abs(Math.sin(angle));
        pr.x1 = w * c;
        pr.x2 = h * s;
        pr.y1 = w * s;
        pr.y2 = h * c;
        return pr;
    }

    /**
     * Returns the largest turned box of the labels (the user's value labels for method 1).
     */
    Dimension getMaxRotatedAnnoDimensions() {
        // Stays 0 x 0 when there are no labels.
        Dimension d = new Dimension();
        Vector list = parent.annotationMethod == 1 ? userValueLabels : valueLabels;
        double angle = parent.getAnnotationRotationAngle(2);
        for (int i = 0; i < list.size(); i++) {
            JCValueLabel vl = (JCValueLabel)list.elementAt(i);
            ChartText t = vl.getChartText();
            // A label not yet on a chart is put on this axis before it is measured.
            if (t.getParentChart() == null) {
                vl.setParent(parent);
            }
            t.recalc();
            XYProjection pr = getXYProjection(t.getWidth(), t.getHeight(), angle);
            d.width = Math.max(d.width, (int)Math.round(pr.x1 + pr.x2));
            d.height = Math.max(d.height, (int)Math.round(pr.y1 + pr.y2));
        }
        return d;
    }

    /**
     * Returns the index, in the axis's generated marks, of the labelled mark with the highest
     * value within the axis range; -1 if there is none.
     */
    int getMaxVisibleLabel() {
        List marks = parent.getAnnotations();
        int best = -1;
        double err = labelError();
        for (int i = 0; i < marks.size(); i++) {
            JCValueLabel vl = (JCValueLabel)marks.get(i);
            // Indexes into the axis's marks, not into valueLabels; a mark with no annotation
            // counts as drawing labels.
            if (vl.anno != null && !vl.anno.getDrawLabels()) {
                continue;
            }
            // The tolerance keeps a mark sitting on an axis end despite rounding.
            if (vl.value > parent.max.value + err || vl.value < parent.min.value - err) {
                continue;
            }
            if (best < 0 || vl.value > ((JCValueLabel)marks.get(best)).value) {
                best = i;
            }
        }
        return best;
    }

    /** Returns the index of the first shown label, or -1. */
    int firstVisibleLabel() {
        for (int i = 0; i < valueLabels.size(); i++) {
            if (((JCValueLabel)valueLabels.elementAt(i)).label.visible) {
                return i;
            }
        }
        return -1;
    }

    /** Returns the index of the last shown label, or -1. */
    int lastVisibleLabel() {
        for (int i = valueLabels.size() - 1; i >= 0; i--) {
            if (((JCValueLabel)valueLabels.elementAt(i)).label.visible) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses the user's value labels: each is put on the axis and shown when its value lies in
     * the axis range.
     */
    void checkUserProvidedLabels() {
        // A new vector, so userValueLabels keeps its order and entries; the label objects
        // themselves are shared and get this axis as parent.
        valueLabels = new Vector();
        for (int i = 0; i < userValueLabels.size(); i++) {
            JCValueLabel vl = (JCValueLabel)userValueLabels.elementAt(i);
            vl.setParent(parent);
            valueLabels.addElement(vl);
        }
        showInRange();
    }

    /**
     * Hides labels that would overlap the label shown before them along the axis.
     */
    void checkValueAnnotations() {
        ChartText last = null;
        boolean up = true;
        // Only the first and last values set the direction, so the labels must be in monotonic
        // value order; with fewer than two the walk goes forward.
        if (valueLabels.size() > 1) {
            JCValueLabel a = (JCValueLabel)valueLabels.elementAt(0);
            JCValueLabel b = (JCValueLabel)valueLabels.elementAt(valueLabels.size() - 1);
            up = b.value >= a.value;
        }
        // walk the labels in value order from the lowest
        for (int k = 0; k < valueLabels.size(); k++) {
            int i = up ? k : valueLabels.size() - 1 - k;
            ChartText t = ((JCValueLabel)valueLabels.elementAt(i)).label;
            if (!t.visible) {
                continue;
            }
            // Compared with the last label kept, so hidden labels never hide the ones after them.
            if (last != null && overlaps(last, t)) {
                t.visible = false;
            } else {
                last = t;
            }
        }
    }

    // true if two labels overlap along the axis, leaving a gap of at least 2 pixels (a radial
    // axis may run at any angle, so there the boxes themselves are compared)
    private boolean overlaps(ChartText a, ChartText b) {
        if (parent.isPolarRadar()) {
            return a.getDrawingArea().intersects(b.getDrawingArea());
        }
        if (parent.i_vertical) {
            // Example: a label at top 0, height 10 overlaps one at top 11 (under the 2-pixel gap)
            // but not one at top 12.
            return a.getTop() < b.getTop() + b.getHeight() + 2
                && b.getTop() < a.getTop() + a.getHeight() + 2;
        }
        return a.getLeft() < b.getLeft() + b.getWidth() + 2
            && b.getLeft() < a.getLeft() + a.getWidth() + 2;
    }

    /**
     * Makes the numbered labels (method 0) from the axis's generated marks whose annotation
     * draws labels.
     */
    void makeValueAnnotations(ChartDataView dv) {
        valueLabels = new Vector();
        List marks = parent.getAnnotations();
        for (int i = 0; i < marks.size(); i++) {
            JCValueLabel vl = (JCValueLabel)marks.get(i);
            if (vl.anno != null && !vl.anno.getDrawLabels()) {
                continue;
            }
            vl.setParent(parent);
            valueLabels.addElement(vl);
        }
        showInRange();
    }

    /**
     * Makes the date labels (method 2): the numbered marks with text from the time base plus
     * value times the time unit, in the axis's time format and zone.
     */
    void makeTimeAnnotations() {
        // Starts from the numbered marks, so they keep the range checks made there; only the text
        // changes.
        makeValueAnnotations(null);
        DateFormat df;
        if (parent.timeFormat != null) {
            df = new SimpleDateFormat(parent.timeFormat, parent.locale);
        } else if (parent.timeUnit >= 86400000L) {
            df = DateFormat.getDateInstance(DateFormat.SHORT, parent.locale);
        } else {
            df = DateFormat.getTimeInstance(DateFormat.SHORT, parent.locale);
        }
        df.setTimeZone(parent.getTimeZone());
        // With no time base, values count from time 0 of java.util.Date.
        long base = parent.timeBase == null ? 0L : parent.timeBase.getTime();
        for (int i = 0; i < valueLabels.size(); i++) {
            JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
            // Example: base 0, value 2.5, unit 3600000 gives 9000000 ms, 02:30 in UTC.
            Date d = new Date(base + Math.round(vl.value * parent.timeUnit));
            boolean shown = vl.label.visible;
            vl.label.setText(df.format(d), false);
            vl.label.recalc();
            // Keeps the visibility showInRange chose, whatever replacing the text did to it.
            vl.label.visible = shown;
        }
    }

    /**
     * Makes the point labels (method 3): one per point label of the data view, at the x value
     * of that point in series 0.
     */
    protected void makePointLabels(ChartDataView dv) {
        valueLabels = new Vector();
        // Without a data view the axis gets no labels.
        if (dv == null) {
            return;
        }
        int[] indices = ChartDataView.getFirstLastPoints(dv);
        List pointLabels = dv.getPointLabels();
        if (indices == null || pointLabels == null) {
            return;
        }
        ChartDataViewSeries s = dv.getSeries(0);
        // Bounded by the number of point labels. Example: points 0 to 9 with 5 labels stop at 4.
        int last = Math.min(indices[1], pointLabels.size() - 1);
        for (int j = indices[0]; j <= last; j++) {
            Object text = pointLabels.get(j);
            if (text != null) {
                JCValueLabel vl = new JCValueLabel(s.getX(j), text.toString(), parent);
                vl.setDataIndex(new JCDataIndex(dv, null, -1, j));
                // Unless the axis uses annotation ticks, each label takes the default ticks as its
                // annotation.
                if (!parent.useAnnoTicks) {
                    vl.anno = parent.getDefaultTicks();
                }
                vl.setParent(parent);
                valueLabels.addElement(vl);
            }
        }
        showInRange();
    }

    /**
     * Method 1: the user's value labels.
     */
    protected void checkUserProvidedAnnotations() {
        checkUserProvidedLabels();
    }

    // Shows the labels within the axis range and hides the others.
    private void showInRange() {
        for (int i = 0; i < valueLabels.size(); i++) {
            JCValueLabel l = (JCValueLabel)valueLabels.elementAt(i);
            if (skipToNext(l)) {
                continue;
            }
            if (jumpToNext(l)) {
                continue;
            }
            // A label with null text stays hidden even inside the range.
            l.label.visible = l.label.getText() != null;
        }
    }

    // Tolerance for a label value at the axis ends: what the precision cannot tell apart on a
    // linear axis, a hair of the bound on a log axis (whose precision is not a value step).
    private double labelError() {
        if (parent.logarithmic) {
            // Example: bounds 1 and 1000 give a tolerance of 1e-6.
            return 1e-9 * Math.max(Math.abs(parent.min.value), Math.abs(parent.max.value));
        }
        return JCChartUtil.calcError(parent.getPrecision());
    }

    /**
     * Hides a label below the axis minimum (or, on a log axis, not above zero); true if hidden.
     */
    protected boolean skipToNext(JCValueLabel l) {
        double err = labelError();
        // On a log axis, zero and negative values have no position and are always hidden.
        if (l.value < parent.min.value - err || (parent.logarithmic && l.value <= 0)) {
            l.label.visible = false;
            return true;
        }
        return false;
    }

    /**
     * Hides a label above the axis maximum; true if hidden.
     */
    protected boolean jumpToNext(JCValueLabel l) {
        double err = labelError();
        if (l.value > parent.max.value + err) {
            l.label.visible = false;
            return true;
        }
        return false;
    }

    /**
     * Places each shown label beside the axis line at its value: centred under (or over) a
     * horizontal axis, left (or right) of a vertical one, label extent pixels away from the line.
     */
    protected void layout() {
        int line = parent.linePosition();
        // labels go away from the plot: below/left when the axis line is at the plot's
        // bottom/left edge, above/right when it is at the top/right edge
        boolean farSide = parent.isLineAtFarEdge();
        // Anchor 1 gives +1, 2 gives -1, any other value 0 (centred on the line); the sign flips
        // when the line is at the far edge.
        int side = anchor == 2 ? -1 : (anchor == 1 ? 1 : 0);
        if (farSide) {
            side = -side;
        }
        for (int i = 0; i < valueLabels.size(); i++) {
            JCValueLabel l = (JCValueLabel)valueLabels.elementAt(i);
            ChartText t = l.label;
            if (!t.visible) {
                continue;
            }
            t.recalc();
            // Labels without an annotation sit 4 pixels from the line.
            int ext = l.anno != null ? l.anno.getLabelExtent() : 4;
            int w = t.getWidth();
            int h = t.getHeight();
            // Rotation 4 places the turned box, so centring and spacing use its bounding size.
            if (parent.annotationRotation == 4) {
                XYProjection pr = getXYProjection(w, h, parent.getAnnotationRotationAngle(2));
                w = (int)Math.round(pr.x1 + pr.x2);
                h = (int)Math.round(pr.y1 + pr.y2);
            }
            int pos = parent.toPixel(l.value);
            if (parent.i_vertical) {
                int y = pos - h / 2;
                int x;
                if (side > 0) {
                    x = line - ext - w;
                } else if (side < 0) {
                    x = line + ext;
                } else {
                    x = line - w / 2;
                }
                t.setLocation(x, y);
            } else {
                int x = pos - w / 2;
                int y;
                if (side > 0) {
                    y = line + ext;
                } else if (side < 0) {
                    y = line - ext - h;
                } else {
                    y = line - h / 2;
                }
                t.setLocation(x, y);
            }
        }
    }
}
