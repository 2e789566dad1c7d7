/*
 * Lays out, measures and thins out the value labels of one axis of a polar or radar chart. The
 * parent axis's i_vertical flag picks the behaviour: a vertical (radial) axis places each label
 * beside the spoke at yAxisAngle, at the pixel distance its value scales to, while the other
 * (theta) axis places labels on a ring just outside the plot radius. After the base class decides
 * visibility, checkValueAnnotations hides labels that overlap and lays out again. On a radial axis
 * it also hides labels that collide with the theta axis's labels. A radar theta axis builds its
 * own labels, one per data point at evenly spaced angles.
 */
package com.klg.jclass.chart;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Annotation handler for an axis of a polar or radar chart; each method branches on the parent's
 * chart type and on parent.i_vertical.
 */
class CircularChartAnnoHandler extends AnnotationHandler {

    /**
     * Pixel gap beyond the polar radius at which theta labels sit; each theta layout overwrites it
     * with the label extent, so 4 holds only until the first layout.
     */
    int thetaAxisLabelOffset = 4;

    CircularChartAnnoHandler(JCAxis parent) {
        super(parent);
    }

    //
    // returns the bounding rectangle of the polar annotations
    //
    protected AnnoBoundsInfo getPolarAnnotationBounds() {
        AnnoBoundsInfo result = null;
        // Sentinels ensure the first visible label sets all four extremes; the result is the union
        // of the visible label boxes.
        int minx = Integer.MAX_VALUE;
        int miny = Integer.MAX_VALUE;
        int maxx = Integer.MIN_VALUE;
        int maxy = Integer.MIN_VALUE;

        JCValueLabel minxlabel = null;
        JCValueLabel maxxlabel = null;
        JCValueLabel minylabel = null;
        JCValueLabel maxylabel = null;

        // If either end of the visible range lies outside valueLabels, nothing is measured and
        // null is returned, so callers must handle null.
        int firstLabel = firstVisibleLabel();
        int lastLabel = lastVisibleLabel();

        // there needs to be a label for this chart to calculate this..
        if (firstLabel >= 0 &&
            firstLabel < valueLabels.size() &&
            lastLabel >= 0 &&
            lastLabel < valueLabels.size()) {
            for (int i = firstLabel; i <= lastLabel; i++) {
                JCValueLabel lbl = (JCValueLabel)valueLabels.elementAt(i);
                // Recalculated before reading left, top, width and height, so the extents match
                // the label's current text and placement.
                lbl.label.recalc();
                if (minx > lbl.label.left.value) {
                    minx = lbl.label.left.value;
                    minxlabel = lbl;
                }
                if (miny > lbl.label.top.value) {
                    miny = lbl.label.top.value;
                    minylabel = lbl;
                }
                // Right and bottom edges are left plus width and top plus height; labels at left
                // 10 width 30 and left 50 width 20 give x 10 and width 60.
                if (maxx < lbl.label.left.value + lbl.label.width.value) {
                    maxx = lbl.label.left.value + lbl.label.width.value;
                    maxxlabel = lbl;
                }
                if (maxy < lbl.label.top.value + lbl.label.height.value) {
                    maxy = lbl.label.top.value + lbl.label.height.value;
                    maxylabel = lbl;
                }
            }
            result = new AnnoBoundsInfo();
            result.x = minx;
            result.y = miny;
            result.width = maxx - minx;
            result.height = maxy - miny;
            // Keeps the label that set each edge, along with the box itself.
            result.valueLabelMinBoundsX = minxlabel;
            result.valueLabelMaxBoundsX = maxxlabel;
            result.valueLabelMinBoundsY = minylabel;
            result.valueLabelMaxBoundsY = maxylabel;
        }

        return result;
    }

    /**
     * Full turn in the given unit code: 2 gives 2π, 3 gives 400, and any other code falls back to
     * 360.
     */
    protected double getCircumference(int angleUnit) {
        double circumference;

        switch (angleUnit) {
        case 2: // radians
            circumference = 2 * Math.PI;
            break;
        case 3: // gradians
            circumference = 400;
            break;
        default:
            circumference = 360;
            break;
        }
        return circumference;
    }

