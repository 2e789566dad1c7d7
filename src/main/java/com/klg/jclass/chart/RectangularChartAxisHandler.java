/*
 * Draws tick marks and measures annotation size for a straight horizontal or vertical axis,
 * leaving the value-to-pixel mapping to subclasses. drawTickMark converts a label's value with the
 * integer or the double mapping, as the parent axis chooses, and passes it to the matching
 * drawTick overload, so both overloads draw the same line. getAnnoExtent grows a preferred size to
 * fit one label.
 */
package com.klg.jclass.chart;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

abstract class RectangularChartAxisHandler extends AxisHandler {


    protected void drawTickMark(Graphics g, JCValueLabel vl, int otherAxisLoc) {
        int loc;

        if (vl == null) return;

        JCAnno anno = vl.getAnno();
        if (anno != null && anno.getDrawTicks()) {
            int precision = anno.getPrecision();
            // Values just outside the axis range by less than a tolerance derived from the
            // annotation precision still get a tick, so rounding does not drop the end ticks.
            double tolerance = JCChartUtil.calcError(precision);
            double value = vl.getValue();
            if (parent.usingDoublePixels) {
                double locD = parent.toPixelDouble(value);
                if (value >= parent.min.value - tolerance &&
                        value <= parent.max.value + tolerance) {

                    drawTick(g, otherAxisLoc, locD, anno);
                }
            }
            else {
                loc = parent.toPixel(value);
                if (value >= parent.min.value - tolerance &&
                        value <= parent.max.value + tolerance) {

                    drawTick(g, otherAxisLoc, loc, anno);
                }
            }
        }
    }

    protected void drawTick (Graphics g, int otherAxisLoc, int axisLoc, JCAnno anno) {
        int innerExtent = (int)Math.round(getInnerExtent(anno));
        int outerExtent = (int)Math.round(getOuterExtent(anno));
        // the units may need to be the other way
        if (parent.reversed) {
            innerExtent = -innerExtent;
            outerExtent = -outerExtent;
        }

        // Drawing on a copy keeps the colour change off the caller's Graphics.
        Graphics dg = g.create();
        dg.setColor(getTickColor(anno));
        // A vertical axis gets a horizontal tick at the value's y, reaching the inner extent to
        // one side of the other axis's location and the outer extent to the other side; a
        // horizontal axis gets the vertical equivalent.
        if (parent.i_vertical)
            dg.drawLine(otherAxisLoc + innerExtent, axisLoc, otherAxisLoc - outerExtent, axisLoc);
        else
            dg.drawLine(axisLoc, otherAxisLoc - innerExtent, axisLoc, otherAxisLoc + outerExtent);
        dg.dispose();
    }

    protected void drawTick (Graphics g, int otherAxisLoc, double axisLoc, JCAnno anno) {
        double innerExtent = getInnerExtent(anno);
        double outerExtent = getOuterExtent(anno);
        // the units may need to be the other way
        if (parent.reversed) {
            innerExtent = -innerExtent;
            outerExtent = -outerExtent;
        }

        Graphics2D dg = (Graphics2D) g.create();
        dg.setColor(getTickColor(anno));
        if (parent.i_vertical)
            dg.draw(new Line2D.Double(otherAxisLoc + innerExtent, axisLoc, otherAxisLoc - outerExtent, axisLoc));
        else
            dg.draw(new Line2D.Double(axisLoc, otherAxisLoc - innerExtent, axisLoc, otherAxisLoc + outerExtent));
        dg.dispose();
    }

    void getAnnoExtent(Dimension preferredSize, double value, int precision) {
        Dimension d = getAnnoDimension(value, precision);
        XYProjection pr;
        int tmp;

        if (d == null)
            return;
        // For rotation 4, the label's box is projected through the rotation angle, and the width
        // and the height each grow only when the projection's sum is larger.
        if ( this.parent.annotationRotation == 4 ) {
            double deg = parent.getAnnotationRotationAngle(2);
            pr = parent.getAnnotationHandler().getXYProjection(d.width, d.height, deg);
            tmp = (int) Math.round(pr.x1 + pr.x2);
            if (preferredSize.width < tmp)
                preferredSize.width = tmp;

            tmp = (int) Math.round(pr.y1 + pr.y2);
            if (preferredSize.height < tmp)
                preferredSize.height = tmp;
        } else {
            getAnnotationExtent(preferredSize, value, precision);
        }
    }

    abstract double toPixelDouble(double value);
    abstract int toPixel(double value);
    abstract double toData(int pixel);
}
