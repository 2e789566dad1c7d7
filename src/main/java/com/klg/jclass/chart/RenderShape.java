package com.klg.jclass.chart;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;

/**
 * Paints the shapes of a chart: fills with the current fill style,
 * shadows in a darker shade, and outlines with the outline style.
 */
public class RenderShape implements ProcessShapeModel {

    /**
     * Transient, so a deserialized renderer has a null graphics.
     */
    protected transient Graphics g;
    protected JCLineStyle outline;
    protected JCFillStyle fill;

    /**
     * Creates a renderer.
     * @param g the graphics to paint on
     * @param outline the outline style (null: no outlines)
     * @param fill the fill style (null: no fills)
     */
    public RenderShape(Graphics g, JCLineStyle outline, JCFillStyle fill) {
        this.g = g;
        this.outline = outline;
        this.fill = fill;
    }

    /** Sets the fill style used for the next fills (null: no fills). */
    public void setFillStyle(JCFillStyle fs) {
        // A null style turns fills off; outlines are not affected.
        fill = fs;
    }

    /** Does nothing: fills are plain colours. */
    public void updateFillOrientation(Rectangle drawRect, int orientation) {
    }

    /** Does nothing. */
    public void resetFillOrientation() {
    }

    /** Fills a polygon with the fill style. */
    public void fillPolygon(Shape shape) {
        if (fill != null) {
            // false gives the normal shade; fillPolygonShadow passes true for the darker one.
            fill.fill(g, shape, false);
        }
    }

    /** Fills a polygon with the fill style, darker. */
    public void fillPolygonShadow(Shape shape) {
        if (fill != null) {
            fill.fill(g, shape, true);
        }
    }

    /** Fills a pie wedge with the fill style. */
    public void fillArc(double x, double y, double width, double height,
                        double startAngle, double arcAngle) {
        // PIE closure joins both ends to the centre, so the filled wedge reaches the centre.
        fillPolygon(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    /** Fills a pie wedge with the fill style, darker. */
    public void fillArcShadow(double x, double y, double width, double height,
                              double startAngle, double arcAngle) {
        fillPolygonShadow(new Arc2D.Double(x, y, width, height, startAngle, arcAngle, Arc2D.PIE));
    }

    /** Draws a line with the outline style. */
    public void drawLine(double x1, double y1, double x2, double y2) {
        if (outline != null) {
            outline.drawLine(g, x1, y1, x2, y2);
            // Resetting after each line keeps the outline style's settings out of later drawing.
            outline.resetGraphics(g);
        }
    }

    /** Draws an arc with the outline style. */
    public void drawArc(double x, double y, double width, double height,
                        double startAngle, double arcAngle) {
        if (outline != null) {
            outline.drawArc(g, x, y, width, height, startAngle, arcAngle);
            outline.resetGraphics(g);
        }
    }
}