    /**
     * True only for the non-vertical axis of a polar or radar chart, which is the angular axis.
     */
    private boolean isPolarRadarThetaAxis() {
        return (parent.isPolar() || parent.isRadar())
                && !parent.i_vertical;
    }

    private void layoutPolar(ChartText cl, double value, int offset) {
        // Recalculated first so both layouts read the label's current width and height.
        cl.recalc();
        if (parent.i_vertical) {
            layoutPolarRAxis(cl, value, offset);
        }
        else {
            layoutPolarThetaAxis(cl, value, offset);
        }
    }

    /**
     * The offset is taken as a distance perpendicular to the spoke, so the label anchor sits at
     * hypotenuse sqrt(offset² + radius²) and angle asin(offset / hypotenuse) off the axis angle;
     * offset 3 and radius 4 give polarRadius 5 and an angle of about 0.64 rad.
     */
    private void layoutPolarRAxis(ChartText cl, double value, int offset) {
        Point loc = null;
        JCAxis rAxis = (parent.i_vertical) ?
            parent : parent.otherAxis;
        JCAxis thetaAxis = (parent.i_vertical) ?
            parent.otherAxis : parent;
        // Radius is the pixel distance from the axis start to the value, with both ends passed
        // through log10 on a log axis; when reversed it is measured down from max, so max lands at
        // radius 0.
        double radius = Double.MAX_VALUE;
        if (parent.isLogarithmic()) {
            double logValue = JCChartUtil.log10(value);
            if(rAxis.isReversed())
                radius =
                    parent.applyDataToPixelScaling(JCChartUtil.log10(parent.max.value)) -
                    parent.applyDataToPixelScaling(logValue);
            else
                radius =
                    parent.applyDataToPixelScaling(logValue) -
                    parent.applyDataToPixelScaling(JCChartUtil.log10(parent.min.value));
        }
        else {
            if(rAxis.isReversed())
                radius = parent.applyDataToPixelScaling(parent.max.value) -
                    parent.applyDataToPixelScaling(value);
            else
                radius = parent.applyDataToPixelScaling(value) -
                    parent.applyDataToPixelScaling(parent.min.value);
        }
        double originAngle = parent.yAxisAngle;
        // Fraction of a full turn that the axis angle lies from originBase, worked in radians
        // (unit 2); it selects the branch in the anchor switch below.
        double origin = JCChartUtil.getAngleRatio(
            2,
            originAngle, parent.polarAxisParams.originBase, false);

        double polarRadius = Math.sqrt(offset * offset + radius * radius);
        double angle = 0.0;
        // With offset and radius both 0 the asin would divide by zero, so the angle stays 0.
        if (polarRadius != 0.0) {
            angle = Math.asin(offset / polarRadius);
            // A reversed theta axis turns the offset the other way round the centre.
            if(thetaAxis.reversed)
                angle = -angle;
        }

        // Anchor 1 and 2 put the label on opposite sides of the spoke, and any other value centres
        // it on the value point. Within each, bands within 1/16 of 0, 0.5 and 1 centre the text
        // horizontally, and the bands between centre it vertically. The band between 0.5625 and
        // 0.9375 uses the opposite sign of angle from the rest of its case.
        switch (anchor) {
        case 1:
            if(origin <= 0.0625) {
                loc = parent.toPixelPolar(originAngle - angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
            }
            else if(origin > 0.0625 && origin < 0.4375) {
                loc = parent.toPixelPolar(originAngle - angle, polarRadius, false);
                loc.y = loc.y - (cl.getHeight() / 2);
            }
            else if(origin >= 0.4375 &&
                    origin <= 0.5625) {
                loc = parent.toPixelPolar(originAngle - angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
                loc.y = loc.y - cl.getHeight();
            }
            else if(origin > 0.5625 && origin < 0.9375) {
                loc = parent.toPixelPolar(originAngle + angle, polarRadius, false);
                loc.y = loc.y - (cl.getHeight() / 2);
            }
            else if(origin >= 0.9375) {
                loc = parent.toPixelPolar(originAngle - angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
            }
            break;
        case 2:
            if(origin <= 0.0625) {
                loc = parent.toPixelPolar(originAngle + angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
                loc.y = loc.y - cl.getHeight();
            }
            else if(origin > 0.0625 && origin < 0.4375) {
                loc = parent.toPixelPolar(originAngle + angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth();
                loc.y = loc.y - cl.getHeight() / 2;
            }
            else if(origin >= 0.4375 &&
                    origin <= 0.5625) {
                loc = parent.toPixelPolar(originAngle + angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
            }
            else if(origin > 0.5625 && origin < 0.9375) {
                loc = parent.toPixelPolar(originAngle - angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth();
                loc.y = loc.y - cl.getHeight() / 2;
            }
            else if(origin >= 0.9375) {
                loc = parent.toPixelPolar(originAngle + angle, polarRadius, false);
                loc.x = loc.x - cl.getWidth() / 2;
                loc.y = loc.y - cl.getHeight();
            }
            break;
        default:
            loc = parent.toPixelPolar(originAngle, polarRadius, false);
            loc.x -= cl.getWidth() / 2;
            loc.y -= cl.getHeight() / 2;
            break;
        }
        cl.setLocation(loc.x, loc.y);
    }

    private void layoutPolarThetaAxis(ChartText cl, double value,
                                      int offset) {
        // Stored so the field reflects the extent used for the most recent theta label.
        thetaAxisLabelOffset = offset;
        double xadj = 0.0;
        double yadj = 0.0;
        double h = cl.getHeight();
        // The label value is in the chart's angle unit; it is converted to radians, since
        // toPixelPolar is always called here with radians.
        double theta = JCChartUtil.convertAngle(
            parent.chartArea.getAngleUnit(),
            2,
            value);
        Point loc = parent.toPixelPolar(theta,
            (int)Math.round(parent.polarAxisParams.radius) + thetaAxisLabelOffset, false);

        JCAxis thetaAxis = (parent.i_vertical) ?
            parent.otherAxis : parent;
        // p is the label's fraction of a turn from originBase, honouring reversal; it drives the
        // box shifts below. The int casts truncate the y shifts.
        double p = JCChartUtil.getAngleRatio(
            2,
            theta,
            parent.polarAxisParams.originBase, thetaAxis.isReversed());

        // Worked cases with height h and width w: p 0 gives yadj -h/2 and xadj 0; p 0.25 gives
        // yadj -h and xadj -w/2; p 0.5 gives yadj -h/2 and xadj -w; p 0.75 gives yadj 0 and xadj
        // -w/2. Only the exact quarter points centre horizontally.
        if(p <= 0.25 || p >= 0.75) {
            if(p <= 0.25)
                yadj = (int)(2 * h * (-p - 0.25));
            else
                yadj = (int)(2 * h * (1 - p) - h / 2);

            if (p < 0.25 || p > 0.75)
                xadj = 0;
            else
                xadj = -cl.getWidth() / 2;
        }
        else if(p <= 0.5) {
            yadj = (int)(2 * h * (-1 + p) + h / 2);
            xadj = -cl.getWidth();
        }
        else {
            yadj = (int)(2 * h * (p - 0.75));
            xadj = -cl.getWidth();
        }
        cl.setLocation((int)(loc.x + xadj), (int)(loc.y + yadj));

    }

    /**
     * Rebuilds valueLabels from the view's point labels, one for each non-null label in the
     * first-to-last point range. Each label's value is series 0's x at that index. If the range is
     * null, valueLabels is left untouched.
     */
    private void makePointLabelsRadar(ChartDataView dv) {
        if (dv != null) {
            int[] indices = ChartDataView.getFirstLastPoints(dv);
            if (indices != null) {
                valueLabels = new Vector<>();
                ChartDataViewSeries s = dv.getSeries(0);

                // Clipped so a point-label list shorter than the point range never indexes past
                // its end.
                int last = Math.min(indices[1],
                                  dv.getPointLabels().size() - 1);

                for (int j = indices[0]; j <= last; j++) {
                    String pointLabel = (String)dv.getPointLabels().get(j);
                    if (pointLabel != null) {
                        JCValueLabel vl = new JCValueLabel(
                            s.getX(j), pointLabel, parent);
                        vl.setDataIndex(new JCDataIndex(dv, null, -1, j));
                        // Without anno ticks, every label takes the axis's default tick settings.
                        if (!parent.useAnnoTicks) {
                            vl.anno = parent.getDefaultTicks();
                        }
                        vl.label.setRotation(parent.annotationRotation);
                        vl.setParent(parent);
                        valueLabels.addElement(vl);
                    }
                }
            }
        }
    }


    //
    // Creates the autogenerated radar annotation for the theta-axis
    //
    private void makeValueAnnotationsRadar(ChartDataView chartData,
                                           JCAnno auto)
    {
        if (chartData != null){
            int[] indices = ChartDataView.getFirstLastPoints(chartData);
            if (indices != null) {
                double angle;

                // One label per point in the range, whose text is the 0-based index rather than a
                // point label; four points give labels "0" to "3" at four evenly spaced angles.
                // Labels are appended, so the caller must reset valueLabels first, as
                // makeValueAnnotations does.
                int labelCount = indices[1] - indices[0] + 1;
                // make the labels

                for(int i = 0; i < labelCount; i++) {
                    // angle position of label: based on the number of indices
                    angle = JCChartUtil.getRadarAngle(parent.getChartArea().getAngleUnit(),
                                                        labelCount, i, false);
                    JCValueLabel vl = new JCValueLabel(angle, Integer.toString(i), parent);
                    vl.setParent(parent);
                    vl.setAnno(auto);

                    // add the labels
                    valueLabels.addElement(vl);
                }
            }
        }
    }

    private int getFontAscent(ChartText annotation) {
        // -1 signals that no font metrics were available, and callers fall back to the full label
        // height.
        int ascent = -1;
        FontMetrics fm = annotation.getFontMetrics(annotation.getFont());
        if (fm != null) {
            ascent = fm.getAscent();
        }
        return ascent;
    }

    private boolean isOverlapping(ChartText ann1, ChartText ann2) {
        boolean overlapping = false;
        // Null or hidden labels never count as overlapping. Height is only the ascent, so descent
        // and any further lines are ignored.
        if (ann1 != null && ann1.visible &&
            ann2 != null && ann2.visible) {
            // calculate first line's bounds
            int height1 = getFontAscent(ann1);
            if (height1 < 0) {  // just in case something goes wrong
                height1 = ann1.getHeight();
            }
            Rectangle rect1 = new Rectangle(
                ann1.getLeft(), ann1.getTop(),
                ann1.getWidth(), height1);
            // calculate second line's bounds
            int height2 = getFontAscent(ann2);
            if (height2 < 0) {  // just in case something goes wrong
                height2 = ann2.getHeight();
            }
            Rectangle rect2 = new Rectangle(
                ann2.getLeft(), ann2.getTop(),
                ann2.getWidth(), height2);
            overlapping = rect1.intersects(rect2);
        }
        return overlapping;
    }

    protected void checkValueAnnotations() {
        // Applies only to a polar theta axis. Each visible label is compared with the next, and
        // the next one is hidden if they overlap. A hidden label then fails the visibility check
        // when its turn comes, so the label after it is not compared with it.
        if (parent.isPolar() && !parent.i_vertical) {
            //
            // Check if annotations are overlapping
            //
            ChartText a;
            ChartText b;
            for (int i = 0; i < valueLabels.size() - 1; i++) {
                JCValueLabel vl = (JCValueLabel)valueLabels.elementAt(i);
                a = vl.getChartText();
                if (a.visible) {
                    vl = (JCValueLabel)valueLabels.elementAt(i+1);
                    b = vl.getChartText();
                    if (b.visible) {
                        if (isOverlapping(a, b)) {
                            b.visible = false;
                        }
                    }
                }
            }
            // The circle closes: the last label (360 degrees) meets the first (0).
            int n = valueLabels.size();
            // The last label is hidden if it meets the first, because they are adjacent round the
            // circle.
            if (n > 1 && isOverlapping(((JCValueLabel)valueLabels.elementAt(0)).getChartText(),
                                       ((JCValueLabel)valueLabels.elementAt(n - 1)).getChartText())) {
                ((JCValueLabel)valueLabels.elementAt(n - 1)).getChartText().visible = false;
            }
            layout();
        }
        else {
            super.checkValueAnnotations();
            // Runs after the base check, so only labels still visible there are tested against
            // theta labels.
            hideUnderThetaLabels();
        }
    }

    // A radial label that runs into a theta (spoke) label is hidden.
    private void hideUnderThetaLabels() {
        JCAxis theta = parent.otherAxis;
        // Acts only on a vertical axis whose other axis also uses this handler; the theta labels
        // win, and the radial label is hidden.
        if (!parent.i_vertical || theta == null || !(theta.getAnnotationHandler() instanceof CircularChartAnnoHandler)) {
            return;
        }
        Vector others = theta.getAnnotationHandler().valueLabels;
        for (int i = 0; i < valueLabels.size(); i++) {
            ChartText a = ((JCValueLabel)valueLabels.elementAt(i)).getChartText();
            // The inner loop stops once the label is hidden, so later theta labels cannot make it
            // visible again.
            for (int j = 0; j < others.size() && a.visible; j++) {
                a.visible = !isOverlapping(a, ((JCValueLabel)others.elementAt(j)).getChartText());
            }
        }
    }

    protected void layout() {
        int vLabelSize = valueLabels.size();

        for (int i = 0; i < vLabelSize; i++) {
            JCValueLabel l = (JCValueLabel)valueLabels.elementAt(i);
            JCAnno anno = l.getAnno();
            // Falls back to a 4-pixel extent when the label has no anno.
            int extent = (anno != null) ? anno.getLabelExtent() : 4;

            // On a log axis, labels with non-positive values are skipped because log10 is
            // undefined, except on theta axes, whose values are angles.
            if (!parent.isLogarithmic() || l.value > 0 ||
                ((parent.isPolar() || parent.isRadar())
                 && !parent.i_vertical)) {
                if (parent.isPolar() || (parent.isRadar() && parent.i_vertical)) {
                    layoutPolar(l.label, l.value, extent);
                }
                else if (parent.isRadar() && !parent.i_vertical) {
                    // Radar theta labels are placed by their index among vLabelSize labels, not by
                    // their stored value, so they match the evenly spaced spokes.
                    double angle = JCChartUtil.getRadarAngle(parent.chartArea.getAngleUnit(),
                                                   vLabelSize, i, false);
                    layoutPolar(l.label, angle, extent);
                }
            }
        }
    }

    /**
     * Returns true after hiding a label below the axis minimum. Theta-axis labels are never hidden
     * or skipped here.
     */
    protected boolean skipToNext(JCValueLabel l) {
        boolean looping = false;
        if (!isPolarRadarThetaAxis()) {
            if (l.value < parent.min.value) {
                l.getChartText().visible = false;
                looping = true;
            }
        }
        return looping;
    }

    /**
     * On other axes, a label above the maximum is hidden and true is returned. On a theta axis
     * every label is forced visible and true is always returned.
     */
    protected boolean jumpToNext(JCValueLabel l) {
        boolean looping = false;
        ChartText ann = l.getChartText();
        if (!isPolarRadarThetaAxis()) {
            if (l.value > parent.max.value) {
                ann.visible = false;
                looping = true;
            }
        }
        else {
            ann.visible = true;
            looping = true;
        }
        return looping;
    }

    protected void checkUserProvidedAnnotations(){
        checkUserProvidedLabels();
    }

    protected void makePointLabels(ChartDataView dv) {
        // Point labels are always built from the view's point labels, whatever the chart type.
        makePointLabelsRadar(dv);
    }

    protected void makeValueAnnotations(ChartDataView chartData)
    {
        // the radar theta-axis gets its own annotations
        if (parent.isRadar() && !parent.i_vertical) {
            // make the vector
            valueLabels = new Vector<>();
            // Fresh vector first, because makeValueAnnotationsRadar only appends; the labels use
            // the axis's default labels anno.
            makeValueAnnotationsRadar(chartData, parent.getDefaultLabels());
        }
        else {
            super.makeValueAnnotations(chartData);
        }
    }

}
