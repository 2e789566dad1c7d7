package com.klg.jclass.chart;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * What a chart draw class does with the shapes it produces: render them,
 * hit-test them, or record them for an image map. Angles follow the
 * Arc2D rules (degrees, counter-clockwise from 3 o'clock).
 */
public interface ProcessShapeModel {

    /** Anchors fill patterns and images to the given rectangle. */
    void updateFillOrientation(Rectangle drawRect, int orientation);

    /** Drops the anchor set by updateFillOrientation. */
    void resetFillOrientation();

    /** Processes a filled polygon. */
    void fillPolygon(Shape shape);

    /** Processes a filled polygon drawn in shadow (3D walls and bottom). */
    void fillPolygonShadow(Shape shape);

    /** Processes a filled pie wedge. */
    void fillArc(double x, double y, double width, double height,
                 double startAngle, double arcAngle);

    /** Processes a filled pie wedge drawn in shadow. */
    void fillArcShadow(double x, double y, double width, double height,
                       double startAngle, double arcAngle);

    /** Processes an outline segment. */
    void drawLine(double x1, double y1, double x2, double y2);

    /** Processes an outline arc. */
    void drawArc(double x, double y, double width, double height,
                 double startAngle, double arcAngle);
}
