package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;

/**
 * Hit-tests the filled shapes of a chart against the picker's pixel. Shapes
 * come back to front, so a later hit replaces an earlier one.
 */
public class PickShape implements ProcessShapeModel {

    protected Picker picker;

    /**
     * Creates a hit tester.
     * @param p the picker holding the pixel and receiving the hit
     */
    public PickShape(Picker p) {
        // With a null picker, every fill does nothing.
        picker = p;
    }

    /** Does nothing: orientation does not change a hit. */
    public void updateFillOrientation(Rectangle drawRect, int orientation) {
    }

    /** Does nothing. */
    public void resetFillOrientation() {
    }

    /** Records a hit when the polygon holds the picker's pixel. */
    public void fillPolygon(Shape shape) {
        // Every hit takes the picker's current tags and distance 0, so the last shape holding the
        // pixel wins. A miss leaves the picker as it was.
        if (picker != null && shape.contains(picker.pix_x, picker.pix_y)) {
            picker.set = picker.tag_set;
            picker.point = picker.tag_point;
            picker.distance = 0;
        }
    }

    /** Same as fillPolygon. */
    public void fillPolygonShadow(Shape shape) {
        // Shadows count as hits, so a 3D wall or bottom picks its point.
        fillPolygon(shape);
    }

    /** Records a hit when the wedge holds the picker's pixel. */
    public void fillArc(double x, double y, double width, double height,
                        double startAngle, double arcAngle) {
        // PIE closure joins both ends to the centre, so the whole wedge counts, not just the chord
        // segment.
        fillPolygon(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    /** Same as fillArc. */
    public void fillArcShadow(double x, double y, double width, double height,
                              double startAngle, double arcAngle) {
        fillArc(x, y, width, height, startAngle, arcAngle);
    }

    /** Does nothing: outlines are not hit-tested. */
    public void drawLine(double x1, double y1, double x2, double y2) {
    }

    /** Does nothing: outlines are not hit-tested. */
    public void drawArc(double x, double y, double width, double height,
                        double startAngle, double arcAngle) {
    }
}
