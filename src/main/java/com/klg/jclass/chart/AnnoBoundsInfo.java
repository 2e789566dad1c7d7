package com.klg.jclass.chart;

import java.awt.Rectangle;

/**
 * The union box of a set of axis labels, with the labels that give each of its edges.
 */
class AnnoBoundsInfo extends Rectangle {
    /**
     * The labels whose boxes give the lowest and highest x and y edges.
     */
    JCValueLabel valueLabelMinBoundsX;
    JCValueLabel valueLabelMaxBoundsX;
    JCValueLabel valueLabelMinBoundsY;
    JCValueLabel valueLabelMaxBoundsY;
}
