package com.klg.jclass.chart;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.PathIterator;

/**
 * Passes filled shapes to a mapper to generate image mapping shapes.
 *
 */
public class ImageMapShape implements ProcessShapeModel {
    protected Mapper mapper = null;

    /**
     * Constructor passes in a mapper to generate the map polygon with.
     */
    public ImageMapShape(Mapper m) {
        this.mapper = m;
    }

    /** Override to update the fill orientation if desired. */
    public void updateFillOrientation(Rectangle drawRect,
                                      int orientation) {}

    /** Override to reset the fill orientation if desired. */
    public void resetFillOrientation() {}

    /** Override to handle polygon creation if desired. */
    public void fillPolygon( Shape shape ) {
        if ( mapper != null ) {
            mapper.addShape(shape);
        }
    }

    /** Override to handle polygon creation if desired. */
    public void fillPolygonShadow( Shape shape ) {
        fillPolygon(shape);
    }

    /** Override to handle arc creation if desired. */
    @Override
    public void fillArc( double x, double y,
                         double width, double height,
                         double startAngle, double arcAngle ) {
        if ( mapper != null ) {
            // The arc is flattened into a polygon, enlarged by 2%
            // to increase the size of the clickable region.
            double flatness = Math.max(0, Math.min(width, height) * 0.02);
            // The box grows by 2% of its size, and x and y move back by half that growth.
            double grownWidth = width * 1.02;
            double grownHeight = height * 1.02;
            Shape shape = new Arc2D.Double(x - grownWidth * 0.02 / 2,
                                           y - grownHeight * 0.02 / 2,
                                           grownWidth, grownHeight,
                                           startAngle, arcAngle,
                                           Arc2D.PIE);

            PathIterator it = shape.getPathIterator(null, flatness);
            Polygon poly = new Polygon();
            while ( !it.isDone() ) {
                // A fresh array is made for each segment, which holds up to three points.
                double[] coords = new double[6];

                switch (it.currentSegment(coords)) {
                // The polygon closes itself, so a close segment adds no point.
                case PathIterator.SEG_CLOSE:
                    break;
                case PathIterator.SEG_LINETO:
                case PathIterator.SEG_MOVETO:
                    poly.addPoint( (int)Math.round( coords[0] ), (int)Math.round( coords[1] ) );
                    break;
                // A flattening iterator gives only line segments, so curve segments should not
                // appear here.
                default:
                    System.out.println("ImageMapShape.fillArc()  Bad PathIterator enum!");
                }
                it.next();
            }
            // The pie outline, including the centre point, is added as a single polygon.
            mapper.addShape(poly);
        }
    }

    /** Override to handle arc creation if desired. */
    @Override
    public void fillArcShadow( double x, double y,
                               double width, double height,
                               double startAngle, double arcAngle ) {
        fillArc(x, y, width, height, startAngle, arcAngle);
    }

    /** Override to handle line creation if desired. */
    @Override
    public void drawLine( double x1, double y1, double x2, double y2 ) {
        /* do nothing */
    }

    /** Override to handle arc creation if desired. */
    @Override
    public void drawArc( double x, double y,
                         double width, double height,
                         double startAngle, double arcAngle ) {
        /* do nothing */
    }
}
