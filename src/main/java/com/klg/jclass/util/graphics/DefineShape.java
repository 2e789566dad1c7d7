package com.klg.jclass.util.graphics;

/**
 * Implemented by Graphics objects that group what is drawn into tagged shapes
 * (for vector or image-map output). Drawing between {@link #beginShape} and
 * {@link #endShape} makes up one shape.
 */
public interface DefineShape {

    /**
     * Starts a shape; everything drawn until {@link #endShape} belongs to it.
     * @param tag the object the shape stands for (a chart passes its data index)
     */
    void beginShape(Object tag);

    /**
     * Ends the shape begun by {@link #beginShape}.
     * @param keep true to keep the shape, false to drop it
     */
    void endShape(boolean keep);
}
